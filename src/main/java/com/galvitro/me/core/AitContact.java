package com.galvitro.me.core;

/**
 * A favourite contact kept on the server: id, name and a phone number (or e-mail).
 */
public class AitContact {
	int id;
	String name;
	String phone;
	String email = "";

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
}
