/*
 * Shows the user's upcoming reminders for one mode as a list, grouped under TODAY, TOMORROW and
 * FEATURES header rows and rebuilt from the local database on every resume. The public methods
 * that take a View map that view to its index in mEventsList before acting. Toggling writes the
 * new on/off state to the database and reloads. Deleting first asks for confirmation, then calls
 * the web service in the background and removes the local row only when the reply is non-blank.
 * selectedPos and isOnProcess carry the chosen row and the busy flag from the dialog to that task.
 */
package com.galvitro.me.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.ReminderAdapter;
import com.galvitro.me.calendar.NewReminderActivity;
import com.galvitro.me.core.CalenderEvent;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import java.util.ArrayList;

public class RemindersFragments extends Fragment {
	SimpleSideDrawer slide_me;
	ImageView overlay_iv;
	ReminderAdapter mReminderAdapter;
	/**
	 * Header rows and events in display order; indexes from getPositionForView point into this
	 * list, so it must match what the ListView shows.
	 */
	public ArrayList<CalenderEvent> mEventsList=new ArrayList<CalenderEvent>();
	private ListView calendarListview;
	LinearLayout mTextView;
	Preferences mPreferences;
	Context mContext;
	Button add_reminder;
	int mode = 1;
	boolean isOnScrenn=true;
	/**
	 * Index into mEventsList of the row confirmed for deletion; both the background step and the
	 * result step of the delete task read it.
	 */
	int selectedPos=0;
	/**
	 * Set while a delete is running so a second confirmation dialog cannot start another one.
	 */
	boolean isOnProcess=false;
	/**
	 * The mode is passed straight to DBHelper.getRemainders to pick which reminders are listed.
	 * It is kept in the arguments too, so a fragment the system re-creates keeps its mode.
	 */
	public RemindersFragments(int moode) {
		mode=moode;
		Bundle args = new Bundle();
		args.putInt("mode", moode);
		setArguments(args);
	}
	public RemindersFragments() {
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The stored argument wins; when the key is absent the field's current value (1 by
		// default) is kept.
		mode = getArguments().getInt("mode", mode);
		final View rootView = inflater.inflate(R.layout.assist_me_calendar,
				container, false);
		mContext=getActivity();
		mPreferences=new Preferences(mContext,mContext.getPackageName());
		calendarListview = (ListView) rootView
				.findViewById(R.id.assist_me_events_list);
		add_reminder=(Button)rootView.findViewById(R.id.add_reminder);
		mTextView=(LinearLayout)rootView.findViewById(R.id.empty_tv);
		mReminderAdapter=new ReminderAdapter(mContext,this);
		calendarListview.setAdapter(mReminderAdapter);
		add_reminder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,NewReminderActivity.class);
				startActivity(intent);
			}
		});
		// Tapping the empty-state panel opens the same blank new-reminder form as the add button,
		// with no extras.
		mTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,NewReminderActivity.class);
				startActivity(intent);
			}
		});
		
		return rootView;
		
	}
	
	
	/**
	 * Rebuilds mEventsList from the database for the stored USERSID (-1 if unset) and keeps only
	 * events whose signed day difference is 0 or more, each group after its header row. For
	 * differences -2, 0, 0, 3 the list is TODAY, the 0 and 0 events, FEATURES, the 3 event.
	 */
	private void refresh() {
		ArrayList<CalenderEvent> eventList=new DBHelper(mContext).getRemainders(mode,mPreferences.getValueFromPreference("USERSID", -1));
		ArrayList<CalenderEvent> filteredList=new ArrayList<CalenderEvent>();
		// One flag per header, so each header appears once, just before the first event of its
		// group; for differences 1, 0, 1 the list is TOMORROW, the 1 event, TODAY, the 0 event,
		// the second 1 event.
		boolean isNew1=true,isNew2=true,isNew3=true;
		if(eventList.size()>0){
			for(int i=0;i<eventList.size();i++){			
				int dif=Utils.getSignedDiffInDays(eventList.get(i).getStartTime());
				
				if(dif==0){
					if(isNew1){
						isNew1=false;
						CalenderEvent event=new CalenderEvent();
						event.setName("TODAY");
						event.setHead(true);
						event.setHeaderType(1);
						filteredList.add(event);
						
					}
				}else if(dif==1){
					if(isNew2){
						isNew2=false;
						CalenderEvent event=new CalenderEvent();
						event.setName("TOMORROW");

						event.setHeaderType(2);
						event.setHead(true);
						filteredList.add(event);
					}
				}else if(dif>1){
					if(isNew3){
					isNew3=false;
					CalenderEvent event=new CalenderEvent();
					event.setName("FEATURES");

					event.setHeaderType(3);
					event.setHead(true);
					filteredList.add(event);
				}
				}
				// past reminders are left out
				if(dif>=0)
				filteredList.add(eventList.get(i));
				
			}
		}
		// The field is replaced with a new list rather than changed in place.
		mEventsList=new ArrayList<CalenderEvent>(filteredList);
		
		// add_reminder is hidden in both branches; only the empty panel switches, so an empty list
		// leaves that panel as the way to add a reminder.
		if(mEventsList.size()>0){
			add_reminder.setVisibility(View.GONE);
			mTextView.setVisibility(View.GONE);
		}else{
			add_reminder.setVisibility(View.GONE);
			mTextView.setVisibility(View.VISIBLE);
		}
		mReminderAdapter.notifyDataSetChanged();
		
	}
	
	public void removiAdd(View v){
		int pos=calendarListview.getPositionForView(v);
		// Any isOn value other than 1 is written as 1, so the toggle always stores 0 or 1; refresh
		// then reloads the rows from the database.
		if(mEventsList.get(pos).getIsOn()==1){
			new DBHelper(mContext).updateReminder(mEventsList.get(pos), 0);
			refresh();
		}else{
			new DBHelper(mContext).updateReminder(mEventsList.get(pos), 1);
			refresh();
		}
	}

	public void showDetails(View v){
		int pos=calendarListview.getPositionForView(v);
		Intent intent = new Intent(mContext, NewReminderActivity.class);
		Bundle b =new Bundle();
		// The whole event goes as a Serializable under EVENT, whereas the add buttons start the
		// same activity with no extras.
		b.putSerializable("EVENT", mEventsList.get(pos));
		intent.putExtras(b);
		startActivity(intent);
	}
	
	public void showAlertDialogAll(final View v) {
		if (!isOnProcess){
			// The row index is captured when the dialog opens and copied to selectedPos only when
			// the user confirms.
			final int pos = calendarListview.getPositionForView(v);

		try {
			Rect displayRectangle = new Rect();
			Window window = getActivity().getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
			final Dialog customDialog = new Dialog(mContext);
			customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

			customDialog.setCancelable(true);
			LayoutInflater li = LayoutInflater.from(mContext);
			View view = li.inflate(R.layout.custom_dialog_twobuttons, null);
			Button postive_b = (Button) view.findViewById(R.id.positive_b);
			Button negative_b = (Button) view.findViewById(R.id.nagtive_b);
			TextView title_tv=(TextView)view.findViewById(R.id.title_tv);
			title_tv.setTextColor(Color.parseColor("#f77b15"));
			View lineview=view.findViewById(R.id.line_view);
			lineview.setBackgroundColor(Color.parseColor("#f77b15"));
			postive_b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					customDialog.cancel();
					selectedPos=pos;
					if (Utils.haveNetworkConnection(mContext)) {
						isOnProcess=true;
						visibleProgressbar();
						// At or above Utils.targetVesrion the task runs on the thread pool instead
						// of the default executor.
						if(Utils.currentapiVersion >= Utils.targetVesrion){
							new DeleateRemainderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							}else{
								new DeleateRemainderTask().execute();
							}
					} else {
						Toast.makeText(
								mContext, getString(R.string.NO_INTERNET_MESSAGE),
								Toast.LENGTH_SHORT).show();

					}
				}
			});
			negative_b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					customDialog.cancel();
				}
			});
			customDialog.setContentView(view);
			// The dialog takes 90% of the visible frame width, e.g. 972 px for a 1080 px frame.
			// Any exception while building the dialog is caught, and then no dialog is shown.
			customDialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9),ViewGroup.LayoutParams.WRAP_CONTENT);	
			customDialog.show();
			} catch (Exception ex) {
			}
		}
	}
	
	public void visibleProgressbar() {
		
	}
	
	public void hideProgressbar() {
		
	}
	//removeRemainderTask
	private class DeleateRemainderTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(isOnScrenn){
			// A non-blank server reply counts as success; the local row is then deleted by its
			// primary id and the list reloaded. isOnProcess is cleared only inside the isOnScrenn
			// branch.
			if(result!=null&&result.trim().length()>0){
				new DBHelper(mContext).deleteReminder(mEventsList.get(selectedPos).getPrimaryid());
				refresh();
			}
			hideProgressbar();
			isOnProcess=false;
			}
		}
		@Override
		protected String doInBackground(String... params) {
			String result;
			// The web service is given the event's server id, while the local delete uses
			// getPrimaryid.
			result = new WebServices(mContext).deleteReminder(mEventsList.get(selectedPos).getId());
			return result;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloading on resume makes reminders added or edited in NewReminderActivity appear on
		// return.
		refresh();
		
	}
	}
