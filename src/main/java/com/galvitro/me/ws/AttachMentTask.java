package com.galvitro.me.ws;

import android.content.Context;
import android.os.AsyncTask;

import com.galvitro.me.core.Attachment;
import com.galvitro.me.interfac.AttachMentUploadInterface;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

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

	/**
	 * Posts the file as the request body on a background thread; onComplete gets the reply, or
	 * null when the server can't be reached, on the UI thread.
	 */
	public void callWS() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				HttpPost httppost = new HttpPost(WebServices.mHost_URL + "/uploadImage.php");
				httppost.setEntity(new FileEntity(mAttachment.getFile(), mAttachment.getMimeType()));
				try {
					return EntityUtils.toString(new DefaultHttpClient().execute(httppost).getEntity());
				} catch (IOException e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(String result) {
				mAttachMentUploadInterface.onComplete(result);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
