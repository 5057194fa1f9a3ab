package com.example.photoframe.adapter;

import com.zennorel.hd.td.photo.effects.frame.pstr.R;

/**
 * A frame's index in frames reaches WorkActivity as "framepos", so reordering the array changes
 * which frame opens.
 */
public class FrameItem {

	/** The frames offered by the frame chooser, drawn over the photo in the editor. */
	public static int[] frames = { R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4 };

	/**
	 * A drawable resource id; 0 until setThumbnail is called.
	 */
	private int mThumbnail;

	public int getThumbnail() {
		return mThumbnail;
	}

	public void setThumbnail(int thumbnail) {
		this.mThumbnail = thumbnail;
	}
}
