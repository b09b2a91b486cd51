/*
 * Mutable holder for one chat conversation entry: the other user or group details, the latest
 * message text, read and unread state, a member id string, timestamps and a session id.
 */
package com.galvitro.me.core;

public class ChatGroup {
	/**
	 * Counterpart of a one-to-one chat; stays null until setUser is called.
	 */
	User user;
	String mesage="";
	/**
	 * Defaults describe a read, non-group entry whose GroupId is -1 until set.
	 */
	boolean isRead=true;
	boolean isGroup=false;
	int GroupId=-1;
	String GroupName="";
    String GroupImage="";
	/**
	 * Member ids are kept as a single string, not a list.
	 */
	String mMemberIds="";
	int messageType=1;
	/**
	 * Creation time is kept as a string while the modification time is a long, so the two are not
	 * directly comparable.
	 */
	String CreatedOn="";
	long ModefiedOn=0;
	String CreaterId="";
	int unreadCount=0;
	int sessionId=0;
	
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public String getMesage() {
		return mesage;
	}
	public void setMesage(String mesage) {
		this.mesage = mesage;
	}
	public boolean isRead() {
		return isRead;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	public String getCreaterId() {
		return CreaterId;
	}
	public void setCreaterId(String createrId) {
		CreaterId = createrId;
	}
	public String getCreatedOn() {
		return CreatedOn;
	}
	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}
	public long getModefiedOn() {
		return ModefiedOn;
	}
	public void setModefiedOn(long modefiedOn) {
		ModefiedOn = modefiedOn;
	}
	public int getMessageType() {
		return messageType;
	}
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	public boolean isGroup() {
		return isGroup;
	}
	public void setGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}
	public int getGroupId() {
		return GroupId;
	}
	public void setGroupId(int groupId) {
		GroupId = groupId;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public String getmMemberIds() {
		return mMemberIds;
	}
	public void setmMemberIds(String mMemberIds) {
		this.mMemberIds = mMemberIds;
	}
	public int getUnreadCount() {
		return unreadCount;
	}
	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}
	public int getSessionId() {
		return sessionId;
	}
	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public String getGroupImage() {
		return GroupImage;
	}

	public void setGroupImage(String groupImage) {
		GroupImage = groupImage;
	}
}
