/*
 * Grid adapter for app logos. The count and items come from the static listId, so building a new
 * adapter replaces the list seen by every existing one. getView reuses rows through a ViewHolder
 * tag, cancels any pending Picasso load and clears the image. It then loads the logo only for this
 * adapter's half of the positions.
 */
package com.zennorel.hd.td.photo.effects.frame.pstr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StartApps_Adapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Static and reassigned by each constructor, so all adapters count the most recently passed
	 * links.
	 */
	public static ArrayList<String> listId;
	private ArrayList<String> listIMG;
	/**
	 * False when built with the three-argument constructor, which selects the second half.
	 */
	public boolean firstHalf;

	public StartApps_Adapter(Activity activity,
			ArrayList<String> links, ArrayList<String> logos) {
		super();
		this.activity = activity;
		listId = links;
		listIMG = logos;

	}

	public StartApps_Adapter(Activity activity,
			ArrayList<String> links, ArrayList<String> logos,
			boolean firstHalf) {
		super();
		this.activity = activity;
		listId = links;
		listIMG = logos;
		this.firstHalf = firstHalf;
	}

	@Override
	public int getCount() {
		return listId.size();
	}

	@Override
	public String getItem(int i) {
		return listId.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int i, View view, ViewGroup parent) {

		LayoutInflater inflator = activity.getLayoutInflater();
		View v = view;
		ViewHolder holder;
		if (v == null) {
			holder = new ViewHolder();

			v = inflator.inflate(R.layout.row_grid, null);
			holder.imgViewLogo = (ImageView) v.findViewById(R.id.item_image);

			v.setTag(holder);

		} else
			holder = (ViewHolder) v.getTag();

		// A cell shows no logo, nor a late one of the position it showed before, until its own loads
		Picasso.with(activity).cancelRequest(holder.imgViewLogo);
		holder.imgViewLogo.setImageDrawable(null);
		// Each adapter loads only its half of the list
		CC.size = listId.size() / 2;
		// With 7 links the half is 3. A first-half adapter loads positions 0 to 3 and the other
		// loads 4 to 6; positions outside an adapter's half stay blank.
		if (firstHalf && i <= CC.size) {

			Picasso.with(activity).load(listIMG.get(i)).into(holder.imgViewLogo);
		}
		if (!firstHalf && i > CC.size) {

			Picasso.with(activity).load(listIMG.get(i)).into(holder.imgViewLogo);
		}

		return v;
	}

	public static class ViewHolder {

		public ImageView imgViewLogo;
		public TextView txtViewTitle;
	}
}
