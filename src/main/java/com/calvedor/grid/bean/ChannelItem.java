package com.calvedor.grid.bean;

/**
 * One news category.
 */
public class ChannelItem {
	public int orderId;
	public int id;
	public String name;
}
