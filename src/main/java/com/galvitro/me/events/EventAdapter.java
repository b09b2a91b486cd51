/*
 * Adapter that renders an All instance's eventlist as rows showing name, location, date and time,
 * RSVP count and an on/off icon. Taps are sent back to that instance with the tapped view: the
 * icon calls removiAdd, a row click calls update, and a long press shows a confirmation dialog
 * whose OK calls deleteList. The owner maps the view back to a list position. The list is read
 * live, so the owner must call notifyDataSetChanged after changing it. ViewHolder caches each
 * recycled row's view lookups.
 */
package com.galvitro.me.events;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.CircleView;
import com.galvitro.me.Utils;
import com.galvitro.me.core.Schedules;
import com.galvitro.me.core.User;
import com.solvoto.me.R;

import java.util.Calendar;

public class EventAdapter extends BaseAdapter {

	static CircleView circle;
	static User user;
	private LayoutInflater mInflater;
	long dateMillis;
	Context context;
	CircleView photoView;
	public EventAdapter(Context context,All instance2) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.instance=instance2;

	}


	private int lastPosition = -1;

	@Override
	public int getCount() {
		return instance.eventlist.size();
		
	}

	@Override
	public Object getItem(int arg0) {
	
		return instance.eventlist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}
	All instance;
	All allHelper = new All();
	int vv = 1;
	@Override
	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder;
		if (arg1 == null) {
			arg1 = mInflater.inflate(R.layout.scheduleitem, null);
			holder = new ViewHolder();

			holder.name = (TextView) arg1.findViewById(R.id.eventname);

			holder.datee = (TextView) arg1.findViewById(R.id.dat);
			holder.owner = (TextView) arg1.findViewById(R.id.ownr);
			holder.descriptionView = (TextView) arg1.findViewById(R.id.descr);
			holder.del=(ImageView)arg1.findViewById(R.id.button1);
			
			holder.rsvpView = (TextView) arg1.findViewById(R.id.cnt1);

			holder.rsvpView.setVisibility(View.VISIBLE);
		

			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}

		Schedules ev = instance.eventlist.get(arg0);

		instance.eventlist.size();

		holder.name.setText(ev.getName());

    // The date is split on "/" into day, month and year, and the time on ":" into hour and minute.
    // For example, "18:30" sets hour 18 and minute 30. Too few parts or a non-numeric part throws.
    String iiii[] = ev.getDate().split("/");
    String ii[] = ev.getTime().split(":");
    // Only hour and minute are set, so the rest of this Calendar keeps the current moment. It is
    // used only to format the time.
    Calendar datetime1 = Calendar.getInstance();
	datetime1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(ii[0]));
	datetime1.set(Calendar.MINUTE, Integer.parseInt(ii[1]));
	long ti = datetime1.getTimeInMillis();

		holder.descriptionView.setText("Where: "+ev.getLocation());

		Calendar datetime122 = Calendar.getInstance();
		datetime122.set(Calendar.DAY_OF_MONTH, Integer.parseInt(iiii[0]));
		// Calendar months start at 0, so a stored month of m is set as m - 1.
		datetime122.set(Calendar.MONTH, Integer.parseInt(iiii[1])-1);
		datetime122.set(Calendar.YEAR, Integer.parseInt(iiii[2]));
		 dateMillis = datetime122.getTimeInMillis();
		
		holder.datee.setText("At: "+Utils.healthCardDateSiteVieving1(dateMillis)+" - "+Utils.healthCardTimeSiteVieving(ti));
	
		holder.rsvpView.setText("RSVP : "+ev.getAcceptcnt()+"/" +ev.getTotalcnt());
		
		holder.rsvpView.setVisibility(View.VISIBLE);
			new MyImageLoader(context);

			ev.getLocation();
			
		String bt=ev.getComment();
		// A comment of "yes" in any case shows event_on, and anything else shows event_off.
		if(bt.equalsIgnoreCase("yes"))
		{
			holder.del.setBackgroundResource(R.drawable.event_on);
		}
		else
		{
			holder.del.setBackgroundResource(R.drawable.event_off);
		}
		
			// Listeners are set on every call, including for recycled rows, but they carry no
			// position. The owner resolves the row from the view it is given.
			holder.del.setOnClickListener(new View.OnClickListener() 
			{


				@Override
				public void onClick(View arg0) 
				{
						
					instance.removiAdd(arg0);

				}
			});

			arg1.setOnClickListener(new View.OnClickListener() 
			{

				@Override
				public void onClick(View v) 
				{
					instance.update(v);
				}
			});
			
			holder.owner.setVisibility(View.GONE);
			
			arg1.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(final View v) {
					
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("Alert")
					       .setMessage("Are You Sure you want to delete the event")
					       .setCancelable(false)
					       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					           @Override
					           public void onClick(DialogInterface dialog, int id) {
					        	   // v is the long-pressed row view. deleteList maps it to a
					        	   // position with getPositionForView.
					        	   instance.deleteList(v);
					        	    	}

							

							
					       })
					       
					       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					           @Override
					           public void onClick(DialogInterface dialog, int id) {
					           }
					       });
					
					AlertDialog alert = builder.create();
					alert.show();
					
					
					// Returning true consumes the long press, so lifting the finger does not
					// also run the click listener and open the details screen.
					return true;
				}
			});
			
			
			return arg1;
	}
	
	

	class ViewHolder {
		TextView name;
		TextView datee;
		TextView rsvpView;
		CircularImageView1 photoView2;
		TextView descriptionView;
		ImageView del;
		TextView owner;
		ImageView weth;

	}
	


	
	
	
}
