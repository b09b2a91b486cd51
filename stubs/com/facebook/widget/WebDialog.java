// Stand-in for com.facebook.widget.WebDialog (Facebook SDK 3.x): the requests dialog completes at once with a request id.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private final OnCompleteListener mListener;

	private WebDialog(OnCompleteListener listener) {
		mListener = listener;
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Bundle values = new Bundle();
				values.putString("request", String.valueOf(System.currentTimeMillis()));
				mListener.onComplete(values, null);
			}
		});
	}

	public static class RequestsDialogBuilder {
		private OnCompleteListener mListener;

		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			mListener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(mListener);
		}
	}
}
