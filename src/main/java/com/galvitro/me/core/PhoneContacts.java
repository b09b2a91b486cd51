package com.galvitro.me.core;

/**
 * A device contact offered for selection: name, number (or e-mail) and whether it is ticked.
 */
public class PhoneContacts {
	String firstName;
	String phoneNumber;
	boolean checked;

	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
