/*
 * Shows a user's profile from the local database and lets the account owner replace the photo and
 * save edited fields to the server. onCreate calls initViews, which reads the USERID extra and
 * sets isMyAccount when it matches the USERSID preference. For another user, GetUserTask fetches
 * details from the server and reloads them from DBHelper; for the owner, AddressTask
 * reverse-geocodes the last known location to fill empty address fields. A photo picked from the
 * gallery (request 0) or taken with the camera (request 3) is copied into mFileTemp, cropped by
 * CropImage, and kept as mAttachment. clickSaveButton uploads that attachment first and runs
 * UpdateTask from the upload callback, or runs UpdateTask directly; isOnscreen stops task
 * callbacks from touching the screen after onDestroy.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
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
import com.galvitro.me.parser.JsonParser;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Extends the support ActionBarActivity so the custom action bar view and the indeterminate
 * progress window feature are available on older platforms.
 */
public class MyAccountScreen extends ActionBarActivity {

	public static final String TAG = "MainActivity";
	/**
	 * Of these codes, onActivityResult matches only REQUEST_CODE_CROP_IMAGE; gallery and camera
	 * picks are started and matched with the literal codes 0 and 3.
	 */
	public static final int REQUEST_CODE_GALLERY = 0x1, REQUEST_CODE_TAKE_PICTURE = 0x2, REQUEST_CODE_CROP_IMAGE = 345, SIGN_OUT_REQUEST_CODE = 0x21;
	/**
	 * mFileTemp uses this name, on external storage when it is mounted and in the app's files
	 * directory otherwise; each pick overwrites it.
	 */
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * Set before a picker is launched and again after every activity result, so that onResume
	 * skips one database reload and keeps the unsaved photo.
	 */
	public boolean isAttachmentPause = false;
	/**
	 * Null whenever no progress dialog is showing; removeProgressbar dismisses the dialog and
	 * resets this to null.
	 */
	private ProgressDialog _pd = null;
	private File mFileTemp;
	Context context;
	EditText email, username, phone_et, state, city, address, country, zip;
	CircleView mUser_iv;
	/**
	 * isOnscreen is cleared in onDestroy and checked in onPostExecute of GetUserTask, UpdateTask
	 * and AddressTask so they do nothing once the activity is gone.
	 */
	boolean isEditMode = false, isOnscreen = true;
	/**
	 * Stays -1 when the launching intent has no extras; it is compared with the USERSID preference
	 * to decide isMyAccount.
	 */
	int userid = -1;
	boolean isMyAccount = false;
	Dialog customDialog;
	/**
	 * Non-null only while a cropped photo is waiting to be uploaded; setUserDetails and a
	 * successful UpdateTask reset it to null.
	 */
	Attachment mAttachment;
	User user;
	/**
	 * Built from the edit fields in UpdateTask.onPreExecute, then sent to the server and saved to
	 * the database when the server reports success.
	 */
	User editUser;
	/**
	 * Holds the file the camera writes to. It is saved in onSaveInstanceState and restored in
	 * onCreate, so the request 3 result can still find the file if the activity is recreated
	 * meanwhile.
	 */
	Uri mImageCaptureUri;
	Intent intent;
	TextView friends1;
	/**
	 * The m* values are written by getAddressFromLocation on a background thread and read by
	 * setUserDetails only to fill empty fields. names and mobilenumber are copied from user just
	 * before GetFavContactAsyncTask reads them.
	 */
	String mAddress = "", mCity = "", mState = "", mCountry = "", mZip = "", names = "", mobilenumber = "";
	Context mContext;
	Preferences mPreferences;
	ImageView overlay_iv;

	/**
	 * Callbacks from the rows of SelectPhotoAdapter shown in customDialog; each one closes the
	 * dialog and starts a picker whose result comes back to onActivityResult.
	 */
	SelectPhotoInterface mSelectPhotoInterface = new SelectPhotoInterface() {
		@Override
		public void selectGallery() {

			isAttachmentPause = true;
			customDialog.cancel();
			// Below API 19 the generic content picker is used; from API 19 ACTION_OPEN_DOCUMENT
			// with CATEGORY_OPENABLE is used. Both report with request code 0, and
			// onActivityResult resolves the returned Uri differently for each case.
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
			isAttachmentPause = true;
			customDialog.cancel();
			Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
			photoPickerIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The current time in milliseconds makes the file name unique for each capture.
			// Through EXTRA_OUTPUT the camera writes the full image to this Uri, and the result
			// handler reads that file rather than the returned Intent.
			mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "dogalize_"
					+ String.valueOf(System.currentTimeMillis()) + ".jpg"));
			photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			startActivityForResult(photoPickerIntent, 3);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			mImageCaptureUri = savedInstanceState.getParcelable("capture_uri");
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.about_user_fragment);
		mPreferences = new Preferences(this, getPackageName());
		// Marks the session as logged in every time this screen is created.
		mPreferences.saveValueIntoPreference(getString(R.string.key_islogin), true);
		initViews();
		// Reloads the user once more after initViews, which already loaded it through
		// initClickListener and getUser_2.
		user = new DBHelper(this).getUserBYid(userid);
		
		friends1=(TextView)findViewById(R.id.frnds);
		friends1.setBackgroundDrawable(Utils.getBackGroundStatesRounded("#181d26", "#0b0e14"));
		// Counts every user row in the database. More than one row shows the count (3 rows give "3
		// Friends"); one or zero rows show "0 Friends".
		ArrayList<User> mMainList = new DBHelper(MyAccountScreen.this).getUser();
		if(mMainList.size()>1)
		{
			friends1.setText((mMainList.size())+ " Friends");
			
		}
		else{
			friends1.setText("0 Friends");
		}
		// The friends link is shown only on the owner's own profile.
		if(userid == mPreferences.getValueFromPreference("USERSID", -1))
		{
		friends1.setVisibility(View.VISIBLE);
		}
		else 
		{
			friends1.setVisibility(View.GONE);
		}
		friends1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    Bundle b1=new Bundle();
			    // Opens UsersActivity with MODE set to 1.
			    b1.putInt("MODE",1);
			    Intent intent = new Intent(getApplicationContext(), UsersActivity.class);
			    intent.putExtras(b1);
			    startActivity(intent);
			}
		});
		
		
		
		// Another user's profile is refreshed from the server; the owner's profile uses the local
		// row plus a geocoded address. On API levels at or above Utils.targetVesrion the task runs
		// on THREAD_POOL_EXECUTOR so it runs alongside other tasks; below that, execute() is used.
		if (!isMyAccount) {
			if (Utils.currentapiVersion >= Utils.targetVesrion)
				new GetUserTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				new GetUserTask().execute();
		} else {
			if (Utils.currentapiVersion >= Utils.targetVesrion)
				new AddressTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				new AddressTask().execute();
		}

		// Fields start read-only; they become editable only through the edit_user_profile menu
		// item.
		setViewDisable();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This reloads from the database so that changes made in EditMyAccountScreen appear when
		// returning. It also clears mAttachment through setUserDetails. Right after an activity
		// result the reload is skipped so a picked photo and edit mode are kept.
		if (isAttachmentPause)
			isAttachmentPause = false;
		else
			getUser_2();
	
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key is written only when a capture Uri exists, so onCreate restores it only after a
		// camera launch.
		if (mImageCaptureUri != null)
			outState.putParcelable("capture_uri", mImageCaptureUri);
	}

	public void initViews() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			userid = b.getInt("USERID");

		}
		mContext = this;
		this.mPreferences = new Preferences(mContext, mContext.getPackageName());

		// isMyAccount becomes true only when the passed id equals the stored USERSID; with no
		// extras, userid stays -1 and matches only if the preference is also missing.
		if (userid == mPreferences.getValueFromPreference("USERSID", -1))
			isMyAccount = true;

		email = (EditText) findViewById(R.id.email_et);
		username = (EditText) findViewById(R.id.user_first_name_et);
		phone_et = (EditText) findViewById(R.id.phone_et);
		state = (EditText) findViewById(R.id.state_et);
		city = (EditText) findViewById(R.id.city_et);
		address = (EditText) findViewById(R.id.address_et);
		country = (EditText) findViewById(R.id.country_et);
		zip = (EditText) findViewById(R.id.zip_et);
		mUser_iv = (CircleView) findViewById(R.id.user_profile_img);

		// This local variable hides the state EditText field for the rest of initViews.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state))
			mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
		else
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);

		// On first creation user is still null here, so this only clears mAttachment and disables
		// the fields; the fields are filled by getUser_2 inside initClickListener.
		setUserDetails();
		initClickListener();
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View v = mInflater.inflate(R.layout.profile_custom_bar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v,
				new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.action_bar_color)));
		View view = v.findViewById(R.id.home_lyt);
		TextView mTitle = (TextView) v.findViewById(R.id.title_tv);

		mTitle.setText("Profile");
		overlay_iv = (ImageView) v.findViewById(R.id.over_image);
		// For other users the right action bar image becomes the overflow icon; for the owner it
		// keeps the layout's image.
		if (!isMyAccount)
			overlay_iv.setImageResource(R.drawable.ic_action_core_overflow);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		overlay_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// For another user a popup offers "Add to favourite"; for the owner the tap opens
				// EditMyAccountScreen, and onResume reloads the edited row on return.
				if (!isMyAccount)
					setRightAdapter();
				else {
					startActivity(new Intent(mContext, EditMyAccountScreen.class));
				
				}
			}
		});
		view.setBackgroundDrawable(Utils.getBackGroundState("#fb6765", "#e2efd9"));

		if (!isMyAccount)
			overlay_iv.setVisibility(View.VISIBLE);
		else
			overlay_iv.setVisibility(View.VISIBLE);

	}

	public void initClickListener() {
		mUser_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showCameraDialogBox();

			}
		});

		// Runs during initViews so the fields are filled before onCreate goes on.
		getUser_2();

	}

	public void getViewPostion(int pos) {
	}

	public void setViewEnable() {
		// Email becomes editable only when its current text ends with this fixed suffix; any other
		// address stays locked. The phone field stays locked in edit mode as well.
		if (email.getText().toString().trim().endsWith("@sample-app.example")) {
			email.setEnabled(true);
		} else
			email.setEnabled(false);

		username.setEnabled(true);
		phone_et.setEnabled(false);
		state.setEnabled(true);
		city.setEnabled(true);
		mUser_iv.setEnabled(true);
		address.setEnabled(true);
		country.setEnabled(true);
		zip.setEnabled(true);
	}

	public void setViewDisable() {
		email.setEnabled(false);
		username.setEnabled(false);
		phone_et.setEnabled(false);
		state.setEnabled(false);
		city.setEnabled(false);
		mUser_iv.setEnabled(false);
		country.setEnabled(false);
		address.setEnabled(false);
		zip.setEnabled(false);
	}

	/**
	 * Builds a titleless, transparent dialog listing the photo sources. It is kept in customDialog
	 * so the SelectPhotoInterface callbacks and the cancel button can close it. Any exception is
	 * swallowed, and then no dialog is shown.
	 */
	public void showCameraDialogBox() {
		try {
			String[] image_source_txt = getResources().getStringArray(R.array.image_types);
			SelectPhotoAdapter adapter = new SelectPhotoAdapter(this, mSelectPhotoInterface, image_source_txt);
			Rect displayRectangle = new Rect();

			Window window = this.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

			customDialog = new Dialog(this);
			customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			customDialog.setCancelable(true);
			LayoutInflater mInflater = LayoutInflater.from(this);

			View view = mInflater.inflate(R.layout.custom_dialog_listview, null);

			Button negative_b = (Button) view.findViewById(R.id.negative_b);
			TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
			ListView desc_lv = (ListView) view.findViewById(R.id.list_desc);
			desc_lv.setAdapter(adapter);
			title_tv.setText(getString(R.string.select_option));

			negative_b.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					customDialog.cancel();
				}
			});

			customDialog.setContentView(view);
			// Width is 90% of the visible display frame; a 1080-pixel-wide frame gives 972 pixels,
			// with height matching the parent.
			customDialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9),
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			customDialog.show();
		} catch (Exception ex) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// A result that is not RESULT_OK is ignored, apart from setting isAttachmentPause below.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				if (data != null) {
					Uri savedUri = data.getData();
					try {
						File file;
						// From API 19 the returned document Uri is turned into a file path by
						// Utils.getPath; older versions read the DATA column through managedQuery.
						if (Build.VERSION.SDK_INT >= 19) {
							String path = Utils.getPath(this, savedUri);
							file = new File(path);
						} else {
							String[] projection = { MediaStore.Images.Media.DATA };
							@SuppressWarnings("deprecation")
							Cursor cursor = managedQuery(savedUri, projection, null, null, null);
							int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();

							String capturedImageFilePath = cursor.getString(column_index_data);
							file = new File(capturedImageFilePath);
						}
						// The picked image is copied into mFileTemp because CropImage is given the
						// mFileTemp path and the crop result is read back from that file.
						if (mFileTemp != null && file != null) {
							Uri muri = Uri.fromFile(file);
							copyToTempFile(muri);
							startCropImage();
						}
					} catch (Exception ex) {
						showToastMessage(getString(R.string.invaild_file));
					}
				}

			} else if (requestCode == 3) {
				try {
					// If mImageCaptureUri is null here, the NullPointerException is caught and the
					// invalid-file toast is shown.
					final File file = new File(mImageCaptureUri.getPath());
					if (mFileTemp != null && file != null) {
						Uri muri = Uri.fromFile(file);
						copyToTempFile(muri);
						startCropImage();
					}
				} catch (Exception ex) {
					showToastMessage(getString(R.string.invaild_file));
				}

			} else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
				// The returned path is only checked for null; the cropped image itself is read
				// back from mFileTemp.
				String path = data.getStringExtra("image-path");
				if (path == null || mFileTemp == null)
					return;

				try {
					File file = new File(mFileTemp.getPath());
					Uri muri = Uri.fromFile(file);
					// The extension is taken from the file Uri and mapped to a MIME type;
					// temp_photo.jpg gives "jpg" and "image/jpeg".
					String extension = MimeTypeMap.getFileExtensionFromUrl(muri.toString());
					String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
					long file_size = file.length();

					// An image over the size limit gets the size alert below, and a missing mime
					// type gets the invalid-file message.
					if (checkTotalAttachmentSize(file_size)) {
						if (mime != null && mime.length() > 0) {
							mAttachment = new Attachment();
							mAttachment.setUri(muri);
							String title = file.getName();
							mAttachment.setName(title);
							mAttachment.setMimeType(mime);
							mAttachment.setType(extension);
							mAttachment.setFile(file);
							mAttachment.setSize(file_size);
							// The thumbnail is shown in the profile image right away, before any
							// upload happens.
							Bitmap bitmap = new Utils().getThumbnail(mAttachment, mContext);
							if (bitmap != null)
								mUser_iv.setImageBitmap(bitmap);
							mAttachment.setDisplaySize(Utils.formatFileSize(file_size));
							mAttachment.setAttachmentSize(file_size);
						} else
							showToastMessage(getString(R.string.invaild_file));
					} else
						Utils.showAlertDialogWithTitle(getString(R.string.more_then_tenmb),
								getString(R.string.warning), mContext);

				} catch (Exception e) {
					showToastMessage(getString(R.string.invaild_file));
				}
			}
		}
		// This is set for every result, including cancelled and failed ones, so the onResume that
		// follows skips its reload; onResume clears it again.
		isAttachmentPause = true;
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Accepts sizes up to 5242880 bytes, which is 5 × 1024 × 1024; exactly 5242880 passes and
	 * 5242881 fails.
	 */
	public boolean checkTotalAttachmentSize(long size) {
		if (size <= 5242880)
			return true;
		else
			return false;
	}

	private void showToastMessage(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * With a pending photo, the upload runs first and UpdateTask starts only from the upload
	 * callback once the server returns a path. Without a photo, the progress dialog is shown and
	 * UpdateTask runs directly. With no network, only an alert is shown.
	 */
	private void clickSaveButton() {
		if (Utils.haveNetworkConnection(this)) {
			if (mAttachment != null)
				new AttachMentTask(mContext, mAttachment, mAttachMentUploadInterface).callWS();
			else {
				showProgressbar();
				if (Utils.currentapiVersion >= Utils.targetVesrion)
					new UpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					new UpdateTask().execute();

			}
		} else
			Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning),
					mContext);
	}

	
	private void removeProgressbar() {
		if (_pd != null) {
			_pd.dismiss();
			_pd = null;
		}
	}

	
	/**
	 * Replaces _pd without dismissing an earlier dialog, so callers pair each call with one
	 * removeProgressbar.
	 */
	private void showProgressbar() {
		_pd = ProgressDialog.show(mContext, "", getString(R.string.processing), true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isOnscreen = false;
	}

	AttachMentUploadInterface mAttachMentUploadInterface = new AttachMentUploadInterface() {

		@Override
		public void onComplete(String response) {
			try {
				if (response != null && response.trim().length() > 0) {
					JSONObject mainJsonObject = new JSONObject(response);
					if (mainJsonObject.has("success")) {
						if (mainJsonObject.getString("success").equals("1")) {

							if (mainJsonObject.has("path")) {
								String path = mainJsonObject.getString("path");
								if (!path.toLowerCase().startsWith("http"))
									path = "http://" + path;
								mPreferences.saveValueIntoPreference("PICPATH", path);
								// Must be set before UpdateTask starts, because its onPreExecute
								// copies the profile path from user into editUser.
								user.setProfilePath(path);
								showProgressbar();
								if (Utils.currentapiVersion >= Utils.targetVesrion)
									new UpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								else
									new UpdateTask().execute();

							}

						} else {
							if (mainJsonObject.has("msg"))
								Utils.showAlertDialogWithTitle(mainJsonObject.getString("msg"),
										getString(R.string.warning), MyAccountScreen.this);
						}
					}
				} else
					Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
							getString(R.string.warning), MyAccountScreen.this);
			} catch (Exception ex) {
				Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
						getString(R.string.warning), MyAccountScreen.this);
			}

		}
	};

	/**
	 * Copies each user field into its view only when it is non-empty and not the text "null"; a
	 * field that fails this check keeps its current text rather than being cleared. It always
	 * resets mAttachment and ends read-only, so calling it discards an unsaved photo and edit
	 * mode.
	 */
	public void setUserDetails() {
		 
		mAttachment = null;
		if (user != null) {
			if (this.username != null)
				username.setText(user.getName());

			if (city != null)

				if (user.getCity() != null && user.getCity().trim().length() > 0 && !user.getCity().trim().equals("null"))
					city.setText(user.getCity());

			if (email != null)

				if (user.getEmail() != null && user.getEmail().trim().length() > 0
						&& !user.getEmail().trim().equals("null"))
					email.setText(user.getEmail());

			if (state != null)

				if (user.getState() != null && user.getState().trim().length() > 0
						&& !user.getState().trim().equals("null"))
					state.setText(user.getState());

			if (phone_et != null)

				if (user.getPhone() != null && user.getPhone().trim().length() > 0
						&& !user.getPhone().trim().equals("null"))
					phone_et.setText(user.getPhone());

			if (address != null)

				if (user.getAddress() != null && user.getAddress().trim().length() > 0
						&& !user.getAddress().trim().equals("null"))
					address.setText(user.getAddress());

			if (country != null)
				if (user.getCountry() != null && user.getCountry().trim().length() > 0
						&& !user.getCountry().trim().equals("null"))
					country.setText(user.getCountry());

			if (zip != null)
				if (user.getZip() != null && user.getZip().trim().length() > 0
						&& !user.getZip().trim().equals("null"))
					zip.setText(user.getZip());

			// The character drawable is the placeholder shown while the URL loads or if it fails.
			int drawable = Utils.getCharcter(user.getCharacterr());
			String path = user.getProfilePath();
			if (path != null)
			

			{
				if (!path.toLowerCase().startsWith("http"))
					path = "http://" + path;

				UrlImageViewHelper.setUrlDrawable(mUser_iv, path, drawable, new UrlImageViewCallback() {

					@Override
					public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
					
					
						// Images loaded from the network scale from 0 to 1 around their centre
						// over 300 ms with an overshoot; cached images appear without animation.
						if (!loadedFromCache) {
							ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f,
									Animation.RELATIVE_TO_SELF, .5f);
							scale.setDuration(300);
							scale.setInterpolator(new OvershootInterpolator());
							imageView.startAnimation(scale);
						}
					}
				});
			}
			// Geocoded values fill only fields that are still empty, so stored profile data always
			// takes precedence over the current location.
			if (isMyAccount) {
				if (city.getText().toString().trim().length() <= 0)
					if (mCity != null && mCity.trim().length() > 0 && !mCity.equals("null"))
						city.setText(mCity);
				if (address.getText().toString().trim().length() <= 0)
					if (mAddress != null && mAddress.trim().length() > 0 && !mAddress.equals("null"))
						address.setText(mAddress);
				if (country.getText().toString().trim().length() <= 0)
					if (mCountry != null && mCountry.trim().length() > 0 && !mCountry.equals("null"))
						country.setText(mCountry);

				if (state.getText().toString().trim().length() <= 0)
					if (mState != null && mState.trim().length() > 0 && mState.trim().length() > 0
							&& !mState.trim().equals("null"))
						state.setText(mState);

				if (zip.getText().toString().trim().length() <= 0)
					if (mZip != null && mZip.trim().length() > 0 && !mZip.equals("null"))
						zip.setText(mZip);

			}

		}
		setViewDisable();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Returns true without changing the menu, so the menu is always shown as inflated.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retball = true;
		// The edit item turns on edit mode and enables the fields; the home item closes the
		// screen; other items fall through to the superclass.
		if (item.getItemId() == R.id.edit_user_profile) {
			isEditMode = true;
			setViewEnable();
			supportInvalidateOptionsMenu();
		} else if (item.getItemId() == android.R.id.home)
			finish();
		else
			retball = super.onOptionsItemSelected(item);

		return retball;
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
	 * Builds mAttachment straight from a file path, with the same 5 MB check as the crop result
	 * but no copy or crop. A null MIME type makes the contains call throw, which reaches the last
	 * catch and shows the invalid-file toast.
	 */
	public void selectGallery_KITKAT(final String selectedImagePath) {

		try {

			File file = new File(selectedImagePath);
			Uri muri = Uri.fromFile(file);
			String extension = MimeTypeMap.getFileExtensionFromUrl(muri.toString());
			String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

			long file_size = file.length();

			if (checkTotalAttachmentSize(file_size)) {
				mAttachment = new Attachment();
				mAttachment.setUri(muri);
				String title = file.getName();
				mAttachment.setName(title);
				mAttachment.setMimeType(mime);
				mAttachment.setType(extension);
				mAttachment.setFile(file);
				mAttachment.setSize(file_size);

				if (mime.contains("image")) {
					Bitmap bitmap = new Utils().getThumbnail(mAttachment, mContext);
					if (bitmap != null)
						mUser_iv.setImageBitmap(bitmap);
				}
				mAttachment.setDisplaySize(Utils.formatFileSize(file_size));
				mAttachment.setAttachmentSize(file_size);
			}

			else {// More than 5 MB
				Utils.showAlertDialogWithTitle(getString(R.string.more_then_tenmb), getString(R.string.warning),
						mContext);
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
	 * Square crop (aspect 3:3) of mFileTemp with scaling enabled; the result returns as
	 * REQUEST_CODE_CROP_IMAGE.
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
	 * Fetches the viewed user's details off the UI thread. On the UI thread it passes them to
	 * JsonParser.getUser, then re-reads the row through getUser_2. A null response shows a toast,
	 * but the reload still runs.
	 */
	private class GetUserTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (isOnscreen) {
				if (result != null)
					new JsonParser(mContext).getUser(result);
				else
					showToastMessage(getString(R.string.server_not_reponding));
				getUser_2();

				// Hides the indeterminate progress shown in the action bar.
				setSupportProgressBarIndeterminateVisibility(false);
			}
		}

		@Override
		protected String doInBackground(String... strings) {
			return new WebServices(mContext).getUserDetails(userid);
		}
	}

	/**
	 * Reloads the row for userid from the database and refreshes the views; through setUserDetails
	 * this also drops any pending photo.
	 */
	private void getUser_2() {

		user = new DBHelper(mContext).getUserBYid(userid);
		setUserDetails();
	}

	private class UpdateTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (isOnscreen) {
				if (result != null) {
					try {
						JSONObject jsonObjec = new JSONObject(result);
						if (jsonObjec != null) {
							if (jsonObjec.has("success")) {
								if (jsonObjec.getString("success").equals("1")) {
									// Only after the server accepts the change is editUser written
									// to the local database and made the displayed user.
									new DBHelper(mContext).saveUser(editUser);
									showToastMessage("success");
									user = editUser;
									mAttachment = null;
									isEditMode = false;
									setUserDetails();
									supportInvalidateOptionsMenu();
								} else {
									if (jsonObjec.has("msg"))
										Utils.showAlertDialogWithTitle(jsonObjec.getString("msg"),
												getString(R.string.warning), MyAccountScreen.this);
								}
							}
						}
					} catch (Exception ex) {
						Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
								getString(R.string.warning), MyAccountScreen.this);
					}
				} else
					Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
							getString(R.string.warning), MyAccountScreen.this);
				removeProgressbar();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The user id and profile path come from user; without a user the task is cancelled.
			// The other fields come from the trimmed text of the edit fields, read on the UI thread.
			if (user == null) {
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

		/**
		 * Cancelling in onPreExecute skips onPostExecute, so the progress dialog shown before
		 * execution is dismissed here instead.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			removeProgressbar();
		}

		@Override
		protected String doInBackground(String... strings) {
			// mAttachment is sent along with editUser; after an upload it is still set at this
			// point and is cleared only when the update succeeds.
			return new WebServices(mContext).updateUserDetails(editUser, mAttachment);
		}
	}

	/**
	 * Overwrites mFileTemp with the content at muri. The nested finally blocks close both streams
	 * even when the copy throws, and the IOException reaches the caller's catch.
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
	 * Copies in 1024-byte chunks until read returns -1; neither stream is closed here.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Runs the geocoder off the UI thread, then calls setUserDetails so the address fields are
	 * filled. The returned string is always null and is not used.
	 */
	private class AddressTask extends AsyncTask<Void, String, String> {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (isOnscreen)
				setUserDetails();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				Location location = Utils.getUserLastKnownLocation(mContext);
				if (location != null) {
					getAddressFromLocation(location);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * Takes the first geocoder match and stores its address line, postal code, country, admin area
	 * and locality; any of these may be null, which setUserDetails checks. It returns "line,
	 * locality", or "" when there is no match or an IOException occurs, leaving the fields
	 * unchanged.
	 */
	public String getAddressFromLocation(Location latlang) {

		Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
		String result = "";
		try {
			List<Address> list = geocoder.getFromLocation(latlang.getLatitude(), latlang.getLongitude(), 1);
			if (list != null && list.size() > 0) {
				Address addressmain = list.get(0);
				result = addressmain.getAddressLine(0) + ", " + addressmain.getLocality();
				mAddress = addressmain.getAddressLine(0);
				mZip = addressmain.getPostalCode();
				mCountry = addressmain.getCountryName();
				mState = addressmain.getAdminArea();
				mCity = addressmain.getLocality();

			}
		} catch (IOException e) {

		}
		return result;
	}

	/**
	 * Builds a one-item popup anchored on the action bar image, with group 999, id 1 and order 1.
	 */
	private void setRightAdapter() {
		PopupMenu popup = new PopupMenu(mContext, overlay_iv);
		popup.getMenu().add(999, 1, 1, "Add to favourite");

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {

				// Copies the viewed user's name and phone into fields before the task starts,
				// because doInBackground reads them from another thread.
				if (Utils.haveNetworkConnection(mContext)) {
					if (user != null) {
						names = "";
						mobilenumber = "";
						names = user.getName();
						mobilenumber = user.getPhone();
					}
					showProgressbar();
					if (Utils.currentapiVersion >= Utils.targetVesrion)
						new GetFavContactAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					else
						new GetFavContactAsyncTask().execute();
				}

				else
					Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning),
							mContext);
				return false;
			}
		});

		popup.show();
		
	}

	/**
	 * Posts the owner's USERSID with the viewed user's name and phone. Any exception leaves the
	 * response null, and onPostExecute then shows the server alert.
	 */
	private class GetFavContactAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String response = null;
			try {

				response = new WebServices(mContext).postSelectContact(
						mPreferences.getValueFromPreference("USERSID", -1), names,mobilenumber);

				Log.d("responce",response);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null && result.length() > 0) {
				try {
					JSONObject jsonObjec = new JSONObject(result);
					if (jsonObjec != null && jsonObjec.has("success")) {
						// getInt accepts either the number 1 or the string "1" as success.
						int sucess = jsonObjec.getInt("success");
						if (sucess == 1) {
							Toast.makeText(mContext, "Contacts saved successfully",Toast.LENGTH_LONG).show();

						} else {
							if (jsonObjec.has("msg"))
								Utils.showAlertDialogWithTitle(jsonObjec.getString("msg"),getString(R.string.warning), mContext);
						}
					} else
						Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),getString(R.string.warning), mContext);
				} catch (Exception ex) {
					Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
							getString(R.string.warning), mContext);
				}
			} else
				Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding), getString(R.string.warning),
						mContext);
			// Runs on every path, so the dialog from the menu click is always dismissed.
			removeProgressbar();

		}
	}

}
