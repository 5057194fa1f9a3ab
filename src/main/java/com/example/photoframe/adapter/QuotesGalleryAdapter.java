/*
 * Feeds a Gallery from a static array of 20 drawable ids, creating a new ImageView for each
 * position. The collection field starts as quotesCollection and is what getCount, getItem and
 * getView read. The item background comes from the theme in the constructor.
 */
package com.example.photoframe.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zennorel.hd.td.photo.effects.frame.pstr.R;

public class QuotesGalleryAdapter extends BaseAdapter {

	int imageBackground;

	private Context mContext;

	/**
	 * Public and static, so the same ids can be looked up by index outside the adapter.
	 */
	public static Integer[] quotesCollection = {
	R.drawable.qot1, R.drawable.qot2, R.drawable.qot3, R.drawable.qot4, R.drawable.qot5, R.drawable.qot6,
			R.drawable.qot7,R.drawable.qot8, R.drawable.qot9,

			R.drawable.qot10,
			R.drawable.qot11,R.drawable.qot12, R.drawable.qot13, R.drawable.qot14, R.drawable.qot15, R.drawable.qot16,
			R.drawable.qot17,R.drawable.qot18, R.drawable.qot19, R.drawable.qot20,

	};

	/** The drawables this gallery shows; subclasses point it at their own collection. */
	Integer[] collection = quotesCollection;

	public int getCount() {
		return collection.length;
	}

	public Object getItem(int position) {
		// Returns the boxed resource id, not a loaded drawable.
		return collection[position];
	}

	public long getItemId(int position) {
		return 0;
	}

	public QuotesGalleryAdapter(Context c) {
		mContext = c;

		TypedArray ta = mContext.obtainStyledAttributes(R.styleable.Gallery1);
		// Falls back to 1 when the theme lacks the attribute.
		imageBackground = ta.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 1);
		ta.recycle();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView frameView = new ImageView(mContext);

		// The drawable is decoded again on each call, because views are never reused.
		frameView.setImageResource(collection[position]);
		frameView.setScaleType(ImageView.ScaleType.FIT_XY);

		frameView.setLayoutParams(new Gallery.LayoutParams(mContext.getResources().getInteger(R.integer.gallery_width),
				mContext.getResources().getInteger(R.integer.gallery_height)));

		frameView.setBackgroundResource(imageBackground);

		return frameView;
	}
}
