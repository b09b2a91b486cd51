/*
 * Mutable record for one scheduled event, covering its details, invite and acceptance counts, an
 * owner, a server id, a status id and a time in milliseconds.
 */
package com.galvitro.me.core;

import android.util.Log;

public class Schedules {
	int id=-1;
	String name="";
	String description="";
	/**
	 * Friend ids are kept as a single string; its accessors log each value.
	 */
	String friendsids="";

	
	/**
	 * owner is declared further down and defaults to -1.
	 */
	public int getOwner() {
		return owner;
	}
	
	public void setOwner(int owner) {
		this.owner = owner;
	}

	String comment="";
	String date="";
	String location="";
	String accesstype="";
	/**
	 * time has no default, so it is null until set, as is dresstype.
	 */
	String time;
	String invite="";

	//eventstatus
	public void setEventstatusid(int eventstatusid) {
		// eventstatusid is declared further down with no initializer, so it reads as 0 until set.
		this.eventstatusid = eventstatusid;
	}

	/**
	 * Defaults to 0 until setTimeinmils is called.
	 */
	long timeinmils;


	/**
	 * Counts are stored as strings, not numbers, defaulting to empty.
	 */
	String totalcnt="";
	String acceptcnt="";
	String accepttype="";



	/**
	 * Both the server id and owner default to -1 until set.
	 */
	int Serverid=-1;
	int owner=-1;

	public String getTime() {
		return time;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	String dresstype;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id= id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getfriendsids() {
		Log.v("get",""+friendsids);
		return friendsids;
	}
	public void setfriendsids(String friendsids) {
		Log.v("set",""+friendsids);
		this.friendsids = friendsids;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getAccesstype() {
		return accesstype;
	}
	public void setAccesstype(String accesstype) {
		this.accesstype = accesstype;
	}
	public String getDresstype() {
		return dresstype;
	}
	public void setDresstype(String dresstype) {
		this.dresstype = dresstype;
	}
	
	public int getServerid() {
		return Serverid;
	}
	
	public void setServerid(int serverid) {
		Serverid = serverid;
	}
	
	/**
	 * Logs the invite value on every read and write.
	 */
	public String getInvite() {
		Log.v("innnn",""+invite);
		return invite;
	}
	
	public void setInvite(String invite) {
		Log.v("innnn",""+invite);
		this.invite=invite;
	}

	public String getTotalcnt() {
		return totalcnt;
	}

	public void setTotalcnt(String totalcnt) {
		this.totalcnt = totalcnt;
	}

	public String getAcceptcnt() {
		return acceptcnt;
	}

	public void setAcceptcnt(String acceptcnt) {
		this.acceptcnt = acceptcnt;
	}

	public String getAccepttype() {
		return accepttype;
	}

	public void setAccepttype(String accepttype) {
		this.accepttype = accepttype;
	}

	public int getEventstatusid() {
		return eventstatusid;
	}

	int eventstatusid;


	public long getTimeinmils() {
		return timeinmils;
	}

	public void setTimeinmils(long timeinmils) {
		this.timeinmils = timeinmils;
	}
}
