// Stand-in for com.sromku.simple.fb.listeners.OnLogoutListener (simple-fb 2.x).
package com.sromku.simple.fb.listeners;

public interface OnLogoutListener {
	void onLogout();

	void onThinking();

	void onException(Throwable throwable);

	void onFail(String reason);
}
