package com.calvedor.event;

public class CategroyInfo {
	public String pos;//设备ipad1、iPhone300px
	public String term_id;//文章编号
	public String imgUrl;//图片地址
	public String term_name;//标题
	public String term_description;//文章描述
	public String parent;//是否有下属分类 0没有 1有 
	
	/**
	 * Fields start as "", so parent is neither "0" nor "1" until filled.
	 */
	public CategroyInfo(){
		pos="";
		term_id="";
		imgUrl="";
		term_name="";
		term_description="";
		parent="";
	}
	
}
