/*
 * Renders the rejectedeventlist of a RejectedEvents activity as list rows. It reads that field on
 * every call, so after notifyDataSetChanged the rows match the activity's latest fetch. Each row
 * shows the name, the inviter, the date and time, the location and the RSVP counts. Its accept
 * button calls acceptevents and a tap on the row calls update, and both find the row again with
 * getPositionForView.
 */
package com.galvitro.me.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.CircleView;
import com.galvitro.me.Utils;
import com.galvitro.me.core.Schedules;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.solvoto.me.R;

import java.util.Calendar;

public class Rejected_events_adapter extends BaseAdapter {
	private LayoutInflater mInflater;
	Context c;
	RejectedEvents al = new RejectedEvents();
	int vv = 1;
	static CircleView circle;
	static User user;
	RejectedEvents instancereject;
	long di;

	/**
	 * Only the first argument is kept; it serves as the context, the inflater source and the
	 * activity whose list and handlers are used.
	 */
	public Rejected_events_adapter(RejectedEvents context, RejectedEvents instance) {

		c = context;
		mInflater = LayoutInflater.from((Context) context);
		instancereject = context;
	}

	/**
	 * The count follows the activity's list size, so clearing that list before a fetch empties the
	 * rows on the next redraw.
	 */
	public int getCount() {
		return instancereject.rejectedeventlist.size();
	}

	public Object getItem(int position) {
		return instancereject.rejectedeventlist.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A recycled row reuses the views found when it was first inflated, which are cached in
		// its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.scheduleitem, null);

			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.eventname);
			holder.owner = (TextView) convertView.findViewById(R.id.ownr);
			holder.datee = (TextView) convertView.findViewById(R.id.dat);
			holder.accept = (Button) convertView.findViewById(R.id.acceptevent);
			holder.des = (TextView) convertView.findViewById(R.id.descr);

			holder.del = (ImageView) convertView.findViewById(R.id.button1);
			
			holder.rsvpcnt = (TextView) convertView.findViewById(R.id.cnt);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.owner.setVisibility(View.VISIBLE);
		Schedules ev = instancereject.rejectedeventlist.get(position);
		int iqsize=instancereject.rejectedeventlist.size();
		
			holder.name.setText(ev.getName());

			int own = ev.getOwner();
			// The inviter is looked up in the local user table by the event's owner id.
			User use=new DBHelper(c).getUserBYid(own);
			String t=use.getName();
			holder.owner.setText("Invited by: "+t);
			// Date is stored as day/month/year, time as hour:minute
			String[] iiii=ev.getDate().split("/");
			
			String[] ii=ev.getTime().split(":");
			Calendar datetime12=Calendar.getInstance();
			// A time of "18:30" sets hour 18 and minute 30 on today's calendar; only the clock
			// part of ti is used for the time text.
			datetime12.set(Calendar.HOUR_OF_DAY,Integer.parseInt(ii[0]));
			datetime12.set(Calendar.MINUTE,Integer.parseInt(ii[1]));
			long ti=datetime12.getTimeInMillis();
		
			holder.des.setText("Where: " + ev.getLocation());
			Calendar datetime1=Calendar.getInstance();
			datetime1.set(Calendar.DATE, Integer.parseInt(iiii[0]));
			// Calendar months are zero-based, so a stored month of 3 becomes 2. The time of day on
			// datetime1 stays at the current moment, and di is used only for the date text.
			datetime1.set(Calendar.MONTH,Integer.parseInt(iiii[1])-1);
			datetime1.set(Calendar.YEAR,Integer.parseInt(iiii[2]));
			
			di=datetime1.getTimeInMillis();
			holder.datee.setText("At: "+Utils.healthCardDateSiteVieving1(di) +" - " +Utils.healthCardTimeSiteVieving(ti));
	    	
			holder.rsvpcnt.setText("RSVP : "+ev.getAcceptcnt()+"/"+ev.getTotalcnt());
			holder.rsvpcnt.setVisibility(View.VISIBLE);
			String bt=ev.getComment();
			if(bt.equalsIgnoreCase("yes")){
				holder.del.setBackgroundResource(R.drawable.event_on);
			}
			else{
				holder.del.setBackgroundResource(R.drawable.rem_off);
			}
			holder.accept.setVisibility(View.VISIBLE);
			holder.accept.setOnClickListener(new View.OnClickListener() {

				public void onClick(View clicked) {
					instancereject.acceptevents(clicked);
				}
			});
			MyImageLoader imegloader = new MyImageLoader(c);
			String userstatus = "";

			 userstatus = ev.getLocation();
			String bt1=ev.getComment();
			if(bt1.equalsIgnoreCase("yes")){
				holder.del.setBackgroundResource(R.drawable.event_on);
			}
			else{
				holder.del.setBackgroundResource(R.drawable.rem_off);
			}
			// The flag icon chosen above is hidden in this list.
			holder.del.setVisibility(View.GONE);
			// The listener sits on the whole row view; update receives that view and resolves its
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					instancereject.update(v);
				}
			});

		return convertView;
	}

	class ViewHolder {

		ImageView  del;
		TextView name, des,  rsvpcnt,owner,datee;
		Button accept;
		
		
		CircularImageView1 prf;
		ImageView weth;

	}
}
