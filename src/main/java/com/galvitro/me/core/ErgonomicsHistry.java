/*
 * Mutable record for one ergonomics history entry, with an id, category, value, time and a server
 * id that defaults to -1.
 */
package com.galvitro.me.core;

import android.util.Log;

public class ErgonomicsHistry {
	int id=-1;
	String ergcat="";
	String ergval="";
	String ergtim="";
	int servid=-1;
	
	public int getServid() {
		return servid;
	}
	
	/**
	 * Logs each server id at verbose level before storing it.
	 */
	public void setServid(int servid) {
		Log.v("servee",""+servid);
		this.servid = servid;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getErgcat() {
		return ergcat;
	}
	public void setErgcat(String ergcat) {
		this.ergcat = ergcat;
	}
	public String getErgval() {
		return ergval;
	}
	public void setErgval(String ergval) {
		this.ergval = ergval;
	}
	public String getErgtim() {
		return ergtim;
	}
	public void setErgtim(String ergtim) {
		this.ergtim = ergtim;
	}
	
	
}
