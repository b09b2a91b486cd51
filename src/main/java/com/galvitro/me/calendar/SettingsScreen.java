/*
 * Lets the user switch eight notification categories on or off and pick a notification sound.
 * onCreate builds a custom action bar, then initViews wires two clickable views per category,
 * loads each flag from Preferences and paints the icons through setvalues. Turning a category off
 * goes through a confirmation dialog in showAlertDialogAll, while turning it on happens at once;
 * both only change the in-memory flags. The flags are persisted only when Save calls saveValues,
 * but the sound choice is written to preferences as soon as it is picked.
 */
package com.galvitro.me.calendar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.solvoto.me.R;

import java.util.ArrayList;

public class SettingsScreen extends ActionBarActivity {

	/**
	 * Set to this activity in onCreate before any other setup; setcustomActionBar and
	 * showAlertDialogAll use it to inflate layouts and build the dialog.
	 */
	Context mContext;
	Preferences mPreferences;
	/**
	 * One flag per category; true shows the on icon. These starting values last only until
	 * initViews replaces them with stored preferences, which default to true when a key has never
	 * been saved.
	 */
	boolean mMorning_boole = true;
	boolean mReminders_boole = true;
	boolean mFitness_boole = true;
	boolean mErgonomics_boole = false;
	boolean mCommunitybuddy_boole = true;
	boolean mEvents_boole = true;
	boolean mGoodEvening_boole = true;
	boolean mLunch_boole = true;

	/**
	 * Each category has an icon view (_iv) and its enclosing row (_cb); both get the same click
	 * behaviour, so tapping either one toggles the same flag.
	 */
	ImageView mMorning_iv;
	LinearLayout mMorning_cb;
	ImageView mReminders_iv;
	LinearLayout mReminders_cb;
	ImageView mFitness_iv;
	LinearLayout mFitness_cb;
	ImageView mErgonomics_iv;
	LinearLayout mErgonomics_cb;
	ImageView mCommunitybuddy_iv;
	LinearLayout mCommunitybuddy_cb;
	ImageView mEvents_iv;
	LinearLayout mEvents_cb;
	ImageView mGoodEvening_iv;
	LinearLayout mGoodEvening_cb;
	ImageView mLunch_iv;
	LinearLayout mLunch_cb;

	Button mSound_b;
	/**
	 * Order matters here: setcustomActionBar inflates through mContext, and mPreferences must
	 * exist before initViews reads the stored flags.
	 */
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_settings_screen);
		mContext = this;

		mPreferences = new Preferences(this, getPackageName());
		setcustomActionBar();
		initViews();

	}

	/**
	 * Looks up every view, attaches the listeners, then loads the flags and paints the icons, all
	 * on the main thread, so no click can be handled before the flags are loaded.
	 */
	private void initViews() {
		mMorning_iv = (ImageView) findViewById(R.id.morning_cb_iv);
		mMorning_cb = (LinearLayout) findViewById(R.id.morning_cb);
		mReminders_iv = (ImageView) findViewById(R.id.reminders_cb_iv);
		mReminders_cb = (LinearLayout) findViewById(R.id.reminders_cb);
		mFitness_iv = (ImageView) findViewById(R.id.fitness_cb_iv);
		mFitness_cb = (LinearLayout) findViewById(R.id.fitness_cb);
		mErgonomics_iv = (ImageView) findViewById(R.id.ergonomics_cb_iv);
		mErgonomics_cb = (LinearLayout) findViewById(R.id.ergonomics_cb);
		mCommunitybuddy_iv = (ImageView) findViewById(R.id.communitybuddy_cb_iv);
		mCommunitybuddy_cb = (LinearLayout) findViewById(R.id.communitybuddy_cb);
		mEvents_iv = (ImageView) findViewById(R.id.events_cb_iv);
		mEvents_cb = (LinearLayout) findViewById(R.id.events_cb);
		mGoodEvening_iv = (ImageView) findViewById(R.id.goodevening_cb_iv);
		mGoodEvening_cb = (LinearLayout) findViewById(R.id.goodevening_cb);
		mLunch_iv = (ImageView) findViewById(R.id.lunch_cb_iv);
		mLunch_cb = (LinearLayout) findViewById(R.id.lunch_cb);

		mSound_b = (Button) findViewById(R.id.soundselection);
		mSound_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				showDialog();
			}
		});

		// When the flag is on, a click asks for confirmation and the dialog clears it; when it is
		// off, a click turns it back on without asking. Position 7 selects the morning flag in
		// showAlertDialogAll's mapping.
		mMorning_iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mMorning_boole) {
					showAlertDialogAll(7);
				} else {
					mMorning_boole = true;
					setvalues();
				}
			}
		});
		mMorning_cb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mMorning_boole) {
					showAlertDialogAll(7);
				} else {
					mMorning_boole = true;
					setvalues();
				}
			}
		});

		// Reminders use position 0; each remaining category follows the same on/off pattern with
		// its own position from the mapping documented on showAlertDialogAll.
		mReminders_iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mReminders_boole) {
					showAlertDialogAll(0);
				} else {
					mReminders_boole = true;
					setvalues();
				}
			}
		});
		mReminders_cb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mReminders_boole) {
					showAlertDialogAll(0);
				} else {
					mReminders_boole = true;
					setvalues();
				}
			}
		});

		mFitness_iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mFitness_boole) {
					showAlertDialogAll(1);
				} else {
					mFitness_boole = true;
					setvalues();
				}
			}
		});
		mFitness_cb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mFitness_boole) {
					showAlertDialogAll(1);
				} else {
					mFitness_boole = true;
					setvalues();
				}
			}
		});

		mErgonomics_iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mErgonomics_boole) {
					showAlertDialogAll(2);
				} else {
					mErgonomics_boole = true;
					setvalues();
				}
			}
		});

		mErgonomics_cb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mErgonomics_boole) {
					showAlertDialogAll(2);
				} else {
					mErgonomics_boole = true;
					setvalues();
				}
			}
		});
		mCommunitybuddy_iv
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (mCommunitybuddy_boole) {
							showAlertDialogAll(3);
						} else {
							mCommunitybuddy_boole = true;
							setvalues();
						}
					}
				});

		mCommunitybuddy_cb
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (mCommunitybuddy_boole) {
							showAlertDialogAll(3);
						} else {
							mCommunitybuddy_boole = true;
							setvalues();
						}
					}
				});
		mEvents_iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mEvents_boole) {
					showAlertDialogAll(4);
				} else {
					mEvents_boole = true;
					setvalues();
				}
			}
		});

		mEvents_cb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mEvents_boole) {
					showAlertDialogAll(4);
				} else {
					mEvents_boole = true;
					setvalues();
				}
			}
		});

		mGoodEvening_iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mGoodEvening_boole) {
					showAlertDialogAll(5);
				} else {
					mGoodEvening_boole = true;
					setvalues();
				}
			}
		});

		mGoodEvening_cb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mGoodEvening_boole) {
					showAlertDialogAll(5);
				} else {
					mGoodEvening_boole = true;
					setvalues();
				}
			}
		});
		mLunch_iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mLunch_boole) {
					showAlertDialogAll(6);
				} else {
					mLunch_boole = true;
					setvalues();
				}
			}
		});
		mLunch_cb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mLunch_boole) {
					showAlertDialogAll(6);
				} else {
					mLunch_boole = true;
					setvalues();
				}
			}
		});

		// Keys are the field names, matching the keys saveValues writes; a missing key yields
		// true, including for the ergonomics flag whose field starts as false.
		mMorning_boole = mPreferences.getValueFromPreference(
				"mMorning_boole", true);

		mReminders_boole = mPreferences.getValueFromPreference(
				"mReminders_boole", true);
		mFitness_boole = mPreferences.getValueFromPreference(
				"mFitness_boole", true);
		mErgonomics_boole = mPreferences.getValueFromPreference(
				"mErgonomics_boole", true);
		mCommunitybuddy_boole = mPreferences.getValueFromPreference(
				"mCommunitybuddy_boole", true);
		mEvents_boole = mPreferences.getValueFromPreference(
				"mEvents_boole", true);
		mGoodEvening_boole = mPreferences.getValueFromPreference(
				"mGoodEvening_boole", true);
		mLunch_boole = mPreferences.getValueFromPreference(
				"mLunch_boole", true);

		// Icons are painted only after all eight flags are loaded, so the field initializers are
		// never what the screen shows.
		setvalues();
	}

	
	/**
	 * @param pos 0 reminders
	 *            1 Fitness factor
	 *            2 Ergonomics reminder
	 *            3 Community Buddies
	 *            4 Events
	 *            5 Good evening reflections
	 *            6 Lunch reminder
	 *            7 wake up call 
	 */
	public void showAlertDialogAll(final int pos) {
		// The confirmation is a plain Dialog with no title and a transparent background, so only
		// the inflated two-button layout is visible. Any exception while building or showing it is
		// caught and dropped, which leaves the flag unchanged.
		try {

			// The visible display frame of this activity's window sizes the dialog: its width is
			// set to 90% of the frame, so a 1080 px wide frame gives a 972 px dialog.
			final Rect displayRectangle = new Rect();
			final Window window = this.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

			final Dialog customDialog = new Dialog(mContext);
			customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			customDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			customDialog.setCancelable(true);

			View view = LayoutInflater.from(mContext).inflate(
					R.layout.custom_dialog_twobuttons, null);

			Button postive_b = (Button) view.findViewById(R.id.positive_b);
			Button negative_b = (Button) view.findViewById(R.id.nagtive_b);
			TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
			title_tv.setTextColor(Color.parseColor("#21b11e"));
			title_tv.setText("Alert");
			TextView dec_tv = (TextView) view.findViewById(R.id.desc_tv);
			dec_tv.setText("Are you sure you want turn off ?");
			View lineview = view.findViewById(R.id.line_view);
			lineview.setBackgroundColor(Color.parseColor("#21b11e"));

			// Confirming closes the dialog, clears the flag selected by pos and repaints the
			// icons; nothing is stored until Save is pressed. A pos outside 0 to 7 clears no flag
			// and only repaints.
			postive_b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					customDialog.cancel();
					if(pos==0){
						mReminders_boole = false;
					}else if(pos==1){
						mFitness_boole = false;
					}else if(pos==2){
						mErgonomics_boole = false;
					}else if(pos==3){
						mCommunitybuddy_boole = false;
					}else if(pos==4){
						mEvents_boole = false;
					}else if(pos==5){
						mGoodEvening_boole = false;
					}else if(pos==6){
						mLunch_boole = false;
					}else if(pos==7){
						mMorning_boole = false;
					}else if(pos==8){}
					setvalues();
				}
			});
			// Declining only closes the dialog, so the flag stays on.
			negative_b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					customDialog.cancel();
				}
			});
			customDialog.setContentView(view);
			customDialog.getWindow().setLayout(
					(int) (displayRectangle.width() * 0.9),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			customDialog.show();
		} catch (Exception e) {
		}

	}

	/**
	 * Redraws all eight icons from the current flags, green_on for true and rem_off for false. It
	 * never touches preferences, so calling it after any single change just repaints.
	 */
	private void setvalues() {
		if (mMorning_boole) {
			mMorning_iv.setImageResource(R.drawable.green_on);
		} else {
			mMorning_iv.setImageResource(R.drawable.rem_off);
		}
		
		if (this.mReminders_boole) {
			mReminders_iv.setImageResource(R.drawable.green_on);
		} else {
			mReminders_iv.setImageResource(R.drawable.rem_off);
		}
		
		if (mFitness_boole) {
			mFitness_iv.setImageResource(R.drawable.green_on);
		} else {
			mFitness_iv.setImageResource(R.drawable.rem_off);
		}
		if (mErgonomics_boole) {
			mErgonomics_iv.setImageResource(R.drawable.green_on);
		} else {
			mErgonomics_iv.setImageResource(R.drawable.rem_off);
		}
		if (mCommunitybuddy_boole) {
			mCommunitybuddy_iv.setImageResource(R.drawable.green_on);
		} else {
			mCommunitybuddy_iv.setImageResource(R.drawable.rem_off);
		}
		if (mEvents_boole) {
			mEvents_iv.setImageResource(R.drawable.green_on);
		} else {
			mEvents_iv.setImageResource(R.drawable.rem_off);
		}
		if (mGoodEvening_boole) {
			mGoodEvening_iv.setImageResource(R.drawable.green_on);
		} else {
			mGoodEvening_iv.setImageResource(R.drawable.rem_off);
		}
		if (mLunch_boole) {
			mLunch_iv.setImageResource(R.drawable.green_on);
		} else {
			mLunch_iv.setImageResource(R.drawable.rem_off);
		}
	}

	/**
	 * Writes all eight flags under the same keys initViews reads. It runs only from the Save
	 * button, so leaving through Cancel or the home item discards toggles made on this visit.
	 */
	private void saveValues() {

		mPreferences.saveValueIntoPreference("mMorning_boole",
				mMorning_boole);
		mPreferences.saveValueIntoPreference("mReminders_boole",
				mReminders_boole);
		mPreferences.saveValueIntoPreference("mFitness_boole", mFitness_boole);
		mPreferences.saveValueIntoPreference("mErgonomics_boole",
				mErgonomics_boole);
		mPreferences.saveValueIntoPreference("mCommunitybuddy_boole",
				mCommunitybuddy_boole);
		mPreferences.saveValueIntoPreference("mEvents_boole", mEvents_boole);
		mPreferences.saveValueIntoPreference("mGoodEvening_boole",
				mGoodEvening_boole);
		mPreferences.saveValueIntoPreference("mLunch_boole", mLunch_boole);

	}

	/**
	 * Cancel comes from the inflated bar view; Save is looked up through the activity after the
	 * custom view has been attached to the action bar.
	 */
	View mCancel_b;
	Button mSave_b;

	/**
	 * Replaces the default action bar content with an inflated layout and hides the home, up and
	 * title elements so only that layout shows. Both buttons end the activity; only Save persists
	 * the flags first.
	 */
	private void setcustomActionBar() {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.new_reminder_custom_bar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#21b11e")));

		mCancel_b = v.findViewById(R.id.home_lyt);
		TextView title = (TextView) v.findViewById(R.id.title_tv);
		title.setText("Global Settings");
		mSave_b = (Button) findViewById(R.id.over_image);
		mSave_b.setTextColor(Color.WHITE);
		mSave_b.setText("Save");
		mSave_b.setVisibility(View.VISIBLE);
		mCancel_b.setBackgroundDrawable(Utils
				.getBackGroundState("#21b11e", "#e2efd9"));

		mSave_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveValues();
				finish();
			}
		});
		mCancel_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The home item also closes the screen without saving; the call still passes on to the
	 * superclass afterwards.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();

			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Notification sound URIs in the same order as the adapter entries from the latest
	 * getNotificationSounds call, so an adapter position can index this list directly.
	 */
	ArrayList<String> list;

	/**
	 * Queries the notification ringtones through RingtoneManager and fills the adapter with titles
	 * and list with URIs in step, one entry each per cursor row.
	 */
	public ArrayAdapter<String> getNotificationSounds() {
		RingtoneManager ringtoneMgr = new RingtoneManager(this);
		ringtoneMgr.setType(RingtoneManager.TYPE_NOTIFICATION);

		Cursor alarmsCursor = ringtoneMgr.getCursor();

		list = new ArrayList<String>();

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				SettingsScreen.this, android.R.layout.select_dialog_item);
		while (alarmsCursor.moveToNext()) {
			alarmsCursor.getString(0);
			String notificationUri = alarmsCursor.getString(2) + "/" + alarmsCursor.getString(0);
			String notificationName = alarmsCursor.getString(1);
			arrayAdapter.add(notificationName);
			list.add(notificationUri);
		}
		return arrayAdapter;
	}

	/**
	 * Shows the notification sounds as a single-choice list; picking one stores its URI under
	 * NSOUND right away, independent of the Save button.
	 */
	private void showDialog() {
		AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
		builderSingle.setIcon(R.drawable.logo_am);
		builderSingle.setTitle("Notification Sound");

		final ArrayAdapter<String> arrayAdapter = getNotificationSounds();

		builderSingle.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builderSingle.setAdapter(arrayAdapter,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped adapter position, valid for list because both were
						// filled in the same loop.
						mPreferences.saveValueIntoPreference("NSOUND",
								list.get(which));
						dialog.dismiss();

					}
				});

		builderSingle.show();

	}

}
