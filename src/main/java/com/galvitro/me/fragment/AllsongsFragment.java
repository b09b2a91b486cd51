/*
 * Lists every audio track on external storage and opens a player screen for a tapped one.
 * onCreateView inflates the layout and calls initViews, which wires the adapter, shows the host's
 * progress indicator and starts a background task. That task reads the media store through
 * getAllSongs, which builds one Song per row with cover art from the LRU cache below;
 * onPostExecute stores the result in mSongsList only if the host is still on screen. playMusic
 * maps a tapped row to its media id, getSong refills the host's sSongsCursor list with the
 * matching rows, and the player starts only if that list is non-empty.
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
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.galvitro.me.Utils;
import com.galvitro.me.adapter.MusicAdapter;
import com.galvitro.me.calendar.AndroidBuildingMusicPlayerActivity;
import com.galvitro.me.calendar.PlayListActivity;
import com.galvitro.me.core.Song;
import com.solvoto.me.R;

import java.io.FileDescriptor;
import java.util.ArrayList;

public class AllsongsFragment extends Fragment {

    View rootView;
    private ListView mMusicListview;
    MusicAdapter mMusicAdapter;
    public ArrayList<Song> mSongsList = new ArrayList<Song>();
    ProgressBar mProgressBar;
    /**
     * Shared decode options: RGB_565 takes two bytes per pixel instead of four, so a 300x300 cover
     * costs 180,000 bytes rather than 360,000.
     */
    static final BitmapFactory.Options BITMAP_OPTIONS = new BitmapFactory.Options();
    Context mContext;
    PlayListActivity instance;
    ProgressBar progressBar;

    static {
        BITMAP_OPTIONS.inPreferredConfig = Bitmap.Config.RGB_565;
        BITMAP_OPTIONS.inDither = false;
    }

    /**
     * Query projection read by position, so index 0 is the id and indexes 1 and 9 both name the
     * DATA column, feeding setData and setPath alike; reordering entries changes what every setter
     * receives.
     */
    public static final String[] columns = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.DATA
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.music_activity, container, false);
        initViews();
        return rootView;
    }

    public void initViews() {

        // The host must be a PlayListActivity or this cast throws; instance is later also read
        // from the background thread in getAllSongs.
        instance = (PlayListActivity) getActivity();
        mContext = getActivity();
        mMusicListview = (ListView) rootView.findViewById(R.id.assist_me_music_list);

        mMusicAdapter = new MusicAdapter(mContext, this);
        mMusicListview.setAdapter(mMusicAdapter);
        instance.visibleProgressbar();
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        // At or above Utils.targetVesrion the task runs on the thread pool rather than queuing
        // behind other AsyncTasks on the serial executor.
        if (Utils.currentapiVersion >= Utils.targetVesrion) {
            new RegisterDeviceToken().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new RegisterDeviceToken().execute();
        }


    }

    /**
     * Loads the song list off the main thread; despite its name it only calls getAllSongs.
     */
    private class RegisterDeviceToken extends AsyncTask<String, Void, ArrayList<Song>> {
        @Override
        protected void onPostExecute(ArrayList<Song> result) {
            super.onPostExecute(result);
            // Results are applied only while the host reports isOnScreen, but isOnprocess is
            // cleared either way so the host is not left marked busy.
            if (instance.isOnScreen) {
                mSongsList = result;
                mMusicAdapter.notifyDataSetChanged();
                instance.hideProgressbar();
                mProgressBar.setVisibility(View.GONE);
            }

            instance.isOnprocess = false;

        }

        @Override
        protected ArrayList<Song> doInBackground(String... strings) {

            return getAllSongs();
        }
    }

    /**
     * Returns an empty list when the cursor is null or empty. As a side effect it also stores the
     * list on instance.mSongsList, from the background thread, before returning it.
     */
    private ArrayList<Song> getAllSongs() {
        ArrayList<Song> mSongsList = new ArrayList<Song>();
        String orderBy = MediaStore.Audio.Media.TITLE;
        Song song;
        // managedQuery ties the cursor to the activity lifecycle, which is why it is not closed
        // here.
        Cursor mSongsCursor = instance.managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);

        if (mSongsCursor != null && mSongsCursor.getCount() > 0) {

            int count = mSongsCursor.getCount();
            for (int i = 0; i < count; i++) {
                mSongsCursor.moveToPosition(i);
                song = new Song();

                song.setId(mSongsCursor.getString(mSongsCursor.getColumnIndex(columns[0])));
                // Cover lookup is keyed by the numeric media id; if parseLong throws on a
                // non-numeric id, the song simply has no art and the loop carries on.
                try {
                    song.setBitmap(getCover(Long.parseLong(mSongsCursor.getString(mSongsCursor.getColumnIndex(columns[0])))));
                } catch (Exception e) {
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
                song.setPath(mSongsCursor.getString(mSongsCursor.getColumnIndex(columns[9])));
                mSongsList.add(song);

            }
        }
        instance.mSongsList = mSongsList;
        return mSongsList;
    }

    //Get album art of a song by its media id
    public Bitmap getCover(Long id) {
        Bitmap bt = null;
        try {
            if (sCoverCache == null) {
                sCoverCache = new CoverCache(mContext.getApplicationContext());
            }
            bt = sCoverCache.get(id);
        } catch (Exception e) {
        }
        return bt;
    }

    /**
     * Held per fragment instance, so a newly created fragment starts with an empty cache.
     */
    private CoverCache sCoverCache = null;

    //Used to get the album art from the android file systems
    private static class CoverCache extends LruCache<Long, Bitmap> {
        private final Context mContext;

        public CoverCache(Context context) {
            super(6 * 1024 * 1024);
            mContext = context;
        }

        @Override
        public Bitmap create(Long id) {
            String path = "content://media/external/audio/media/" + id + "/albumart";
            Uri uri = Uri.parse(path);
            ContentResolver contentResolver = mContext.getContentResolver();
            Bitmap bt = null;

            try {
                ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(uri, "r");
                if (pfd != null) {
                    try {
                        FileDescriptor fd = pfd.getFileDescriptor();
                        bt = BitmapFactory.decodeFileDescriptor(fd, null, BITMAP_OPTIONS);
                    } finally {
                        // Runs in finally so the descriptor is closed even when decoding throws.
                        pfd.close();
                    }
                }
            } catch (Exception e) {
                // Failed to load Album Art
            }

            return bt;
        }

        @Override
        protected int sizeOf(Long key, Bitmap value) {
            // Counts real pixel bytes, e.g. a 300 px RGB_565 row is 600 bytes, times 300 rows
            // gives 180,000.
            return value.getRowBytes() * value.getHeight();
        }
    }

    /**
     * Called with a clicked row view; getPositionForView gives the index into mSongsList, so that
     * list must be in the adapter's order.
     */
    public void playMusic(View view) {

        int position = mMusicListview.getPositionForView(view);
        String id = mSongsList.get(position).getId();
        // Builds the selection "_id=<id>" by concatenation; getSong receives this where-clause,
        // not a bare id.
        getSong(MediaStore.Audio.Media._ID + "=" + id);
        // The player opens only when the query found the track; otherwise the click has no effect.
        if(instance.sSongsCursor != null && instance.sSongsCursor.size() > 0) {
            Intent intent = new Intent(getActivity(), AndroidBuildingMusicPlayerActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Runs on the main thread, cover decoding included. It empties the host's shared sSongsCursor
     * list and appends each matching row, so the host's list must already exist.
     */
    private void getSong(String id) {


        Song song;
        String orderBy = MediaStore.Audio.Media.TITLE;
        Cursor mSongsCursor = getActivity().managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, id, null, orderBy);
        if(instance.sSongsCursor != null){
            instance.sSongsCursor.clear();
        }

        if (mSongsCursor != null && mSongsCursor.getCount() > 0) {

            int count = mSongsCursor.getCount();
            for (int i = 0; i < count; i++) {
                mSongsCursor.moveToPosition(i);
                song = new Song();

                song.setId(mSongsCursor.getString(mSongsCursor.getColumnIndex(columns[0])));
                try {
                    song.setBitmap(getCover(Long.parseLong(mSongsCursor.getString(mSongsCursor.getColumnIndex(columns[0])))));
                } catch (Exception e) {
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
                song.setPath(mSongsCursor.getString(mSongsCursor.getColumnIndex(columns[9])));
                instance.sSongsCursor.add(song);

            }

        }


    }
}
