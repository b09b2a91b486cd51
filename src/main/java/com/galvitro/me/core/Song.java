package com.galvitro.me.core;

import android.graphics.Bitmap;

/**
 * A track from the device's media store, with its album cover if one was found.
 */
public class Song {
	String id;
	String title;
	String album;
	String album_id;
	String artist;
	String artist_id;
	String data;
	String duration;
	String track;
	String path;
	Bitmap bitmap;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setAlbum(String album) {
		this.album = album;
	}
	public void setAlbum_id(String album_id) {
		this.album_id = album_id;
	}
	public void setArtist(String artist) {
		this.artist = artist;
	}
	public void setArtist_id(String artist_id) {
		this.artist_id = artist_id;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public void setTrack(String track) {
		this.track = track;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
