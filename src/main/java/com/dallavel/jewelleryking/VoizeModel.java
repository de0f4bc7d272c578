/*
 * Holds one list row's five text values, set once by the constructor and read directly through
 * public fields.
 */
package com.dallavel.jewelleryking;

public class VoizeModel {
	public String name;
	public String subcat;
	public String detail;
	public String price;
	public String availability;
	
	public VoizeModel(String name,String subcat, String detail, String price,String availability) {
		this.name = name;
		this.subcat = subcat;
		this.detail = detail;	
		this.price = price;
		this.availability = availability;
	}

}
