package com.galvitro.me.calendar;

import static com.galvitro.me.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.me.fragment.AllsongsFragment;
import com.galvitro.me.fragment.PlayListFragment;
import com.solvoto.me.R;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	/** The device's media store: songs and albums as MediaStore serves them. */
	public static class Media extends ContentProvider {
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("create table media(_id integer, _data text, title text, album text, artist text,"
					+ " album_id integer, artist_id integer, duration integer, track integer)");
			db.execSQL("create table albums(_id integer primary key, album text)");
			song(1, "Cedar", 10, "First");
			song(2, "Birch", 20, "Second");
			song(3, "Aspen", 10, "First");
			return true;
		}

		void song(int id, String title, int album, String albumName) {
			db.execSQL("insert into media values(?,?,?,?,'Artist',?,1,1000,1)",
					new Object[] { id, "/music/" + title + ".mp3", title, albumName, album });
			db.execSQL("insert or replace into albums values(?,?)", new Object[] { album, albumName });
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/" + title + ".mp3"),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
		}

		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	PlayListActivity screen;

	@Before
	public void setUp() throws Exception {
		Robolectric.setupContentProvider(Media.class, "media");
		// opened as the device opens its music app
		Intent music = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MUSIC);
		ActivityInfo found = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(music, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
		screen = (PlayListActivity) Robolectric.buildActivity(Class.forName(found.name).asSubclass(Activity.class),
				music.setClassName(found.packageName, found.name)).setup().get();
		ListView songs = list(0);
		waitFor(() -> songs.getAdapter().getCount() >= 3 && list(1).getAdapter() != null);
	}

	ListView list(int page) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments())
			if (page == 0 ? f instanceof AllsongsFragment : f instanceof PlayListFragment)
				return (ListView) f.getView().findViewById(R.id.assist_me_music_list);
		return null;
	}

	View row(ListView list, int position) {
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	AndroidBuildingMusicPlayerActivity player() {
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(AndroidBuildingMusicPlayerActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(AndroidBuildingMusicPlayerActivity.class, started).setup().get();
	}

	String title(AndroidBuildingMusicPlayerActivity player) {
		return ((TextView) player.findViewById(R.id.songTitle)).getText().toString();
	}

	@Test
	public void allSongsPlayInOrderAndOneSongKeepsTheList() {
		ListView songs = list(0);
		assertEquals(3, songs.getAdapter().getCount());
		assertEquals("Aspen", ((TextView) row(songs, 0).findViewById(R.id.name_tv)).getText().toString());

		shadowOf(screen).clickMenuItem(R.id.menu_allsongs);
		AndroidBuildingMusicPlayerActivity player = player();
		assertEquals("Aspen", title(player));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.mPlayer).getState());
		player.findViewById(R.id.btnNext).performClick();
		assertEquals("Birch", title(player));

		row(songs, 2).performClick();
		assertEquals(3, songs.getAdapter().getCount());
		player = player();
		assertEquals("Cedar", title(player));
		assertEquals(DataSource.toDataSource("/music/Cedar.mp3"), shadowOf(player.mPlayer).getDataSource());
	}

	@Test
	public void anAlbumPlaysOnlyItsSongs() {
		ListView albums = list(1);
		assertEquals(2, albums.getAdapter().getCount());
		row(albums, 0).performClick();
		AndroidBuildingMusicPlayerActivity player = player();
		assertEquals("Aspen", title(player));
		player.findViewById(R.id.btnNext).performClick();
		assertEquals("Cedar", title(player));
		assertEquals(DataSource.toDataSource("/music/Cedar.mp3"), shadowOf(player.mPlayer).getDataSource());
		player.findViewById(R.id.btnNext).performClick();
		assertEquals("Aspen", title(player));
	}
}
