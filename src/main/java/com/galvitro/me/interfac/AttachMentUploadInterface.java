package com.galvitro.me.interfac;

/**
 * Called with the server's reply when an attachment upload ends.
 */
public interface AttachMentUploadInterface {

	void onComplete(String response);
}
