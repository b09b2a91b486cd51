package com.galvitro.me.simplecropimage;

import android.app.Activity;

/**
 * Crops the image file given in the extra image-path.
 */
public class CropImage extends Activity {
}
