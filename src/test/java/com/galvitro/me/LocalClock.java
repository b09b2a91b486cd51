package com.galvitro.me;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.rules.ExternalResource;

/** For each test, moves the default time zone so the local clock reads hour:minute now (seconds kept), and back after it. */
public class LocalClock extends ExternalResource {
	final int minutes;
	final TimeZone zone = TimeZone.getDefault();

	public LocalClock(int hour, int minute) {
		minutes = hour * 60 + minute;
	}

	@Override
	protected void before() {
		long day = 86400000L, off = (minutes - System.currentTimeMillis() % day / 60000) * 60000;
		TimeZone.setDefault(new SimpleTimeZone((int) (off > day / 2 ? off - day : off <= -day / 2 ? off + day : off), "T"));
	}

	@Override
	protected void after() {
		TimeZone.setDefault(zone);
	}
}
