package com.galvitro.me;

/**
 * A call of the call history (callHistry row or server list): who, number, type, time, duration
 * and whether it was sent to the server. Text fields start empty: their columns are NOT NULL.
 */
public class CallHistoryPojo {
	String callerName = "";
	String phonenumber = "";
	String callTime = "";
	int callType;
	int callDuration;
	int callFlag;

	public String getCallerName() {
		return callerName;
	}
	public void setCallerName(String callerName) {
		this.callerName = callerName;
	}
	public String getPhonenumber() {
		return phonenumber;
	}
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
	public int getCallType() {
		return callType;
	}
	public void setCallType(int callType) {
		this.callType = callType;
	}
	public String getcallTime() {
		return callTime;
	}
	public void setcallTime(String callTime) {
		this.callTime = callTime;
	}
	public int getcallDuration() {
		return callDuration;
	}
	public void setDuration(int callDuration) {
		this.callDuration = callDuration;
	}
	public int getCallFlag() {
		return callFlag;
	}
	public void setCallFlag(int callFlag) {
		this.callFlag = callFlag;
	}
}
