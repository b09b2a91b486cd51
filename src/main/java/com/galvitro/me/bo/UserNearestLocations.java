package com.galvitro.me.bo;

/**
 * A place near the user (LOCATIONS row, e.g. a gym): id, name, address, type and the
 * coordinates as text. The id starts empty: its column is NOT NULL.
 */
public class UserNearestLocations {
	String id = "";
	String name;
	String address;
	String type;
	String lattitude;
	String longitude;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getLattitude() {
		return lattitude;
	}
	public void setLattitude(String lattitude) {
		this.lattitude = lattitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
