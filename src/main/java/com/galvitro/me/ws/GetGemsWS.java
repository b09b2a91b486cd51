package com.galvitro.me.ws;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.galvitro.me.Utils;
import com.galvitro.me.bo.UserNearestLocations;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.lunchbox.Business;
import com.galvitro.me.lunchbox.Checkin_Nearby_Places_Parser;
import com.galvitro.me.lunchbox.GooglePlaces;

import java.util.ArrayList;

/**
 * Looks up the gyms near the user and stores them.
 */
public class GetGemsWS extends AsyncTask<Void, Void, Void> {
	Context mContext;

	/**
	 * Starts the lookup at once. Without a last known position nothing is looked up.
	 */
	public GetGemsWS(Context context) {
		mContext = context;
		execute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		Location location = Utils.getUserLastKnownLocation(mContext);
		if (location == null)
			return null;
		Checkin_Nearby_Places_Parser parser = new Checkin_Nearby_Places_Parser();
		parser.process(new GooglePlaces().getPlaces("gym", location), mContext);
		ArrayList<UserNearestLocations> gyms = new ArrayList<UserNearestLocations>();
		for (Business business : parser.places) {
			UserNearestLocations gym = new UserNearestLocations();
			// A place is known by its position, so a gym found again is not stored twice.
			gym.setId(business.getLatitude() + "," + business.getLongitute());
			gym.setName(business.getName());
			gym.setAddress(business.getAddress());
			gym.setType("gym");
			gym.setLattitude(business.getLatitude());
			gym.setLongitude(business.getLongitute());
			gyms.add(gym);
		}
		new DBHelper(mContext).saveFitnessCenters(gyms);
		return null;
	}
}
