package com.galvitro.me;

import android.app.Application;

import com.galvitro.me.message.ChatGroupingScreen;
import com.galvitro.me.message.MessageScreen;

/**
 * The application. It keeps the screens that are open in the foreground (each sets itself on
 * resume and clears itself on pause) so that pushes can refresh them.
 */
public class AssistMeApplication extends Application {
	public static AssistMeApplication instance;
	public MessageScreen sMessageScreen;
	public ChatGroupingScreen sChatGroupingScreen;
	public AssistMe mAssistMe;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public void setMessageScreen(MessageScreen screen) {
		sMessageScreen = screen;
	}
	public void setChatGroupingScreen(ChatGroupingScreen screen) {
		sChatGroupingScreen = screen;
	}
	public void setAssistMe(AssistMe assistMe) {
		mAssistMe = assistMe;
	}
}
