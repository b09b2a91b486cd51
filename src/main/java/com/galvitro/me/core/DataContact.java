/*
 * Holds AitContact objects both as an ordered list and as a map keyed by string.
 */
package com.galvitro.me.core;

import java.util.ArrayList;
import java.util.HashMap;

public class DataContact {
	ArrayList<AitContact> mEmailList=new ArrayList<AitContact>();
	HashMap<String,AitContact> mHashMap=new HashMap<String,AitContact>();

	/**
	 * Returns the live list; the setters replace references rather than copy.
	 */
	public ArrayList<AitContact> getmEmailList() {
		return mEmailList;
	}

	public void setmEmailList(ArrayList<AitContact> mEmailList) {
		this.mEmailList = mEmailList;
	}

	public HashMap<String, AitContact> getmHashMap() {
		return mHashMap;
	}

	public void setmHashMap(HashMap<String, AitContact> mHashMap) {
		this.mHashMap = mHashMap;
	}

}
