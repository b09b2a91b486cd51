package com.galvitro.me.core;

/**
 * A user row (USERS table) or a parsed user. Text fields start empty because the table's columns
 * are NOT NULL and screens trim them; the character ("1".."4") stays null until known.
 */
public class User {
	int id;
	int userid;
	int is_mail_verified;
	int is_mobile_verified;
	String name = "";
	String email = "";
	String phone = "";
	String profilePath = "";
	String address = "";
	String city = "";
	String state = "";
	String zip = "";
	String country = "";
	String timeZone = "";
	String characterr;
	boolean select;

	public void setId(int id) {
		this.id = id;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getProfilePath() {
		return profilePath;
	}
	public void setProfilePath(String profilePath) {
		this.profilePath = profilePath;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getZip() {
		return zip;
	}
	public void setZip(String zip) {
		this.zip = zip;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getCharacterr() {
		return characterr;
	}
	public void setCharacterr(String characterr) {
		this.characterr = characterr;
	}
	public void setIs_mail_verified(int is_mail_verified) {
		this.is_mail_verified = is_mail_verified;
	}
	public void setIs_mobile_verified(int is_mobile_verified) {
		this.is_mobile_verified = is_mobile_verified;
	}
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
}
