/*
 * Holder for an order's detail text (comment, shipping address and method, products); all fields
 * start empty.
 */
package com.calvedor.event;

public class OrderDetailInfos {
	public String comment;
	public String shipping_address;
	public String shipping_method;
	public String products;

	public OrderDetailInfos() {
		comment = "";
		shipping_address = "";
		shipping_method = "";
		products = "";
	}
}
