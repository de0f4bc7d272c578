package com.dallavel.jewelleryking;

public class VoizeModel {
	public String name;
	public String subcat;
	public String user;
	public String duration;
	public String language;
	
	public VoizeModel(String name,String subcat, String user, String duration,String language) {
		this.name = name;
		this.subcat = subcat;
		this.user = user;	
		this.duration = duration;
		this.language = language;
	}

}
