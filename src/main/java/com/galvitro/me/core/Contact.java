package com.galvitro.me.core;

/**
 * A phone-book or SIM entry: name and number.
 */
public class Contact {
	String firstName;
	String phone;

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
