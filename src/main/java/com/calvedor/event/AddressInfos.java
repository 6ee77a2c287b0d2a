/*
 * Holder for one address whose constructor sets every field to an empty string, so no field starts
 * out null.
 */
package com.calvedor.event;

public class AddressInfos {
	public String address_id;
	public String zone;
	public String zone_id;
	public String city;
	public String county;
	public String address;
	public String postcode;
	public String telephone;
	public String name;
	
	public AddressInfos(){
		address_id="";
		zone="";
		zone_id="";
		city="";
		county="";
		address="";
		postcode="";
		telephone="";
		name="";
	}
}
