package com.galvitro.me.ws;

import android.content.Context;

import com.galvitro.me.core.Attachment;
import com.galvitro.me.interfac.AttachMentUploadInterface;

/**
 * Uploads an attachment and hands the server's reply to onComplete.
 */
public class AttachMentTask {

	Context mContext;
	Attachment mAttachment;
	AttachMentUploadInterface mAttachMentUploadInterface;

	public AttachMentTask(Context context, Attachment attachment, AttachMentUploadInterface attachMentUploadInterface) {
		this.mContext = context;
		this.mAttachment = attachment;
		this.mAttachMentUploadInterface = attachMentUploadInterface;
	}

	public void callWS() {
	}
}
