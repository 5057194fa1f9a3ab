/*
 * Lists every file in the "Photo Frame" folder on external storage and shows each as a
 * 150-pixel-tall grid cell. A cell's file is decoded into a bitmap only when the grid asks for
 * that position's view.
 */
package com.zennorel.hd.td.photo.effects.frame.pstr;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

/** A grid of the images saved in "Photo Frame". */
public class MyAlbumActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myalbum);
		// listFiles returns null when the folder is missing or cannot be read; the adapter then
		// gets an empty array, and the grid shows nothing.
		File[] images = new File(Environment.getExternalStorageDirectory() + "/Photo Frame/").listFiles();
		GridView albumGrid = (GridView) findViewById(R.id.album_grid);
		albumGrid.setAdapter(new ArrayAdapter<File>(this, 0, images == null ? new File[0] : images) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = new ImageView(getContext());
				image.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath()));
				image.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 150));
				return image;
			}
		});
	}
}
