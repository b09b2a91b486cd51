/*
 * Plots every commute address held by CommuteMApDBHelper as a marker on a hybrid map, titled with
 * its address type. For each address the string latitude and longitude are parsed, the camera is
 * moved there, and a zoom to level 15 is animated. The view therefore ends on the last address
 * that parsed.
 */
package com.galvitro.me.CommuteMap;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solvoto.me.R;

import java.util.ArrayList;

public class GMapActivity extends Activity {

	LatLng TutorialsPoint;
	Context context;
    private GoogleMap googleMap; 
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gmap);
		 getIntent().getExtras();
		context = this;
		// Any failure is only logged. This includes a missing map fragment, and the map keeps
		// the markers added so far.
		try {
		if (googleMap == null) {
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		}

				
		googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
	    ArrayList<AddressDetailsPojo> addressDetailsPojosList=new CommuteMApDBHelper(context).getCommuteMapLocationList();
		for(int i=0;i<addressDetailsPojosList.size();i++){
			
			AddressDetailsPojo addressDetailsPojo=addressDetailsPojosList.get(i);

		// Coordinates are stored as strings. An address whose value does not parse is logged
		// and skipped.
		try {
		// Coordinates come from getLatitude and getLongitute as strings; Double.parseDouble throws
		// NumberFormatException for text like an empty value, which the catch below turns into a
		// skip.
		TutorialsPoint = new LatLng(Double.parseDouble(addressDetailsPojo.getLatitude()),Double.parseDouble(addressDetailsPojo.getLongitute()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			continue;
		}
		MarkerOptions TP = new MarkerOptions().position(TutorialsPoint).title(addressDetailsPojo.getAddresstype());
		// The camera is recentered for every marker. With three addresses where the second fails
		// to parse, the view ends on the third.
		CameraUpdate center=CameraUpdateFactory.newLatLng(TutorialsPoint);
		CameraUpdate zoom=CameraUpdateFactory.zoomTo(15);
		googleMap.moveCamera(center);
		googleMap.animateCamera(zoom);
		googleMap.addMarker(TP);
		}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
