package com.galvitro.me.core;

import java.io.Serializable;

/**
 * A reminder or calendar event (EVENTS table); also a header row of the reminder list. Title,
 * address, category and the "###"-joined groceries start empty: the columns are NOT NULL or
 * callers trim and split them.
 */
public class CalenderEvent implements Serializable {
	int id;
	int primaryid;
	int isReminder;
	int user_id;
	int isOn;
	int isBackGroundChaeck;
	int headerType;
	long startTime;
	long endTime;
	double latitude;
	double longitude;
	String message = "";
	String address = "";
	String category = "";
	String groceries = "";
	String des;
	String friends;
	String metting;
	String name;
	boolean head;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPrimaryid() {
		return primaryid;
	}
	public void setPrimaryid(int primaryid) {
		this.primaryid = primaryid;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public int getIsReminder() {
		return isReminder;
	}
	public void setIsReminder(int isReminder) {
		this.isReminder = isReminder;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getFriends() {
		return friends;
	}
	public void setFriends(String friends) {
		this.friends = friends;
	}
	public String getGroceries() {
		return groceries;
	}
	public void setGroceries(String groceries) {
		this.groceries = groceries;
	}
	public String getMetting() {
		return metting;
	}
	public void setMetting(String metting) {
		this.metting = metting;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public int getIsOn() {
		return isOn;
	}
	public void setIsOn(int isOn) {
		this.isOn = isOn;
	}
	public int getIsBackGroundChaeck() {
		return isBackGroundChaeck;
	}
	public void setIsBackGroundChaeck(int isBackGroundChaeck) {
		this.isBackGroundChaeck = isBackGroundChaeck;
	}
	public boolean isHead() {
		return head;
	}
	public void setHead(boolean head) {
		this.head = head;
	}
	public int getHeaderType() {
		return headerType;
	}
	public void setHeaderType(int headerType) {
		this.headerType = headerType;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
