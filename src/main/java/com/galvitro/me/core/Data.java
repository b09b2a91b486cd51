/*
 * Pairs a phone string with a map from string keys to Contact objects.
 */
package com.galvitro.me.core;

import java.util.HashMap;

public class Data {
	String phoneSting="";
	HashMap<String,Contact> mhashMap=new HashMap<String, Contact>();

	public String getPhoneSting() {
		return phoneSting;
	}

	public void setPhoneSting(String phoneSting) {
		this.phoneSting = phoneSting;
	}

	/**
	 * Returns the live map, so callers' changes alter this object.
	 */
	public HashMap<String, Contact> getMhashMap() {
		return mhashMap;
	}

	public void setMhashMap(HashMap<String, Contact> mhashMap) {
		this.mhashMap = mhashMap;
	}
	
}
