/*
 * Mutable record for one event: a local id, an external id, name, description, date, location and
 * time.
 */
package com.galvitro.me.core;

import android.util.Log;

public class FBEvents {
	int id=-1;
	String fbId="";
	String fbname="";
	String fbdescription="";
	String fbdate="";
	String fblocation="";
	/**
	 * Unlike the other strings, fbtime has no default and stays null until set.
	 */
	String fbtime;
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id= id;
	}
	public String getFbId() {
		// Logs the id on every read.
		Log.v("get",""+fbId);
		return fbId;
	}
	public void setFbId(String fbId) {
		this.fbId = fbId;
	}
	public String getFbname() {
		return fbname;
	}
	public void setFbname(String fbname) {
		this.fbname = fbname;
	}
	public String getFbdescription() {
		return fbdescription;
	}
	public void setFbdescription(String fbdescription) {
		this.fbdescription = fbdescription;
	}
	public String getFbdate() {
		return fbdate;
	}
	public void setFbdate(String fbdate) {
		this.fbdate = fbdate;
	}
	public String getFblocation() {
		return fblocation;
	}
	public void setFblocation(String fblocation) {
		this.fblocation = fblocation;
	}

	public String getFbtime() {
		return fbtime;
	}

	public void setFbtime(String fbtime) {
		this.fbtime = fbtime;
	}
}
