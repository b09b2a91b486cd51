/*
 * Binds each Schedules entry in the CreatedByMe list to a reusable scheduleitem row, showing the
 * name, the inviting owner looked up by id through DBHelper, the location, the formatted date and
 * time, the RSVP tally and an on or off icon chosen from the comment field. Row widgets are cached
 * in a ViewHolder tag so that recycled rows skip the view lookups. The adapter keeps no copy of
 * the data: the count and the items are read live from createdByMe.eventlist, so that list must
 * change before the list view is refreshed. Taps on the reject button, on the icon, on the row and
 * a confirmed long press are all passed back to the CreatedByMe instance.
 */
package com.galvitro.me.events;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class EventAdapter1 extends BaseAdapter {
    Context context;	
    private LayoutInflater mInflater;
	CreatedByMe createdByMe;
	static CircleView circle;
	static User user;
	CreatedByMe cr=new CreatedByMe();
	/**
	 * Holds the date millis of the row bound most recently, since each getView call overwrites it.
	 */
	long di1;
	
	public EventAdapter1(Context context,CreatedByMe createdByMe) {    	
		this.context = context;
        mInflater = LayoutInflater.from(context);
        this.createdByMe = createdByMe;
    }
	
	@Override
	public int getCount() {
		
		return createdByMe.eventlist.size();
	}

	@Override
	public Object getItem(int position) {
		
		return createdByMe.eventlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Every row reports id 0, so callers cannot tell rows apart by id and must use the
		// position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated once
		// and its child views are cached in a ViewHolder tag; otherwise the cached holder is
		// reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.scheduleitem, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.eventname);
			holder.owner = (TextView) convertView.findViewById(R.id.ownr);
			holder.reject = (Button) convertView.findViewById(R.id.rejectevent);
			holder.des=(TextView) convertView.findViewById(R.id.descr);
			holder.del = (ImageView) convertView.findViewById(R.id.button1);
			holder.datee=(TextView) convertView.findViewById(R.id.dat);
			holder.rsvpcnt=(TextView) convertView.findViewById(R.id.cnt);
			holder.rsvpcnt.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	       holder.owner.setVisibility(View.VISIBLE);
	    	Schedules ev = createdByMe.eventlist.get(position); 
	    	holder.name.setText(ev.getName());
	    	int own=ev.getOwner();
	    	// The owner is looked up on every bind, and the returned user is used at once, so the
	    	// owner id must exist in the database.
	    	DBHelper db= new DBHelper(context);
	    	User use=db.getUserBYid(own);
	    	String t = use.getName();
	    	holder.owner.setText("Invited by: " + t);	    	
	    	// The date text is split as day/month/year and the time as hour:minute, so "14:30"
	    	// gives hour 14 and minute 30; any other shape makes parseInt or the array index
	    	// throw.
	    	String [] ds=ev.getDate().split("/");
	    	String [] dt=ev.getTime().split(":");
	    	long ti;
	    	Calendar datetime1 = Calendar.getInstance();
	    	 // Only hour and minute are set, so the rest of ti comes from the current moment.
	    	 datetime1.set(Calendar.HOUR_OF_DAY,Integer.parseInt(dt[0]));
	    	 datetime1.set(Calendar.MINUTE, Integer.parseInt(dt[1]));
		    	ti=datetime1.getTimeInMillis();	
	    	holder.des.setText("Where: " + ev.getLocation());
	    	Calendar datetime1122 = Calendar.getInstance();
	    	datetime1122.set(Calendar.DAY_OF_MONTH, Integer.parseInt(ds[0]));
	    	 // Calendar months start at zero, so month text 3 becomes 2.
	    	 datetime1122.set(Calendar.MONTH, Integer.parseInt(ds[1])-1);
	    	datetime1122.set(Calendar.YEAR, Integer.parseInt(ds[2]));	   
	    	di1=datetime1122.getTimeInMillis();
	    	holder.datee.setText("At: " + Utils.healthCardDateSiteVieving1(di1) + " - " + Utils.healthCardTimeSiteVieving(ti));	
	    	holder.rsvpcnt.setText("RSVP : " +ev.getAcceptcnt()+"/"+ ev.getTotalcnt());
	    	holder.rsvpcnt.setVisibility(View.VISIBLE);			
	    	
	    	// "yes" in any case selects the on icon, and every other value selects the off icon.
	    	if(ev.getComment().equalsIgnoreCase("yes")||ev.getComment().equalsIgnoreCase("YES"))
	        {    	    	
	    		holder.del.setBackgroundResource(R.drawable.event_on);
	        }
	        else 	
	        {
	        	holder.del.setBackgroundResource(R.drawable.event_off);	       
	        }

	    // Listeners are set again on every bind so that a recycled row acts on its current data;
	    // each one passes the clicked view, not the position, to CreatedByMe.
	    holder.reject.setVisibility(View.VISIBLE);   
	    holder.reject.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) {
			createdByMe.rejectevents(v);	
			}			
		});
	   
	    
	    holder.del.setOnClickListener(new View.OnClickListener() 
	    {			
	    	@Override
	    	public void onClick(View v) {	    		
	    		createdByMe.removiAdd(v);
	    	
	    	}
	    });
	    
		    convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					createdByMe.update(v);					
				}
			});
		    convertView.setOnLongClickListener(new View.OnLongClickListener() {

		        @Override
		        public boolean onLongClick(View v) {
		        	// The delete runs only after Ok is pressed; Cancel, and a dialog that cannot
		        	// be cancelled, leave the list untouched.
		        	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);                
		            alertDialogBuilder.setTitle("Alert")
		            .setMessage("Are You Sure you want to delete the event")
		            .setCancelable(false)
		           .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
		            	@Override
		            	public void onClick(DialogInterface dialog,int id) {
		            		
		            		createdByMe.deleteList(v);		            		
		             }
		            })
		            .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick(DialogInterface dialog,int id) {
		                }
		            });
		                 AlertDialog alertDialog = alertDialogBuilder.create();               
		                 alertDialog.show();  
		            // Returns true, so the long press is consumed and no click follows.
		            return true;
		        }
		    });	    	 
		return convertView;
	}

	static class ViewHolder {
		TextView name, datee, des ,rsvpcnt;
		TextView owner;
		CircularImageView1 prf;
		Button reject;
		ImageView weth;
		ImageView del;
	}
}
