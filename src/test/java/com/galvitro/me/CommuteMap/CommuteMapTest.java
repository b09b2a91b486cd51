package com.galvitro.me.CommuteMap;

import static com.galvitro.me.Waits.locationAt;
import static com.galvitro.me.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvitro.me.Accounts;
import com.galvitro.me.Preferences;
import com.galvitro.me.commutebuddy.PointGeocoder;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.solvoto.me.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Commute map: the four address slots and the saved places, from the address screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PointGeocoder.class)
public class CommuteMapTest {

	Context ctx;
	int uid;
	CommuteMApDBHelper db;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		uid = Accounts.signIn(ctx, "Ann").getUserid();
		db = new CommuteMApDBHelper(ctx);
	}

	CommuteMapAddress openSlots() throws Exception {
		CommuteMapAddress slots = Robolectric.buildActivity(CommuteMapAddress.class, new Intent(ctx, CommuteMapAddress.class)).setup().get();
		waitFor(() -> !Util.progressDialog.isShowing());
		return slots;
	}

	static <T extends Activity> T next(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	static GoogleMap map(Activity a) {
		return ((MapFragment) a.getFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	JSONArray server(String reply) throws Exception {
		return new JSONObject(reply).getJSONArray("Data");
	}

	@Test
	public void officeAddressLandsInSlotTwoAndOnTheMap() throws Exception {
		CommuteMapAddress slots = openSlots();
		slots.findViewById(R.id.officebutton).performClick();
		MapLocationSelection form = next(slots, MapLocationSelection.class);
		((EditText) form.findViewById(R.id.add1)).setText("220 Castro St");
		((EditText) form.findViewById(R.id.city)).setText("Mountain View");
		((EditText) form.findViewById(R.id.State)).setText("CA");
		((EditText) form.findViewById(R.id.country)).setText("US");
		form.findViewById(R.id.over_image).performClick();
		waitFor(() -> db.addressFinder(2).length() > 0);
		assertEquals("", db.addressFinder(1));
		assertEquals("2", server(new WebServices(ctx).getMiniMapProfileLocationList(uid)).getJSONObject(0).getString("location_id"));
		assertEquals(db.addressFinder(2), ((TextView) openSlots().findViewById(R.id.officeaddr)).getText().toString());

		GoogleMap map = map(Robolectric.buildActivity(GMapActivity.class).setup().get());
		assertEquals("Office", map.markers.get(0).title);
		assertEquals(37.4192, map.cameraTarget.latitude, 0);
	}

	@Test
	public void currentPlaceIsSavedListedShownAndDeleted() throws Exception {
		locationAt(37.4215, -122.083);

		CommuteMapAddress slots = openSlots();
		slots.findViewById(R.id.saveloc).performClick();
		MySaveedLocNameSelect name = next(slots, MySaveedLocNameSelect.class);
		((EditText) name.findViewById(R.id.myloname)).setText("Pizza");
		name.findViewById(R.id.locSave_button).performClick();
		waitFor(() -> db.getSavedLocationList().size() == 1);
		assertEquals("37.4215,-122.083", server(new WebServices(ctx).getSavedLocationList(uid, 0)).getJSONObject(0).getString("location_address"));
		name.findViewById(R.id.locSave_button).performClick();
		assertEquals("Name already exists", ShadowToast.getTextOfLatestToast());

		GetFavLocationList list = next(name, GetFavLocationList.class);
		waitFor(() -> !Util.progressDialog.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.lv.getChildAt(0);
		assertEquals("Pizza", ((TextView) row.findViewById(R.id.Fav_name)).getText().toString());
		row.performClick();
		GoogleMap map = map(next(list, GMapMyLocationActivity.class));
		assertEquals("Pizza", map.markers.get(0).title);
		assertEquals(-122.083, map.cameraTarget.longitude, 0);

		row.findViewById(R.id.delete_ib).performClick();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		waitFor(list::isFinishing);
		assertEquals(0, db.getSavedLocationList().size());
		assertEquals(0, server(new WebServices(ctx).getSavedLocationList(uid, 0)).length());
	}

	@Test
	public void anAddressWithoutCoordinatesLeavesTheOthersOnTheMap() throws Exception {
		AddressDetailsPojo home = new AddressDetailsPojo();
		home.setLocID(1);
		home.setAddresstype("Home");
		db.saveCommuteMapList(home);
		AddressDetailsPojo office = new AddressDetailsPojo();
		office.setLocID(2);
		office.setAddresstype("Office");
		office.setLatitude("37.4192");
		office.setLongitute("-122.0839");
		db.saveCommuteMapList(office);
		GoogleMap map = map(Robolectric.buildActivity(GMapActivity.class).setup().get());
		assertEquals("Office", map.markers.get(0).title);
	}

	@Test
	public void homeStatusOpensAsSavedAndTheNextTapTurnsItOff() throws Exception {
		Robolectric.buildActivity(CommuteBuddyHomeAddress.class).setup().get().findViewById(R.id.checkbox1).performClick();
		View box = Robolectric.buildActivity(CommuteBuddyHomeAddress.class).setup().get().findViewById(R.id.checkbox1);
		assertEquals("0", box.getTag());
		box.performClick();
		assertFalse(new Preferences(ctx, ctx.getPackageName()).getValueFromPreference("homestatus", true));
	}
}
