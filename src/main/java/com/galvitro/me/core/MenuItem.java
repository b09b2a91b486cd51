package com.galvitro.me.core;

/**
 * An entry of the side menu: its label, icon and the NavigationUtils mode it opens.
 */
public class MenuItem {
	int mode;
	int drawableid;
	String name;

	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getDrawableid() {
		return drawableid;
	}
	public void setDrawableid(int drawableid) {
		this.drawableid = drawableid;
	}
}
