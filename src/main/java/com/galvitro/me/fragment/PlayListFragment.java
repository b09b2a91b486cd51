/*
 * Shows the device's music albums in a list and starts a player for the album a row stands for. A
 * background task queries the MediaStore album table and hands the resulting cursor to the adapter
 * once the host activity is on screen. playSong maps a tapped row to its album id, loads that
 * album's songs into the static PlayListActivity.sSongsCursor list through getSong, and opens the
 * player only when at least one song was found. Cover bitmaps come from a per-fragment LRU cache
 * that decodes artwork from the media provider on a miss.
 */
package com.galvitro.me.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galvitro.me.Utils;
import com.galvitro.me.adapter.AlbumsCustomAdapter;
import com.galvitro.me.calendar.AndroidBuildingMusicPlayerActivity;
import com.galvitro.me.calendar.PlayListActivity;
import com.galvitro.me.core.Song;
import com.solvoto.me.R;

import java.io.FileDescriptor;

public class PlayListFragment extends Fragment{
	
	ListView mAlbumListView;

	private Cursor mAlbumCursor;
	
	AlbumsCustomAdapter mAlbumAdapter;
	
	/**
	 * Host activity; its isOnScreen flag decides whether the loaded album cursor is applied.
	 */
	PlayListActivity instance;
	ProgressBar mProgressBar;
	
	View rootView;
	
	Context mContext;
	
	/**
	 * Built on first use in getCover and kept for the life of this fragment.
	 */
	private CoverCache sCoverCache=null;
	
	/**
	 * RGB_565 uses two bytes per pixel, which halves each cover's size against ARGB_8888 and lets
	 * more covers fit in the cache budget.
	 */
	static final BitmapFactory.Options BITMAP_OPTIONS=new BitmapFactory.Options();
	
	static {
		BITMAP_OPTIONS.inPreferredConfig = Bitmap.Config.RGB_565;
		BITMAP_OPTIONS.inDither = false;
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
	    rootView = inflater.inflate(R.layout.music_activity,container,false);
		initViews();
		return rootView;
	}
	
	 /**
	  * Inits the view
	  * */
	
	public void initViews(){
		
		instance = (PlayListActivity) getActivity();
		mContext = getActivity();
		
		mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		
		mAlbumListView = (ListView) rootView.findViewById(R.id.assist_me_music_list);
		
		// The thread-pool executor on newer API levels lets this load run beside other tasks;
		// older levels use plain execute.
		if (Utils.currentapiVersion >= Utils.targetVesrion) {
			new RegisterDeviceToken().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new RegisterDeviceToken().execute();
		}
		
		
		
	}
	
	public static final String[] columns = new String[] {
		MediaStore.Audio.Media._ID,
		MediaStore.Audio.Media.DATA, 
		MediaStore.Audio.Media.TITLE,
		MediaStore.Audio.Media.ALBUM, 
		MediaStore.Audio.Media.ARTIST,
		MediaStore.Audio.Media.ALBUM_ID,
		MediaStore.Audio.Media.ARTIST_ID,
		MediaStore.Audio.Media.DURATION,
		MediaStore.Audio.Media.TRACK
	};
	
	
	/**
	 * Returns each album's id and name, ordered by album name; the id column is what playSong
	 * reads later.
	 */
	private Cursor getAllBums() {
		
		
		final String orderBy = MediaStore.Audio.Albums.ALBUM;
		String column[] = {
				
				MediaStore.Audio.Albums._ID,
				MediaStore.Audio.Albums.ALBUM,
		};
		
		return instance.managedQuery(
				MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, column, null,
				null, orderBy);
	}
	

	
	/**
	 * The row's position is used as a cursor position, so the adapter rows must follow
	 * mAlbumCursor's order.
	 */
	public void playSong(View v){
		int pos = mAlbumListView.getPositionForView(v);
		Intent intent = new Intent(getActivity(), AndroidBuildingMusicPlayerActivity.class);
		mAlbumCursor.moveToPosition(pos);
		String id = mAlbumCursor.getString(mAlbumCursor.getColumnIndex(MediaStore.Audio.Albums._ID));
		// Builds a selection such as "album_id=12" so that only that album's songs are loaded.
		getSong(MediaStore.Audio.Media.ALBUM_ID + "=" + id);
		// With no matching songs the player is not started and no toast is shown.
		if(PlayListActivity.sSongsCursor!=null && PlayListActivity.sSongsCursor.size()>0)
		{
			Toast.makeText(mContext, PlayListActivity.sSongsCursor.size() + " Songs Playing",Toast.LENGTH_LONG).show();
			startActivity(intent);
		}
		
	}
	
/**
 * Clears the shared song list and refills it in title order, one Song per row. The same list is
 * what the player activity is started with.
 */
private void getSong(String where) {
		
		
		
		final String orderBy = MediaStore.Audio.Media.TITLE;
		
		Cursor mSongsCursor = getActivity().managedQuery(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, where,
				null, orderBy);
		
		if(PlayListActivity.sSongsCursor!=null)
			PlayListActivity.sSongsCursor.clear();
		
		if(mSongsCursor!=null)
		{
			
			for(int i=0;i<mSongsCursor.getCount();i++)
			{
				mSongsCursor.moveToPosition(i);
				Song song = new Song();
				song.setId(mSongsCursor.getString(mSongsCursor.getColumnIndex(columns[0])));
				try
				{
				// A cover lookup that fails for any reason leaves this song's bitmap null, so one
				// bad row never stops the loop.
				song.setBitmap(getCover(Long.parseLong(mSongsCursor.getString(mSongsCursor.getColumnIndex(columns[0])))));
				}
				catch(Exception e){
					song.setBitmap(null);
				}
				song.setData(mSongsCursor.getString(mSongsCursor.getColumnIndex(columns[1])));
				song.setTitle(mSongsCursor.getString(mSongsCursor.getColumnIndex(columns[2])));
				song.setAlbum(mSongsCursor.getString(mSongsCursor.getColumnIndex(columns[3])));
				song.setArtist(mSongsCursor.getString(mSongsCursor.getColumnIndex(columns[4])));
				song.setAlbum_id(mSongsCursor.getString(mSongsCursor.getColumnIndex(columns[5])));
				song.setArtist_id(mSongsCursor.getString(mSongsCursor.getColumnIndex(columns[6])));
				song.setDuration(mSongsCursor.getString(mSongsCursor.getColumnIndex(columns[7])));
				song.setTrack(mSongsCursor.getString(mSongsCursor.getColumnIndex(columns[8])));
				song.setPath(mSongsCursor.getString(mSongsCursor.getColumnIndex(columns[1])));
				PlayListActivity.sSongsCursor.add(song);
				
				
				
			}
		}
		
	}

/**
 * Returns null when the cache cannot be built or the lookup throws; getSong passes each song's _ID
 * here.
 */
public Bitmap getCover(final Long albumid) {
	Bitmap bmap=null;
	try{
	
	if (sCoverCache==null)
		sCoverCache = new CoverCache(mContext.getApplicationContext());
		bmap= sCoverCache.get(albumid);
	
	}
	catch(Exception e)
	{
		
	}
	return bmap;
}

/**
 * On a miss, LruCache.get calls create and caches what it returns; a null from create is not
 * stored, so it is tried again on the next get.
 */
private static class CoverCache extends LruCache<Long, Bitmap> {
	private final Context mContext;

	public CoverCache(Context context) {
		// The budget is in bytes because sizeOf reports each bitmap's byte count rather than
		// counting entries.
		super(6291456); // cache size is amount of bytes for 6Mb
		mContext = context;
	}



	@Override
	public Bitmap create(final Long mAlbumId) {
		Uri sArtworkUri= Uri.parse("content://media/external/audio/media/");
		Bitmap b = null;
		Uri uri = Uri
				.parse(sArtworkUri+String.valueOf(mAlbumId)+"/albumart");
		final ContentResolver res = mContext.getContentResolver();

		try {
			// The descriptor is closed in the finally block even if decoding throws; any exception
			// leaves b null.
			ParcelFileDescriptor fd = res.openFileDescriptor(uri,"r");
			if (fd != null) {
				try {
					final FileDescriptor filedescriptor = fd.getFileDescriptor();
					b = BitmapFactory.decodeFileDescriptor(filedescriptor, null,
							BITMAP_OPTIONS);
				} finally {
					fd.close();
				}
			}
		} catch (Exception e) {
			
		}
		return b;
	}

	@Override
	protected int sizeOf(Long paramlong, Bitmap paramBitmap) {
		// For example a 300x300 RGB_565 cover uses 600 bytes per row times 300 rows, 180000 bytes,
		// so about 34 such covers fit before the least recently used ones are evicted.
		return paramBitmap.getRowBytes() * paramBitmap.getHeight();
	}

}
	
private class RegisterDeviceToken extends AsyncTask<String, Void, Cursor> {

	@Override
	protected void onPostExecute(final Cursor result) {
		super.onPostExecute(result);
		if (instance.isOnScreen) {
			
			// An empty or null cursor leaves the list without an adapter, but both progress
			// indicators are still hidden.
			if(result!=null && result.getCount()>0){
			mAlbumCursor = result;	
			mAlbumAdapter = new AlbumsCustomAdapter(mAlbumCursor, mContext,PlayListFragment.this );
		mAlbumListView.setAdapter(mAlbumAdapter);
			}
		mProgressBar.setVisibility(View.GONE);
		instance.hideProgressbar();
		}
	}

	@Override
	protected Cursor doInBackground(String... strings) {	
		return getAllBums();
	}

}

}
