/*
 * Holder for one order summary row; id, status, date, products, total and name all start as empty
 * strings.
 */
package com.calvedor.event;

public class OrderInfos {
	public String order_id;
	public String status;
	public String date_added;
	public String products;
	public String total;
	public String name;

	public OrderInfos() {
		order_id = "";
		status = "";
		date_added = "";
		products = "";
		total = "";
		name = "";
	}
}
