package com.example.photoframe.util;

import android.graphics.Bitmap;

/**
 * Static, so the image outlives any one activity, and tests set it back to null.
 */
public class Constants {

	/** The editor's main image; null until the user sets one. */
	public static Bitmap MAIN_IMAGE_BITMAP;
}
