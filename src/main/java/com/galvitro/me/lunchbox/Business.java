package com.galvitro.me.lunchbox;

/**
 * A restaurant or shop from Yelp, Google Places or the favourites (Restaurant table). Text fields
 * start empty: their columns are NOT NULL and the url is trimmed.
 */
public class Business {
	int id;
	int serverid;
	String name = "";
	String url = "";
	String imageurl = "";
	String latitude = "";
	String longitute = "";
	String address = "";
	boolean isYelp;

	public Business() {
	}

	/** A Yelp search result. */
	public Business(String name, String url, String imageurl) {
		this.name = name;
		this.url = url;
		this.imageurl = imageurl;
		isYelp = true;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getServerid() {
		return serverid;
	}
	public void setServerid(int serverid) {
		this.serverid = serverid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitute() {
		return longitute;
	}
	public void setLongitute(String longitute) {
		this.longitute = longitute;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public boolean isYelp() {
		return isYelp;
	}
	public void setIsYelp(boolean isYelp) {
		this.isYelp = isYelp;
	}
}
