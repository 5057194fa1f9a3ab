/*
 * Builds on QuotesGalleryAdapter: the constructor runs the quotes adapter's own setup, then
 * overwrites the inherited collection with the six sticker resource ids listed here.
 */
package com.example.photoframe.adapter;

import android.content.Context;

import com.zennorel.hd.td.photo.effects.frame.pstr.R;

/** The quotes gallery over the sticker drawables instead. */
public class StickerGalleryAdapter extends QuotesGalleryAdapter {

	public static Integer[] stickerCollection = { R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3,
			R.drawable.sticker4, R.drawable.sticker5, R.drawable.sticker6 };

	public StickerGalleryAdapter(Context c) {
		super(c);
		collection = stickerCollection;
	}
}
