/*
 * Builds a fixed set of filtered previews of one bitmap and serves them to a Gallery. The
 * constructor reads the gallery item background from the theme and scales the input to 300x300. It
 * then has creatBitmapList run that copy through giveEffectToBitmap for indices 0 to 18, so
 * gallery position equals effect index. getView wraps the bitmap at a position in a fresh
 * ImageView sized from integer resources.
 */
package com.example.photoframe.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.Ragnarok.BitmapFilter;

import com.zennorel.hd.td.photo.effects.frame.pstr.R;

import java.util.ArrayList;

public class EffectGalleryAdapter extends BaseAdapter {

	/**
	 * Resource id of the theme's gallery item background, or 1 when the attribute is absent.
	 */
	int imageBackground;
	private Context mContext;
	Bitmap initBitmap = null;
	/**
	 * Filled only by creatBitmapList; getCount, getItem and getView read it without a null check.
	 */
	ArrayList<Bitmap> galaryBitmap;

	public EffectGalleryAdapter(Context c, Bitmap b) {
		mContext = c;

		TypedArray ta = mContext.obtainStyledAttributes(R.styleable.Gallery1);
		imageBackground = ta.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 1);
		ta.recycle();

		// Width and height are both forced to 300, so aspect ratio is not kept and every filter
		// works on 90,000 pixels.
		initBitmap = Bitmap.createScaledBitmap(b, 300, 300, true);
		// Must run before the Gallery asks for a count.
		creatBitmapList(initBitmap);
	}

	public int getCount() {
		return galaryBitmap.size();
	}

	public Object getItem(int position) {
		return galaryBitmap.get(position);
	}

	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call allocates a new ImageView.
		ImageView frameView = new ImageView(mContext);

		frameView.setImageBitmap(galaryBitmap.get(position));
		frameView.setScaleType(ImageView.ScaleType.FIT_XY);

		frameView.setLayoutParams(new Gallery.LayoutParams(mContext.getResources().getInteger(R.integer.gallery_width),
				mContext.getResources().getInteger(R.integer.gallery_height)));

		frameView.setBackgroundResource(imageBackground);

		return frameView;
	}

	public void creatBitmapList(Bitmap b) {
		// Replaces the list, so a second call discards the earlier previews.
		galaryBitmap = new ArrayList<Bitmap>();

		// The bound is inclusive, giving 19 entries.
		for (int i = 0; i <= 18; i++) {
			Bitmap effectedBitmap = EffectGalleryAdapter.giveEffectToBitmap(b, i);
			galaryBitmap.add(effectedBitmap);
		}
	}

	public static Bitmap giveEffectToBitmap(Bitmap bitmapForEffect, int index) {
		// An index outside 0 to 18 matches no case and returns the input unchanged.
		Bitmap effectedBitmap = bitmapForEffect;
		switch (index) {
		case 0:
			// Position 0 holds the same object as initBitmap, not a copy.
			effectedBitmap = bitmapForEffect;
			break;
		case 1:
			effectedBitmap = BitmapFilter.changeStyle(bitmapForEffect, 1);
			break;
		case 2:
			effectedBitmap = BitmapFilter.changeStyle(bitmapForEffect, 3, 5);
			break;
		case 3:
			effectedBitmap = BitmapFilter.changeStyle(bitmapForEffect, 19);
			break;

		case 4:
			effectedBitmap = BitmapFilter.changeStyle(bitmapForEffect, 4, 3);
			break;
		case 5:
			effectedBitmap = BitmapFilter.changeStyle(bitmapForEffect, 5);
			break;
		case 6:
			effectedBitmap = BitmapFilter.changeStyle(bitmapForEffect, 6);
			break;
		case 7:
			effectedBitmap = BitmapFilter.changeStyle(bitmapForEffect, 7);
			break;
		case 8:
			effectedBitmap = BitmapFilter.changeStyle(bitmapForEffect, 8);
			break;
		case 9:
			effectedBitmap = BitmapFilter.changeStyle(bitmapForEffect, 9);
			break;
		case 10:
			effectedBitmap = BitmapFilter.changeStyle(bitmapForEffect, 10);
			break;
		case 11:
			effectedBitmap = BitmapFilter.changeStyle(bitmapForEffect, 11);
			break;
		case 12:
			effectedBitmap = BitmapFilter.changeStyle(bitmapForEffect, 12);
			break;
		case 13:
			// For the 300-wide preview this passes 150 * 95 / 100 = 142.5.
			effectedBitmap = BitmapFilter.changeStyle(bitmapForEffect, 13, (bitmapForEffect.getWidth() / 2.0) * 95 / 100.0);
			break;
		case 14:
			effectedBitmap = BitmapFilter.changeStyle(bitmapForEffect, 14);
			break;
		case 15:
			effectedBitmap = BitmapFilter.changeStyle(bitmapForEffect, 15, 1.2);
			break;
		case 16:
			effectedBitmap = BitmapFilter.changeStyle(bitmapForEffect, 16, .6);
			break;
		case 17:
			effectedBitmap = BitmapFilter.changeStyle(bitmapForEffect, 17);
			break;
		case 18:
			effectedBitmap = BitmapFilter.changeStyle(bitmapForEffect, 18, 10, 1);
			break;
		}
		return effectedBitmap;

	}

}
