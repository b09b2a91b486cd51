package com.galvitro.me.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galvitro.me.Utils;
import com.galvitro.me.core.Attachment;
import com.galvitro.me.interfac.AttachMentUploadInterface;
import com.galvitro.me.ws.AttachMentTask;
import com.solvoto.me.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Picks a new group's name and image for CreateGroupScreen.
 */
public class SelectGroupImage extends ActionBarActivity implements View.OnClickListener {
	EditText mName_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_group_image);
		mName_et = (EditText) findViewById(R.id.group_name_et);
		findViewById(R.id.group_image1).setOnClickListener(this);
		findViewById(R.id.group_image2).setOnClickListener(this);
	}

	/**
	 * The tapped image is uploaded; its address and the name go on to CreateGroupScreen as
	 * GROUPIAME and GROPNAME.
	 */
	@Override
	public void onClick(View v) {
		final String name = mName_et.getText().toString().trim();
		if (name.length() == 0) {
			Utils.showToast("Enter group name", this);
			return;
		}
		try {
			File file = new File(getCacheDir(), "group.png");
			FileOutputStream out = new FileOutputStream(file);
			((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			Attachment attachment = new Attachment();
			attachment.setFile(file);
			attachment.setMimeType("image/png");
			new AttachMentTask(this, attachment, new AttachMentUploadInterface() {
				@Override
				public void onComplete(String response) {
					try {
						Intent intent = new Intent(SelectGroupImage.this, CreateGroupScreen.class);
						intent.putExtra("GROPNAME", name);
						intent.putExtra("GROUPIAME", new JSONObject(response).getString("path"));
						startActivity(intent);
						finish();
					} catch (Exception e) {
						Utils.showToast(getString(R.string.server_not_reponding), SelectGroupImage.this);
					}
				}
			}).callWS();
		} catch (IOException e) {
			Utils.showToast(e.getMessage(), this);
		}
	}
}
