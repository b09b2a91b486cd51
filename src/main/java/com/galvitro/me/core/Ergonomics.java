/*
 * Mutable record for one ergonomics entry: category, value, time and "once" strings, a last value,
 * a server id, total and remaining counts, one int per weekday and a once1 int.
 */
package com.galvitro.me.core;

import android.util.Log;

public class Ergonomics {
	/**
	 * Both ids default to -1 until set, and every string defaults to empty.
	 */
	int id=-1;
	String ergcat="";
	String ergval="";
	String ergtim="";
	String ergonce="";
	String last="";
	int servid=-1;
	int total=0;
	int remain=0;
	
	/**
	 * One int per weekday, all defaulting to 0; the values they may hold are left to the callers.
	 */
	int mon=0;
	int tue=0;
	int wed=0;
	int thur=0;
	int  fri=0;
	int sat=0;
	int sun=0;
	int once1=0;
	
	
	
	
	public int getServid() {
		return servid;
	}
	
	public void setServid(int servid) {
		// Logs every server id assigned, as several other accessors here do.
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
	
	public String getErgonce() {
		return ergonce;
	}
	
	public void setErgonce(String ergonce) {
		this.ergonce = ergonce;
	}
	
	/**
	 * The getters and setters for last, total and remain each log the value at verbose level.
	 */
	public String getLast() {
		Log.v("dsdas",""+last);
		return last;
	}
	
	public void setLast(String last) {
		Log.v("dsdas",""+last);
    this.last=last;
	}
	
	public int getTotal() {
		Log.v("sssssssss",""+total);
		return total;
	}
	
	public void setTotal(int total) {
		Log.v("sssssssss",""+total);
		this.total = total;
	}
	
	public int getRemain() {
		Log.v("sssssssss",""+remain);
		return remain;
	}
	
	public void setRemain(int remain) {
		Log.v("sssssssss",""+remain);
		this.remain = remain;
	}
	
	public int getMon() {
		return mon;
	}
	
	public void setMon(int mon) {
		this.mon = mon;
	}
	
	public int getTue() {
		return tue;
	}
	
	public void setTue(int tue) {
		this.tue = tue;
	}
	
	public int getWed() {
		return wed;
	}
	
	public void setWed(int wed) {
		this.wed = wed;
	}
	
	public int getThur() {
		return thur;
	}
	
	public void setThur(int thur) {
		this.thur = thur;
	}
	
	public int getFri() {
		return fri;
	}
	
	public void setFri(int fri) {
		this.fri = fri;
	}
	
	public int getSat() {
		return sat;
	}
	
	public void setSat(int sat) {
		this.sat = sat;
	}
	
	/**
	 * Logs sun twice before returning it.
	 */
	public int getSun() {
		Log.v("nanisailuuuuuuuu",""+sun);
		   Log.v("naniiiiiiiiiiiiiii", String.valueOf(sun));
		return sun;
	}
	
	public void setSun(int sun) {
		this.sun = sun;
		
	}
	
	public int getOnce1() {
		return once1;
	}
	
	public void setOnce1(int once1) {
		this.once1 = once1;
	}
}
