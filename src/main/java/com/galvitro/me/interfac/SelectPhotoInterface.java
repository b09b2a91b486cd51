package com.galvitro.me.interfac;

/**
 * Where the new profile photo comes from, as picked in the photo source dialog.
 */
public interface SelectPhotoInterface {

	void selectGallery();

	void selectCamera();
}
