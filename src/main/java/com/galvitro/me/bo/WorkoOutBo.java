package com.galvitro.me.bo;

/**
 * A workout (WORKOUT row). Weight holds the creation time in milliseconds and reps the owner's
 * user id, as the screens store them. Text fields start empty: their columns are NOT NULL.
 */
public class WorkoOutBo {
	int id;
	String category = "";
	String subCategory = "";
	String weight = "";
	String reps = "";

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getSubCategory() {
		return subCategory;
	}
	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getReps() {
		return reps;
	}
	public void setReps(String reps) {
		this.reps = reps;
	}
}
