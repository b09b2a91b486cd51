package com.galvitro.me.calendar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.core.Song;
import com.solvoto.me.R;

/**
 * Plays PlayListActivity.sSongsCursor in order: play/pause, next, previous, with the title shown.
 */
public class AndroidBuildingMusicPlayerActivity extends Activity implements OnClickListener, OnCompletionListener {
	MediaPlayer mPlayer;
	List<Song> mSongs;
	public int mCurrent;
	TextView mTitle;
	Button mPlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		// A copy: the list screens clear the shared list when they pick other songs
		mSongs = new ArrayList<Song>(PlayListActivity.sSongsCursor);
		mTitle = (TextView) findViewById(R.id.songTitle);
		mPlay = (Button) findViewById(R.id.btnPlay);
		mPlay.setOnClickListener(this);
		findViewById(R.id.btnNext).setOnClickListener(this);
		findViewById(R.id.btnPrevious).setOnClickListener(this);
		mPlayer = new MediaPlayer();
		mPlayer.setOnCompletionListener(this);
		playSong(0);
	}

	public void playSong(int index) {
		mCurrent = index;
		Song song = mSongs.get(index);
		mTitle.setText(song.getTitle());
		try {
			mPlayer.reset();
			mPlayer.setDataSource(song.getPath());
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {
			mPlayer.reset();
			mPlay.setText("Play");
			Toast.makeText(this, "Cannot play " + song.getTitle(), Toast.LENGTH_SHORT).show();
			return;
		}
		mPlay.setText("Pause");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPlay:
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
				mPlay.setText("Play");
			} else {
				mPlayer.start();
				mPlay.setText("Pause");
			}
			break;
		case R.id.btnNext:
			playSong((mCurrent + 1) % mSongs.size());
			break;
		case R.id.btnPrevious:
			playSong((mCurrent + mSongs.size() - 1) % mSongs.size());
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mCurrent + 1 < mSongs.size())
			playSong(mCurrent + 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPlayer.release();
	}
}
