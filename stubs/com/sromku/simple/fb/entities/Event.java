// Stand-in for com.sromku.simple.fb.entities.Event (simple-fb 2.x): an event, its start time as "yyyy-MM-ddTHH:mm:ss+zzzz" or "yyyy-MM-dd".
package com.sromku.simple.fb.entities;

public class Event {
	public enum EventDecision {
		ATTENDING
	}

	private final String mId, mName, mDescription, mLocation, mStartTime;

	public Event(String id, String name, String description, String location, String startTime) {
		mId = id;
		mName = name;
		mDescription = description;
		mLocation = location;
		mStartTime = startTime;
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getLocation() {
		return mLocation;
	}

	public String getStartTime() {
		return mStartTime;
	}
}
