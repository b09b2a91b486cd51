package com.galvitro.me.CommuteMap;

/**
 * One of the user's fixed addresses (MAPS row): slot (1 home, 2 office, 3 school, 4 business),
 * type label, address and coordinates as text. Text fields start empty: their columns are
 * NOT NULL.
 */
public class AddressDetailsPojo {
	int id;
	int locID;
	int serverId;
	String addresstype = "";
	String address = "";
	String latitude = "";
	String longitute = "";

	public void setId(int id) {
		this.id = id;
	}
	public int getLocID() {
		return locID;
	}
	public void setLocID(int locID) {
		this.locID = locID;
	}
	public int getServerId() {
		return serverId;
	}
	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
	public String getAddresstype() {
		return addresstype;
	}
	public void setAddresstype(String addresstype) {
		this.addresstype = addresstype;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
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
}
