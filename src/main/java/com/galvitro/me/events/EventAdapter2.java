/*
 * Binds each FBEvents entry from Invites.fbeventlist to a scheduleitem row, showing its name,
 * location and date text, with "NA" in place of any empty field. Child views are cached in a
 * ViewHolder tag so that recycled rows skip the lookups. The count and the items are read live
 * from the Invites list, so the adapter holds no copy of its own.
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
import com.galvitro.me.core.FBEvents;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

public class EventAdapter2 extends BaseAdapter {
    Context context;	
    private LayoutInflater mInflater;
	Invites invites;
	static CircleView circle;
 
	public EventAdapter2(Context context,Invites invites) {    	
	
    	this.context = context;
        mInflater = LayoutInflater.from(context);
        this.invites=invites;
    }
	
	@Override
	public int getCount() {
		
		return invites.fbeventlist.size();
		
	}

	@Override
	public Object getItem(int position) {
		
		return invites.fbeventlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Every row reports id 0, so rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Views are inflated and cached only when no recycled row is passed in.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.scheduleitem, null);
		 
			holder = new ViewHolder();
			holder.prf=(CircleView) convertView.findViewById(R.id.circularImageView1);
			holder.name = (TextView) convertView.findViewById(R.id.eventname);
			holder.datee=(TextView) convertView.findViewById(R.id.dat);
			holder.des=(TextView) convertView.findViewById(R.id.descr);
		  
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();		    	
		}
		
		// Every row gets the same image from invites.path, loaded off the UI thread and cached.
		UrlImageViewHelper.setUrlDrawable(holder.prf, invites.path);
 		FBEvents event = invites.fbeventlist.get(position);
 		int k=invites.fbeventlist.size();
    	
    	  // Each field is checked on its own, so an event with a name but no date shows its name
    	  // and "NA" for the date; a null field throws on length().
    	  if(event.getFbname().length()>0)    		   
    	 { 	
			holder.name.setText(event.getFbname());
    	 }
    	  else
    	  {
    		  holder.name.setText("NA");
    	  }
    	  if(event.getFblocation().length()>0)    		   
     	 { 	
 			holder.des.setText(event.getFblocation());
     	 }
    	  else
    	  {
    		  holder.des.setText("NA");
    	  }
    	  if(event.getFbdate().length()>0)    		   
     	 { 	
 			holder.datee.setText(event.getFbdate());
     	 }
    	  else
    	  {
    		  holder.datee.setText("NA");
    	  }
  
		return convertView;
	}

	static class ViewHolder {
		TextView name, datee, des;
		CircleView prf;
		Button del;
		ImageView weth;
	}
}
