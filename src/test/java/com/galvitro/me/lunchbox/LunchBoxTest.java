package com.galvitro.me.lunchbox;

import static com.galvitro.me.Waits.locationAt;
import static com.galvitro.me.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galvitro.me.Accounts;
import com.galvitro.me.AssistMe;
import com.galvitro.me.LocalClock;
import com.galvitro.me.NavigationUtils;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.events.ReminderReciever1;
import com.galvitro.me.ws.WebServices;
import com.solvoto.me.R;

/** News, the lunch reminder, restaurants with favourites and the Places fallback, help. */
@RunWith(RobolectricTestRunner.class)
public class LunchBoxTest {
	@Rule
	public LocalClock clock = new LocalClock(12, 0); // lunch time
	Context ctx = RuntimeEnvironment.getApplication();
	User me;

	@Before
	public void signIn() throws Exception {
		me = Accounts.signIn(ctx, "Lu");
	}

	/** The next started activity of this class (others started meanwhile are passed over). */
	Intent started(Class<?> c) {
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			if (i.getComponent().getClassName().equals(c.getName()))
				return i;
		return null;
	}

	<T extends Activity> T open(Class<T> c) {
		return Robolectric.buildActivity(c, started(c)).setup().get();
	}

	static View row(ListView lv, int pos) {
		lv.measure(0, 0);
		lv.layout(0, 0, 1000, 2000);
		return lv.getChildAt(pos);
	}

	YelpSearchListActivity restaurants(String category) throws InterruptedException {
		YelpSearchListActivity a = Robolectric.buildActivity(YelpSearchListActivity.class,
				new Intent(ctx, YelpSearchListActivity.class).putExtra("CATEGORY", category)).setup().get();
		waitFor(() -> a.findViewById(R.id.progressbar).getVisibility() == View.GONE);
		return a;
	}

	static List<String> names(YelpSearchListActivity a) {
		List<String> out = new ArrayList<String>();
		for (Business b : a.businessObjsList)
			out.add(b.getName());
		return out;
	}

	JSONArray serverFavourites() throws Exception {
		return new JSONObject(new WebServices(ctx).getFavouriteRestaurants(me.getUserid(), 0)).getJSONArray("data");
	}

	boolean noServerFavourites() {
		try {
			return serverFavourites().length() == 0;
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void newsListsTheFeedAndATapOpensTheLink() throws Exception {
		// a favourite saved from another device comes down with the news
		Business deli = new Business("Market Street Deli", "", "");
		deli.setLatitude("37.789");
		deli.setLongitute("-122.401");
		new WebServices(ctx).saveFavouriteRestaurants(me.getUserid(), deli);

		AssistMe home = Robolectric.buildActivity(AssistMe.class, new Intent(ctx, AssistMe.class)).setup().get();
		home.findViewById(R.id.news_image).performClick();
		NewsScreen news = open(NewsScreen.class);
		ListView lv = (ListView) news.findViewById(R.id.listview);
		waitFor(() -> lv.getAdapter().getCount() == 8 && new DBHelper(ctx).getRestaurant().size() == 1);
		assertEquals("City opens new bike lanes downtown", ((TextView) row(lv, 0).findViewById(R.id.name_tv)).getText().toString());
		assertEquals("Market Street Deli", new DBHelper(ctx).getRestaurant().get(0).getName());

		row(lv, 1).performClick();
		Intent web = started(WebViewActivity.class);
		assertEquals("http://news.example/regional-final", web.getStringExtra("NEWSURL"));
		assertFalse(web.getBooleanExtra("CHECK", true));
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		assertEquals("http://news.example/regional-final", shadowOf((android.webkit.WebView) page.findViewById(R.id.webvie_lyt)).getLastLoadedUrl());
	}

	@Test
	public void lunchReminderOffersCategoriesAndPizzaListsNearbyPlaces() throws Exception {
		locationAt(37.4220, -122.0841);
		new ReminderReciever1().onReceive(ctx, new Intent(ctx, ReminderReciever1.class));
		LunchBoxDialog box = open(LunchBoxDialog.class);
		assertEquals("Lunch Reminder", ((TextView) box.findViewById(R.id.title_tv)).getText().toString());
		ListView categories = (ListView) box.findViewById(R.id.list_desc);
		assertEquals(9, categories.getCount()); // the food kinds, then the favourites
		assertEquals("Pizza", categories.getItemAtPosition(0));

		shadowOf(categories).performItemClick(0);
		assertTrue(box.isFinishing());
		YelpSearchListActivity list = open(YelpSearchListActivity.class);
		waitFor(() -> list.businessObjsList.size() > 0);
		assertEquals(Arrays.asList("Luigi's Pizza Kitchen"), names(list));
		assertEquals("45 Charleston Rd,Mountain View,CA", list.businessObjsList.get(0).getAddress());

		row((ListView) list.findViewById(R.id.user_lv), 0).performClick();
		Intent web = started(WebViewActivity.class);
		assertEquals("http://m.yelp.com/biz/luigis-pizza-kitchen", web.getStringExtra("NEWSURL"));
		assertTrue(web.getBooleanExtra("CHECK", false));
	}

	@Test
	public void starSavesAFavouriteOnTheServerAndStarringAgainRemovesIt() throws Exception {
		locationAt(37.4220, -122.0841);
		YelpSearchListActivity pizza = restaurants("Pizza");
		row((ListView) pizza.findViewById(R.id.user_lv), 0).findViewById(R.id.select_image).performClick();
		waitFor(() -> pizza.mHashMap.containsKey("37.4215-122.083"));
		assertEquals("Luigi's Pizza Kitchen", serverFavourites().getJSONObject(0).getString("name"));

		new ReminderReciever1().onReceive(ctx, new Intent(ctx, ReminderReciever1.class));
		shadowOf((ListView) open(LunchBoxDialog.class).findViewById(R.id.list_desc)).performItemClick(8);
		YelpSearchListActivity favourites = open(YelpSearchListActivity.class);
		assertEquals("Favorite", ((TextView) favourites.getSupportActionBar().getCustomView().findViewById(R.id.title_tv)).getText().toString());
		assertEquals(Arrays.asList("Luigi's Pizza Kitchen"), names(favourites));
		row((ListView) favourites.findViewById(R.id.user_lv), 0).findViewById(R.id.select_image).performClick();
		assertTrue(new DBHelper(ctx).getRestaurant().isEmpty());
		waitFor(this::noServerFavourites);
	}

	@Test
	public void placesFallbackRunsWhenYelpFindsNothing() throws Exception {
		locationAt(37.4220, -122.0841);
		assertEquals(Arrays.asList("Green Basket Grocers", "Daily Fresh Market", "Luigi's Pizza Kitchen", "Sakura Noodle House",
				"Bay Burger Stop"), names(restaurants("Mexican")));
	}

	@Test
	public void withoutALocationYelpSearchesTheUsersCity() throws Exception {
		restaurants("Pizza");
		assertEquals("Location and City not available", ShadowToast.getTextOfLatestToast());

		me.setCity("Mountain View");
		new DBHelper(ctx).saveUser(me);
		assertEquals(Arrays.asList("Luigi's Pizza Kitchen"), names(restaurants("Pizza")));
		YelpSearchListActivity none = restaurants("Mexican"); // Places finds nothing without a position
		assertTrue(none.businessObjsList.isEmpty());
		assertEquals(View.VISIBLE, none.findViewById(R.id.empty_tv).getVisibility());
	}

	@Test
	public void helpOpensFromThePopup() throws Exception {
		AssistMe home = Robolectric.buildActivity(AssistMe.class, new Intent(ctx, AssistMe.class)).setup().get();
		home.findViewById(R.id.over_image).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(NavigationUtils.sHelp));
		HelpActivity help = open(HelpActivity.class);
		ViewGroup scroll = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(ctx.getString(R.string.help_text), ((TextView) scroll.getChildAt(0)).getText().toString());
	}

	@Test
	public void unstarringAFavouriteFromAnEarlierSearchRemovesItFromTheServer() throws Exception {
		locationAt(37.4220, -122.0841);
		YelpSearchListActivity first = restaurants("Pizza");
		row((ListView) first.findViewById(R.id.user_lv), 0).findViewById(R.id.select_image).performClick();
		waitFor(() -> first.mHashMap.containsKey("37.4215-122.083"));
		YelpSearchListActivity later = restaurants("Pizza");
		row((ListView) later.findViewById(R.id.user_lv), 0).findViewById(R.id.select_image).performClick();
		waitFor(this::noServerFavourites);
	}
}
