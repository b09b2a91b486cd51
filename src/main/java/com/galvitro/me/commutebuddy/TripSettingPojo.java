/*
 * Holds a trip's schedule settings: a time string, an int flag for each weekday, a one-time flag,
 * a key linking it to a main record and an active flag. Every member is a plain field with a
 * matching getter and setter, with no validation.
 */
package com.galvitro.me.commutebuddy;

public class TripSettingPojo {
	

	String time="";

	/**
	 * Flags are ints, and the isX getters return them unchanged, so callers compare with 1 rather
	 * than test a boolean.
	 */
	int  sunday=0, monday=0, tuesday=0, wednusday=0, thusday=0, friday=0,
			saterday=0,onlyonce=0;
	/**
	 * Both fields stay -1 until their setters are called.
	 */
	int mainPkey=-1;
	int istrue=-1;

	public int getMainPkey() {
		return mainPkey;
	}

	public void setMainPkey(int mainPkey) {
		this.mainPkey = mainPkey;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String string) {
		this.time = string;
	}

	public int isOnlyonce() {
		return onlyonce;
	}

	public void setOnlyonce(int i) {
		this.onlyonce = i;
	}

	public int isSunday() {
		return sunday;
	}

	public void setSunday(int i) {
		this.sunday =i;
	}

	public int isMonday() {
		return  monday;
	}

	public void setMonday(int i) {
		this.monday =i;
	}

	public int isTuesday() {
		return  tuesday;
	}

	public void setTuesday(int i) {
		this.tuesday =i;
	}

	public int isWednusday() {
		return  wednusday;
	}

	public void setWednusday(int i) {
		this.wednusday =i;
	}

	public int isThusday() {
		return  thusday;
	}

	public void setThusday(int i) {
		this.thusday =i;
	}

	public int isFriday() {
		return  friday;
	}

	public void setFriday(int i) {
		this.friday =i;
	}

	public int isSaterday() {
		return  saterday;
	}

	public void setSaterday(int i) {
		this.saterday =i;
	}

	public int istrue() {
		return  istrue;
	}

	public void setistrue(int i) {
		this.istrue =i;
	}

}
