package com.galvitro.me.core;

/**
 * One set of a workout (SETGYM row). Text fields start empty: their columns are NOT NULL.
 */
public class WorkSet {
	int id;
	int worklistid;
	String name = "";
	String weight = "";
	String rips = "";

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getWorklistid() {
		return worklistid;
	}
	public void setWorklistid(int worklistid) {
		this.worklistid = worklistid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getRips() {
		return rips;
	}
	public void setRips(String rips) {
		this.rips = rips;
	}
}
