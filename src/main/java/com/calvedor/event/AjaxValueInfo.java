/*
 * Public settings and result slots for one HTTP request, with no methods.
 */
package com.calvedor.event;

import java.util.HashMap;

public class AjaxValueInfo {

    //执行ajax操作的Url名称
    public String mUrl = "";//请求的Url
    public String mData = "";//请求的参数数据，XML格式
    public String mMethod = "post";//get或post
    public boolean isShowProcess = false;//是否显示系统的等待图标
    public String mDirectSuccessFunction = "";//回调函数 以function(code,data)形式执行
    public String mDirectFailFunction = "";//以function(code,data)形式执行
    public String mDirectDownloadPath = "";
    public byte[] mResponseText = null;
    /**
     * Starts at -1, a value no HTTP status takes, so it shows that no status has been stored yet.
     */
    public int mStatus = -1;//服务器返回的状态码
    public int timeout_ = 45;//Ajax超时时间
    public HashMap<String, String> mRequestHeader = new HashMap<String, String>();
    public HashMap<String, String> mKeyData = new HashMap<String, String>();
    public HashMap<String, Object> mKeyArrayData = new HashMap<String, Object>();


}
