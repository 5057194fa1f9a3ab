/*
 * Sets the chooser layout and gives its RecyclerView a FramesGridAdapter; the tapped position
 * reaches WorkActivity as the int extra "framepos".
 */
package com.zennorel.hd.td.photo.effects.frame.pstr;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.example.photoframe.adapter.FramesGridAdapter;

/** The frame chooser: a tapped frame opens WorkActivity. */
public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		RecyclerView framesGrid = (RecyclerView) findViewById(R.id.frames_grid);
		framesGrid.setAdapter(new FramesGridAdapter(this));
	}
}
