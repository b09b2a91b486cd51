package com.galvitro.me.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image file given in the extra image-path.
 */
public class CropImage extends Activity {

	/**
	 * Keeps the largest centred part with the aspect asked in aspectX/aspectY (400x300 at 3:3
	 * gives the 300x300 square from x 50), writes it back as JPEG and returns RESULT_OK with the
	 * same image-path. A file that is no image is left as it is and the result is RESULT_CANCELED.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("image-path");
		int aspectX = getIntent().getIntExtra("aspectX", 1), aspectY = getIntent().getIntExtra("aspectY", 1);
		try {
			FileInputStream in = new FileInputStream(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap != null) {
				int w = Math.min(bitmap.getWidth(), bitmap.getHeight() * aspectX / aspectY), h = w * aspectY / aspectX;
				Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
				FileOutputStream out = new FileOutputStream(path);
				cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				setResult(RESULT_OK, new Intent().putExtra("image-path", path));
			}
		} catch (IOException e) {
		}
		finish();
	}
}
