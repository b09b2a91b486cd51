/*
 * Shows a single location from the intent as a titled marker on a hybrid map, centered at zoom 15.
 * The double extras "lat" and "long" give the position and the "name" extra gives the title. Any
 * exception, including a missing extras bundle, is caught and logged.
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

public class GMapMyLocationActivity extends Activity {

	LatLng TutorialsPoint;
	Context context;
    private GoogleMap googleMap; 
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gmap);
		 Bundle b=getIntent().getExtras();
		context = this;
		try {
		if (googleMap == null) {
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		}

				
		googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

		// Bundle.getDouble returns 0.0 for a missing key, so extras without coordinates place the
		// marker at latitude 0, longitude 0.
		TutorialsPoint = new LatLng(b.getDouble("lat"),b.getDouble("long"));
		MarkerOptions TP = new MarkerOptions().position(TutorialsPoint).title(b.getString("name"));
		CameraUpdate center=CameraUpdateFactory.newLatLng(TutorialsPoint);
		CameraUpdate zoom=CameraUpdateFactory.zoomTo(15);
		// The camera jumps to the point at once; only the zoom change is animated.
		googleMap.moveCamera(center);
		googleMap.animateCamera(zoom);
		googleMap.addMarker(TP);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
