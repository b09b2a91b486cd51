package com.galvitro.me.commutebuddy;

import android.location.Address;
import android.location.Geocoder;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test geocoder backend: the text "lat,lng" gives that point, and a point gives the address line "lat,lng". */
@Implements(Geocoder.class)
public class PointGeocoder {

	@Implementation
	protected List<Address> getFromLocationName(String name, int max) {
		String[] p = name.split(",");
		Address a = new Address(Locale.US);
		a.setLatitude(Double.parseDouble(p[0]));
		a.setLongitude(Double.parseDouble(p[1]));
		return Arrays.asList(a);
	}

	@Implementation
	protected List<Address> getFromLocation(double lat, double lng, int max) {
		Address a = new Address(Locale.US);
		a.setAddressLine(0, lat + "," + lng);
		return Arrays.asList(a);
	}
}
