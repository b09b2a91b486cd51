package com.galvitro.me.core;

import java.io.File;

import android.net.Uri;

/**
 * A picked file (profile photo) before upload: where it is, its name, type and size.
 */
public class Attachment {
	Uri uri;
	String name;
	String mimeType;
	String type;
	String displaySize;
	File file;
	long size;
	long attachmentSize;

	public Uri getUri() {
		return uri;
	}
	public void setUri(Uri uri) {
		this.uri = uri;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMimeType() {
		return mimeType;
	}
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	public void setType(String type) {
		this.type = type;
	}
	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public void setDisplaySize(String displaySize) {
		this.displaySize = displaySize;
	}
	public void setAttachmentSize(long attachmentSize) {
		this.attachmentSize = attachmentSize;
	}
}
