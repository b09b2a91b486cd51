// Stand-in for com.sromku.simple.fb.listeners.OnPublishListener (simple-fb 2.x).
package com.sromku.simple.fb.listeners;

public interface OnPublishListener {
	void onComplete(String postId);

	void onThinking();

	void onException(Throwable throwable);

	void onFail(String reason);
}
