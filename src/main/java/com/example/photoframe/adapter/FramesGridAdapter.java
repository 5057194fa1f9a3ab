/*
 * Shows a thumbnail for each entry of FrameItem.frames in a RecyclerView grid. A tap on a card
 * opens WorkActivity with the tapped position as the "framepos" extra. The item list is built once
 * in the constructor in array order, so a position equals an index into FrameItem.frames.
 */
package com.example.photoframe.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennorel.hd.td.photo.effects.frame.pstr.R;
import com.zennorel.hd.td.photo.effects.frame.pstr.WorkActivity;

import java.util.ArrayList;
import java.util.List;

public class FramesGridAdapter extends RecyclerView.Adapter<FramesGridAdapter.ViewHolder> {

	/**
	 * Used to start WorkActivity from the click handler.
	 */
	Context context;
	List<FrameItem> mItems;

	public FramesGridAdapter(Context context) {
		this.context = context;
		mItems = new ArrayList<FrameItem>();
		for (int i = 0; i < FrameItem.frames.length; i++) {
			FrameItem frameitem = new FrameItem();
			frameitem.setThumbnail(FrameItem.frames[i]);
			mItems.add(frameitem);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(v);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		try {
			// An OutOfMemoryError while loading the drawable is caught, so the holder keeps
			// whatever image it last showed and binding goes on.
			viewHolder.imgThumbnail.setImageResource(mItems.get(i).getThumbnail());
		} catch (OutOfMemoryError e) {

		}
	}

	@Override
	public int getItemCount() {
		return this.mItems.size();
	}

	/**
	 * Not static, so onClick can reach the adapter's context.
	 */
	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public ImageView imgThumbnail;
		public CardView cardview;

		public ViewHolder(View item) {
			super(item);
			imgThumbnail = (ImageView) item.findViewById(R.id.img_thumbnail);
			cardview = (CardView) item.findViewById(R.id.card);
			cardview.setClickable(true);
			cardview.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, WorkActivity.class);
			// getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not
			// bound to a current position, and that value is sent as is.
			intent.putExtra("framepos", getAdapterPosition());
			context.startActivity(intent);
		}
	}
}
