/*
 * Shows a stored user profile in editable fields and saves changes to the server and the local
 * database. The User row is loaded through DBHelper, the form is filled, and AddressTask may fill
 * empty address fields from a geocoded last known location. Tapping the avatar offers gallery or
 * camera; the chosen image is copied into mFileTemp, cropped by CropImage, and kept as mAttachment
 * once it passes the size and MIME checks. Saving with an attachment uploads it first through
 * AttachMentTask, whose callback records the returned path and then starts UpdateTask; without
 * one, UpdateTask starts at once. The isOnscreen flag, cleared in onDestroy, stops late task
 * results from touching the screen.
 */
package com.galvitro.me.calendar;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.CircleView;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.SelectPhotoAdapter;
import com.galvitro.me.core.Attachment;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.interfac.AttachMentUploadInterface;
import com.galvitro.me.interfac.SelectPhotoInterface;
import com.galvitro.me.simplecropimage.CropImage;
import com.galvitro.me.ws.AttachMentTask;
import com.galvitro.me.ws.WebServices;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class EditMyAccountScreen extends ActionBarActivity {
	public static final String TAG = "MainActivity";
	/**
	 * A value of -1 means no user. onCreate reads it from the "USERSID" preference, and initViews
	 * may replace it with the "USERID" intent extra.
	 */
	int userid = -1;
	Preferences mPreferences;
	Context mContext;
	CircleView mUser_iv;

	EditText  username, email, address, country, city, state, zip, phone_et;

	public static final int REQUEST_CODE_GALLERY = 0x1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
	/**
	 * The crop activity's result is matched against this code in onActivityResult.
	 */
	public static final int REQUEST_CODE_CROP_IMAGE = 345;
	public static final int SIGN_OUT_REQUEST_CODE = 0x21;

	/**
	 * The name is fixed, so each new pick overwrites the previous temporary copy.
	 */
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

	/**
	 * Chosen in initViews: on external storage when it is mounted, otherwise in the app's files
	 * directory.
	 */
	private File mFileTemp;
	/**
	 * Set to true just before a picker or camera is launched, and reset in onActivityResult
	 * whatever the result.
	 */
	public boolean isAttachmentPause = false;
	Intent intent;
	Dialog customDialog;
	
	
	private ProgressDialog _pd = null;
	/**
	 * user holds the database copy. editUser is the form snapshot built in
	 * UpdateTask.onPreExecute, and it becomes user only after a successful save.
	 */
	User user, editUser;
	boolean isEditMode = false;
	/**
	 * Null means there is no new photo. Non-null makes clickSaveButton upload the photo before the
	 * profile update.
	 */
	Attachment mAttachment;

	/**
	 * Where the camera app is told to write its picture. It is saved in the instance state so it
	 * survives recreation of this activity while the camera is in front.
	 */
	Uri mImageCaptureUri;
	Context context;
	/**
	 * Set to false in onDestroy so that AsyncTask callbacks skip UI work on a finished activity.
	 */
	boolean isOnscreen =true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera output location when the activity is rebuilt after the camera
		// returns.
		if (savedInstanceState != null)
			mImageCaptureUri = savedInstanceState.getParcelable("capture_uri");
		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.edit_profile_screen);
		mPreferences = new Preferences(this, getPackageName());
		userid = mPreferences.getValueFromPreference("USERSID", -1);
		DBHelper helper = new DBHelper(this);
		// This first load uses the preference id. getUser_2 reloads the user once initViews has
		// applied any id passed in the intent.
		user = helper.getUserBYid(userid);

		// Marks the login flag as true in preferences each time this screen is created.
		mPreferences.saveValueIntoPreference(
				getString(R.string.key_islogin), true);
		initViews();

		// Depending on Utils' API comparison, the task runs on the shared thread pool instead of
		// the default executor.
		if (Utils.currentapiVersion >= Utils.targetVesrion) {
			new AddressTask().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new AddressTask().execute();
		}
		// Runs after initViews has filled the fields, so the email suffix test in setViewEnable
		// sees the stored email.
		setViewEnable();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mImageCaptureUri != null)
			outState.putParcelable("capture_uri", mImageCaptureUri);
	}
	/**
	 * True only when the id being shown matches the logged-in id. It gates the geocoded fill in
	 * setUserDetails.
	 */
	boolean isMyAccount=false;
	public void initViews() {

		Bundle extras = getIntent().getExtras();
		if (extras != null){
			// Bundle.getInt returns 0 when the key is absent, so any extras without "USERID" set
			// userid to 0.
			userid = extras.getInt("USERID");
		}
		mContext = this;
		mPreferences = new Preferences(mContext, mContext.getPackageName());
		if(userid ==mPreferences.getValueFromPreference("USERSID", -1)){
			isMyAccount = true;
		}
		email = (EditText)findViewById(R.id.email_et);
		username = (EditText)findViewById(R.id.user_first_name_et);
		phone_et = (EditText)findViewById(R.id.phone_et);
		state = (EditText)findViewById(R.id.state_et); 
		city = (EditText)findViewById(R.id.city_et); 
		address = (EditText)findViewById(R.id.address_et); 
		country = (EditText)findViewById(R.id.country_et); 
		zip = (EditText)findViewById(R.id.zip_et); 
		
		mUser_iv = (CircleView)findViewById(R.id.user_profile_img);;
		
		// From here to the end of the method, state names this storage-state string, not the
		// EditText field.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mFileTemp = new File(
					Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}

		// This first fill uses the user loaded in onCreate. initClickListener then reloads the
		// user by the current userid and fills the fields again.
		setUserDetails();
		initClickListener();

		LayoutInflater inflator = LayoutInflater.from(mContext);
		View customBarView = inflator.inflate(R.layout.edit_profile_custom_bar,
				null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(customBarView,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.action_bar_color)));
		View view = customBarView.findViewById(R.id.home_lyt);
		TextView title_tv = (TextView) customBarView
				.findViewById(R.id.title_tv);
		title_tv.setText("Profile");
		ImageView over_image_iv = (ImageView) customBarView
				.findViewById(R.id.over_image);
		// The home area of the custom action bar closes the screen without saving.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditMyAccountScreen.this.finish();
			}
		});
		
		over_image_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Saving needs a non-blank user name; whitespace alone counts as blank.
				if (username.getText().toString().trim().length() > 0) {
					clickSaveButton();
				} else
					Toast.makeText(mContext, "Enter user name", Toast.LENGTH_LONG)
							.show();
			}
		});
		view.setBackgroundDrawable(Utils.getBackGroundState("#fb6765",
				"#e2efd9"));
	}


	/**
	 * Attaches the avatar tap handler, then reloads the user for the current userid and refills
	 * the form.
	 */
	public void initClickListener() {

		

		mUser_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCameraDialogBox();
			}
		});
	
		// Must run after the views are bound, because getUser_2 calls setUserDetails, which writes
		// into them.
		getUser_2();
	}

	public void getViewPostion(int pos) {
	}

	/**
	 * Only email and phone are conditional here. Phone is always locked, and email is editable
	 * only when it ends with one fixed domain suffix.
	 */
	public void setViewEnable() {
		if(email.getText().toString().trim().endsWith("@companion.example")){
			email.setEnabled(true);
		}else{
			email.setEnabled(false);
		}
		username.setEnabled(true);
		phone_et.setEnabled(false);
		state.setEnabled(true);
		city .setEnabled(true);
		mUser_iv.setEnabled(true);
		address.setEnabled(true);
		country.setEnabled(true);
		zip.setEnabled(true);
	}

	/**
	 * Locks every field and the avatar, so a photo can't be picked either.
	 */
	public void setViewDisable() {
		email.setEnabled(false);
		username.setEnabled(false);
		phone_et.setEnabled(false);
		state.setEnabled(false);
		city .setEnabled(false);
		mUser_iv.setEnabled(false);
		country.setEnabled(false);
		address.setEnabled(false);
		zip.setEnabled(false);
	}
	

	/**
	 * Builds the source-choice dialog. SelectPhotoAdapter gets the string array and
	 * mSelectPhotoInterface, whose selectGallery and selectCamera close this dialog. Any exception
	 * while building it is swallowed, so no dialog appears.
	 */
	public void showCameraDialogBox() {
		try {
			final String image_source_txt[] = getResources().getStringArray(
					R.array.image_types);
			final SelectPhotoAdapter adapter = new SelectPhotoAdapter(this,
					mSelectPhotoInterface, image_source_txt);

			Rect displayRectangle = new Rect();
			Window window = EditMyAccountScreen.this.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
			customDialog = new Dialog(this);
			customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			customDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			customDialog.setCancelable(true);

			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.custom_dialog_listview, null);
			final Button  negative_b = (Button) view
					.findViewById(R.id.negative_b);

			final TextView title_tv = (TextView) view
					.findViewById(R.id.title_tv);
			final ListView desc_lv = (ListView) view
					.findViewById(R.id.list_desc);
			desc_lv.setAdapter(adapter);

			title_tv.setText(getString(R.string.select_option));

			negative_b.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					customDialog.cancel();
				}
			});

			customDialog.setContentView(view);
			// Width is 90% of the visible frame, truncated to int; for example, a 1080 px frame
			// gives 972 px.
			customDialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9), LayoutParams.MATCH_PARENT);
			customDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * The gallery and camera branches both copy the picked file into mFileTemp and start the crop.
	 * Only the crop branch builds mAttachment and shows the thumbnail.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results skip all branches, but isAttachmentPause is still reset
		// below.
		if (resultCode == RESULT_OK) {
			String string = "";
			// Gallery and camera requests use the raw codes passed to startActivityForResult
			if (requestCode == 0) {
				if (data != null) {
					Uri uri = data.getData();
					try {
						File file17 = null;
						// On API 19 and up, the document URI is resolved to a file path through
						// Utils.getPath. Older versions read the MediaStore DATA column of the
						// returned content URI.
						if (Build.VERSION.SDK_INT >= 19) {
							string = Utils.getPath(this, uri);
							file17 = new File(string);
						} else {
							String[] proj = { MediaStore.Images.Media.DATA };
							Cursor cursor = managedQuery(uri, proj, null, null,
									null);
							int column_index = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							string = cursor.getString(column_index);
							file17 = new File(string);
						}

						// The picked file is copied so the crop works on this app's own temporary
						// file rather than on the source.
						if (mFileTemp != null && file17 != null) {
							Uri uri2 = Uri.fromFile(file17);
							copyToTempFile(uri2);

							startCropImage();
						}
					} catch (Exception e) {
						showToastMessage(getString(R.string.invaild_file));
					}
				}
			} else if (requestCode == 3) {
				
				try {
					File file17 = null;
					// The camera result carries no data URI here; the file is found through the
					// location saved when the camera was launched.
					file17 = new File(mImageCaptureUri.getPath());

					if (mFileTemp != null && file17 != null) {
						Uri uri2 = Uri.fromFile(file17);
						copyToTempFile(uri2);
						startCropImage();
					}
				} catch (Exception e) {
					showToastMessage(getString(R.string.invaild_file));
				}
			
				
			} else if (requestCode == REQUEST_CODE_CROP_IMAGE) {

				// The returned path is only checked for null. The file actually read is always
				// mFileTemp.
				String path = data.getStringExtra("image-path");
				if (path == null || mFileTemp == null) {
					return;
				}

				try {

					// The extension comes from the file URI, so temp_photo.jpg gives "jpg" and
					// MimeTypeMap maps that to "image/jpeg".
					File file = new File(mFileTemp.getPath());
					Uri uriFile = Uri.fromFile(file);
					String extension = MimeTypeMap.getFileExtensionFromUrl(uriFile
							.toString());
					String mimeType = MimeTypeMap.getSingleton()
							.getMimeTypeFromExtension(extension);
					long attachmentActualSize = file.length();
					
					// Size is checked first. A file over the limit shows the size alert,
					// and mAttachment keeps its previous value.
					if(checkTotalAttachmentSize(attachmentActualSize)){
						// An attachment is built only when a MIME type can be found from the file
						// extension. Otherwise an invalid file message is shown instead.
						if(mimeType!=null && mimeType.length()>0){

							mAttachment = new Attachment();
							mAttachment.setUri(uriFile);
							String name = file.getName();

							mAttachment.setName(name);
							mAttachment.setMimeType(mimeType);
							mAttachment.setType(extension);
							mAttachment.setFile(file);
							mAttachment.setSize(attachmentActualSize);
							// A null thumbnail leaves the avatar as it was, but the attachment is
							// still kept for upload.
							Bitmap photo = new Utils().getThumbnail(mAttachment, mContext);
							if(photo != null){
								mUser_iv.setImageBitmap(photo);
							}
							mAttachment.setDisplaySize(Utils
									.formatFileSize(attachmentActualSize));
							mAttachment.setAttachmentSize(attachmentActualSize);

							
						}else{
							showToastMessage(getString(R.string.invaild_file));
						}
					}else{
						Utils.showAlertDialogWithTitle(getString(R.string.more_then_tenmb),
								getString(R.string.warning), mContext);
					}
					

				} catch (Exception e) {
					showToastMessage(getString(R.string.invaild_file));
				}

			}
		}
		// Runs for every request code and result, including ones the branches above ignore.
		this.isAttachmentPause = false;
		super.onActivityResult(requestCode, resultCode, data);
	}



	

	
	/**
	 * The limit is 5 * 1024 * 1024 = 5,242,880 bytes. A file of exactly that size passes, and one
	 * more byte fails.
	 */
	public boolean checkTotalAttachmentSize(long currentFileSize) {
		boolean isok = true;
		if (currentFileSize > (5 * 1024 * 1024)) {
			isok = false;
		}
		return isok;
	}
	
	
	private void showToastMessage(String message){
		Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Checks network first. With an attachment, the upload callback shows the progress dialog and
	 * starts UpdateTask. Without one, the dialog and UpdateTask start here.
	 */
	private void clickSaveButton(){
		if (Utils.haveNetworkConnection(EditMyAccountScreen.this)) {			
			if(mAttachment!=null){
				new AttachMentTask(mContext,mAttachment,mAttachMentUploadInterface).callWS();
			}else{
				showProgressbar();
				if (Utils.currentapiVersion >= Utils.targetVesrion) {
					new UpdateTask().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					new UpdateTask().execute();
				}
			}			
		} else {
			Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE),
					getString(R.string.warning), mContext);
		}
	}
	
	
	/**
	 * Both choices cancel the dialog and mark the activity as paused for an attachment before
	 * launching another app.
	 */
	SelectPhotoInterface mSelectPhotoInterface = new SelectPhotoInterface() {

		@Override
		public void selectGallery() {
			EditMyAccountScreen.this.isAttachmentPause = true;
			customDialog.cancel();

			// Below API 19 an ACTION_GET_CONTENT picker is used; from 19 on, an openable
			// ACTION_OPEN_DOCUMENT. Both return with request code 0.
			if (Build.VERSION.SDK_INT < 19) {
				Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
				photoPickerIntent.setType("image/*");
				startActivityForResult(photoPickerIntent, 0);
			} else {
				intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(intent, 0);
			}
		}

		@Override
		public void selectCamera() {
			EditMyAccountScreen.this.isAttachmentPause = true;
			
			customDialog.cancel();
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

			Intent photoPickerIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// A millisecond timestamp makes each capture file name distinct, so earlier captures
			// are not overwritten.
			String filename = "dogalize_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
			mImageCaptureUri  = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), filename));
			photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			startActivityForResult(photoPickerIntent, 3);
		}
	};

	
	/**
	 * Nulling _pd lets this be called more than once without dismissing the same dialog twice.
	 */
	private void removeProgressbar() {
		if (_pd != null) {
			_pd.dismiss();
			_pd = null;
		}
	}

	/**
	 * Replaces the _pd reference, so a dialog shown earlier and not yet removed can no longer be
	 * dismissed here.
	 */
	private void showProgressbar() {
		_pd = ProgressDialog.show(mContext, "", getString(R.string.processing),
				true);
	}

	
	/**
	 * Receives the upload reply. On success with a "path", that path is stored before UpdateTask
	 * starts, because UpdateTask copies user.getProfilePath() into the saved record. Success
	 * without "path", or failure without "msg", does nothing visible.
	 */
	AttachMentUploadInterface mAttachMentUploadInterface = new AttachMentUploadInterface() {

		@Override
		public void onComplete(String responce) {
			// Handle response here
			try {
				// A null or blank response counts as no server reply. A body that is not JSON is
				// reported the same way by the catch below.
				if (responce != null && responce.trim().length() > 0) {
					JSONObject mainJsonObject = new JSONObject(responce);
					if (mainJsonObject.has("success")) {
						if (mainJsonObject.getString("success").equals("1")) {
							if (mainJsonObject.has("path")) {
								String path = mainJsonObject.getString("path");
								if(!path.toLowerCase().startsWith("http"))
									path = "http://"+path;
								mPreferences
								.saveValueIntoPreference("PICPATH", path);
								user.setProfilePath(path);
								showProgressbar();
								if (Utils.currentapiVersion >= Utils.targetVesrion) {
									new UpdateTask().executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR);
								} else {
									new UpdateTask().execute();
								}
							}
						} else if (mainJsonObject.has("msg")) {
							Utils.showAlertDialogWithTitle(
									mainJsonObject.getString("msg"),
									getString(R.string.warning), EditMyAccountScreen.this);
						}
					}
				} else {
					Utils.showAlertDialogWithTitle(
							getString(R.string.server_not_reponding),
							getString(R.string.warning), EditMyAccountScreen.this);
				}
			} catch (Exception e) {
				Utils.showAlertDialogWithTitle(
						getString(R.string.server_not_reponding),
						getString(R.string.warning), EditMyAccountScreen.this);
			}
		}
	};

	
	/**
	 * Every call drops any pending attachment by setting mAttachment to null, including the call
	 * AddressTask makes when it finishes.
	 */
	public void setUserDetails() {
		mAttachment=null;
		if(user!=null){
			if(username!=null){
				// The name is set unconditionally. Other fields are written only when the stored
				// value is non-blank and not the literal text "null"; otherwise the field keeps
				// its current text.
				username.setText(user.getName());
			}
			
			if(city!=null && user.getCity()!=null && user.getCity().trim().length()>0 && !user.getCity().trim().equals("null")){
				city.setText(user.getCity());
			}
			
			if(email!=null && user.getEmail()!=null && user.getEmail().trim().length()>0 && !user.getEmail().trim().equals("null")){
				email.setText(user.getEmail());
			}
			
			if(state!=null && user.getState()!=null && user.getState().trim().length()>0 && !user.getState().trim().equals("null")){
				state.setText(user.getState());
			}
			
			if(phone_et!=null && user.getPhone()!=null && user.getPhone().trim().length()>0 && !user.getPhone().trim().equals("null")){
				phone_et.setText(user.getPhone());
			}
			
			if(address!=null && user.getAddress()!=null && user.getAddress().trim().length()>0 && !user.getAddress().trim().equals("null")){
				address.setText(user.getAddress());
			}
			
			if(country!=null && user.getCountry()!=null && user.getCountry().trim().length()>0 && !user.getCountry().trim().equals("null")){
				country.setText(user.getCountry());
			}
			
			if(zip!=null && user.getZip()!=null && user.getZip().trim().length()>0 && !user.getZip().trim().equals("null")){
				zip.setText(user.getZip());
			}
			// The resource chosen here is also the placeholder for the remote picture below.
			// Preference "Character" values "1" to "4" pick an icon, and any other value falls
			// back to the man icon.
			int resourceid =R.drawable.man_edit_profile_iconxxhdpi;
			if(mUser_iv!=null){
				String charc1 =mPreferences.getValueFromPreference("Character","");
				if(charc1!=null){
					if(charc1.equalsIgnoreCase("1")){
						mUser_iv.setImageResource(R.drawable.boy_edit_profile_xxhdpi);
						resourceid = R.drawable.boy_edit_profile_xxhdpi;
					}else if(charc1.equalsIgnoreCase("2")){
						mUser_iv.setImageResource(R.drawable.girl_edit_profile_iconxxhdpi);
						resourceid = R.drawable.girl_edit_profile_iconxxhdpi;
					}else if(charc1.equalsIgnoreCase("3")){
						mUser_iv.setImageResource(R.drawable.man_edit_profile_iconxxhdpi);
						resourceid = R.drawable.man_edit_profile_iconxxhdpi;
					}else if(charc1.equalsIgnoreCase("4")){
						mUser_iv.setImageResource(R.drawable.woman_edit_profile_iconxxhdpi);
						resourceid = R.drawable.woman_edit_profile_iconxxhdpi;
					}else{
						mUser_iv.setImageResource(R.drawable.man_edit_profile_iconxxhdpi);
						resourceid = R.drawable.man_edit_profile_iconxxhdpi;
					}
				}
			}
			
			// The remote picture loads over the placeholder. Only a fresh, uncached load is
			// animated: it scales from 0 to 1 around the centre over 300 ms with an overshoot.
			final String path = user.getProfilePath();
			if (path != null) {
				String picurl =path;
				if(!picurl.toLowerCase().startsWith("http"))
					picurl = "http://"+picurl;
				
				UrlImageViewHelper.setUrlDrawable(mUser_iv,picurl, resourceid,new UrlImageViewCallback() {
					@Override
					public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url,
							boolean loadedFromCache) {
						if (!loadedFromCache) {
							ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
							scale.setDuration(300);
							scale.setInterpolator(new OvershootInterpolator());
							imageView.startAnimation(scale);
						}
					}
				});

			}
			
			// Geocoded parts fill only fields still empty, and only on the user's own account. The
			// m* fields stay "" until getAddressFromLocation has run, so earlier calls change
			// nothing here.
			if(isMyAccount){
				if(city.getText().toString().trim().length()<=0 && mCity !=null && mCity.trim().length()>0 && !mCity.equals("null")){
					city.setText(mCity);
				}
				
				if(address.getText().toString().trim().length()<=0 && mAddress !=null && mAddress.trim().length()>0 && !mAddress.equals("null")){
					address.setText(mAddress);
				}
				
				if(country.getText().toString().trim().length()<=0 && mCountry!=null && mCountry.trim().length()>0 && !mCountry.equals("null")){
					country.setText(mCountry);
				}
				
				if(state.getText().toString().trim().length()<=0 && mState!=null && mState.trim().length()>0 && mState.trim().length()>0 && !mState.trim().equals("null")){
					state.setText(mState);
				}
				
				
				if(zip.getText().toString().trim().length()<=0 && mZip !=null && mZip.trim().length()>0 && !mZip.equals("null")){
					zip.setText(mZip);
				}
			}
		}
	}

	/**
	 * The form is snapshotted on the UI thread in onPreExecute, sent in the background, and
	 * handled in onPostExecute, which saves locally and closes the screen only on success.
	 */
	private class UpdateTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// When the activity is gone the whole result is ignored, including removal of the
			// progress dialog.
			if(isOnscreen){
				if (result != null) {
					try {
						JSONObject jsonObjec = new JSONObject(result);
						if (jsonObjec != null) {
							if (jsonObjec.has("success")) {
								// Only the string "1" counts as success. The local database is
								// written with the same snapshot that was sent, then the screen
								// closes.
								if (jsonObjec.getString("success").equals("1")) {
									DBHelper helper = new DBHelper(mContext);
									helper.saveUser(editUser);
									showToastMessage("Profile updated successfully");
									user = editUser;
									mAttachment=null;
									isEditMode = false;
									EditMyAccountScreen.this.finish();
								} else if (jsonObjec.has("msg")) {
									Utils.showAlertDialogWithTitle(jsonObjec.getString("msg"),
											getString(R.string.warning),
											EditMyAccountScreen.this);
								}
							}
						}
					} catch (Exception e) {
						Utils.showAlertDialogWithTitle(
								getString(R.string.server_not_reponding),
								getString(R.string.warning), EditMyAccountScreen.this);
					}
				} else {
					Utils.showAlertDialogWithTitle(
							getString(R.string.server_not_reponding),
							getString(R.string.warning), EditMyAccountScreen.this);
				}
				removeProgressbar();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The user id and profile path come from user, not from the form; without a user the
			// task is cancelled. All text fields are trimmed, and read on the UI thread.
			if (user == null) {
				// Cancelling here means doInBackground does not run, and onCancelled removes the
				// progress dialog.
				cancel(true);
				return;
			}
			editUser = new User();
			editUser.setUserid(user.getUserid());
			editUser.setName(username.getText().toString().trim());
			editUser.setPhone(phone_et.getText().toString().trim());
			editUser.setEmail(email.getText().toString().trim());
			editUser.setAddress(address.getText().toString().trim());
			editUser.setState(state.getText().toString().trim());
			editUser.setCity(city.getText().toString().trim());
			editUser.setCountry(country.getText().toString().trim());
			editUser.setZip(zip.getText().toString().trim());
			editUser.setProfilePath(user.getProfilePath());
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			removeProgressbar();
		}

		@Override
		protected String doInBackground(String... p) {
			// On the upload path mAttachment is still set at this point, so it is passed along
			// with the snapshot.
			String response = new WebServices(mContext).updateUserDetails(editUser, mAttachment);
			return response;
		}
	}

	/**
	 * These start empty and are filled only by a successful geocode in getAddressFromLocation.
	 */
	String mAddress="",mCity="",mState="",mCountry="", mZip="";
	/**
	 * Its background work only fills the m* fields as a side effect and always returns null.
	 * onPostExecute then refills the form so the geocoded parts can reach empty fields.
	 */
	private class AddressTask extends AsyncTask<Void, String, String> {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(isOnscreen)
				setUserDetails();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				Location location = Utils
						.getUserLastKnownLocation(EditMyAccountScreen.this.mContext);
				if (location != null) {
					// The returned summary is not used; only the fields set inside
					// getAddressFromLocation matter.
					String address = getAddressFromLocation(location);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// The edit item re-enables the editable fields and asks the menu to be rebuilt.
		if (item.getItemId() == R.id.edit_user_profile) {
			isEditMode = true;
			setViewEnable();
			supportInvalidateOptionsMenu();
		} else if (item.getItemId() == android.R.id.home) {
			finish();
		} else {
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}


	/**
	 * Applies the same size check as the crop branch, to a file path given directly. The thumbnail
	 * is drawn only when the MIME type contains "image".
	 */
	public void selectGallery_KITKAT(String path) {

		try {
			File file = new File(path);

			Uri uriFile = Uri.fromFile(file);
			String extension = MimeTypeMap.getFileExtensionFromUrl(uriFile
					.toString());
			String mimeType = MimeTypeMap.getSingleton()
					.getMimeTypeFromExtension(extension);
			long attachmentActualSize = file.length();
			
			if(checkTotalAttachmentSize(attachmentActualSize)){
				mAttachment = new Attachment();
				mAttachment.setUri(uriFile);
				String name = file.getName();

				mAttachment.setName(name);
				mAttachment.setMimeType(mimeType);
				mAttachment.setType(extension);
				mAttachment.setFile(file);
				mAttachment.setSize(attachmentActualSize);
				if (mimeType.contains("image")) {
					Bitmap photo = new Utils().getThumbnail(mAttachment, mContext);

					if (photo != null) {
						mUser_iv.setImageBitmap(photo);
					}
				}
				mAttachment.setDisplaySize(Utils
						.formatFileSize(attachmentActualSize));
				mAttachment.setAttachmentSize(attachmentActualSize);

			}else{
				Utils.showAlertDialogWithTitle(getString(R.string.more_then_tenmb),
						getString(R.string.warning), mContext);
			}
			

		} catch (FileNotFoundException e) {
			showToastMessage(getString(R.string.invaild_file));
			e.printStackTrace();
		} catch (IOException e) {
			showToastMessage(getString(R.string.invaild_file));
			e.printStackTrace();
		} catch (Exception e) {
			showToastMessage(getString(R.string.invaild_file));
		}

	}
	
	/**
	 * Sends the temporary file to the crop screen with a 3:3, that is square, aspect; the result
	 * comes back under REQUEST_CODE_CROP_IMAGE.
	 */
	private void startCropImage() {
		Intent intent = new Intent(mContext, CropImage.class);
		intent.putExtra("image-path", mFileTemp.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 3);
		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}
	
	/**
	 * Reloads the user for the current userid, which may have come from the intent, and refreshes
	 * the form.
	 */
	private void getUser_2() {
		DBHelper dbHelper = new DBHelper(mContext);
		user = dbHelper.getUserBYid(userid);
		setUserDetails();
	}
	
	/**
	 * The nested finally blocks close both streams even when the copy throws. Each call overwrites
	 * mFileTemp.
	 */
	private void copyToTempFile(Uri muri) throws IOException {
		InputStream inputStream = getContentResolver().openInputStream(muri);
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
			try {
				copyStream(inputStream, fileOutputStream);
			} finally {
				fileOutputStream.close();
			}
		} finally {
			inputStream.close();
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1 and leaves both streams open. For example,
	 * a 2500-byte input is written as 1024, 1024 and 452 bytes.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		byte[] buffer = new byte[1024]; // Adjust if you want
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}
	
	/**
	 * Asks for at most one match. The result is "first address line, locality", and the m* fields
	 * are set from that match. An IOException leaves the result "" and the fields unchanged; parts
	 * the geocoder lacks may be null, which setUserDetails checks for.
	 */
	public String getAddressFromLocation(Location latlang) {
		Geocoder gcd = new Geocoder(mContext, Locale.getDefault());
		List<Address> addresses;
		String result = "";
		try {
			addresses = gcd.getFromLocation(latlang.getLatitude(),
					latlang.getLongitude(), 1);
			if (addresses != null && addresses.size() > 0) {
				Address addressmain = addresses.get(0);
				result = addressmain.getAddressLine(0) + ", "
						+ addressmain.getLocality();
				mAddress = addressmain.getAddressLine(0);
				mZip= addressmain.getPostalCode();
				mCountry=addressmain.getCountryName();
				mState = addressmain.getAdminArea();
				mCity = addressmain.getLocality();
			}
		} catch (IOException e) {
		}
		return result;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isOnscreen = false;
	}
	
}
