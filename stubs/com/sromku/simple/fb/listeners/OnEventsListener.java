// Stand-in for com.sromku.simple.fb.listeners.OnEventsListener (simple-fb 2.x).
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.Event;

import java.util.List;

public interface OnEventsListener {
	void onComplete(List<Event> response);

	void onThinking();

	void onException(Throwable throwable);

	void onFail(String reason);
}
