/*
 * Entry screen with a grid of other apps and a start button that spins and opens Splash. Each
 * onCreate replaces CC.listId with a new empty list, so the list is fetched again whenever the
 * device is online; offline, a toast appears. The fetch parses the JSON feed in the background,
 * then stores links and logos in the static CC.listId and listIMG on the UI thread.
 * SaveShareActivity later reuses both lists.
 */
package com.zennorel.hd.td.photo.effects.frame.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartApps extends Activity {
ImageView start;
ProgressBar googleProgress;

GridView sgridView;
StartApps_Adapter sAdapter;
private static String url = "http://moreapps.example/ApplockMoreapps/json.php?categoryName=lockapp%202";
private static final String TAG_MORE_APPS = "frontlink";
private static final String ID = "link_path";
private static final String IMG_URL = "logo";

/**
 * Logo URLs, index-aligned with CC.listId and shared with SaveShareActivity.
 */
public static ArrayList<String> listIMG;
JSONArray moreApps = null;

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
	setContentView(R.layout.start_apps);
	
	
start=(ImageView)findViewById(R.id.btnstart);
	
	
googleProgress = (ProgressBar) findViewById(R.id.app_progress);
	SettingUI.settingProgressbar(googleProgress);
	sgridView=(GridView)findViewById(R.id.app_grid);
	// A new empty list on each creation drops any earlier result, so the size checks below see
	// zero.
	CC.listId = new ArrayList<String>();
	
	if (isOnline() && CC.listId.size() == 0) {
		new GetMoreApps().execute();
	} else {
		googleProgress.setVisibility(View.INVISIBLE);
		// Offline, the list was just emptied, so the toast is shown.
		if (!isOnline() && CC.listId.size() == 0)
		{
			Toast.makeText(this,"Check Your Internet Connection! Try Again", Toast.LENGTH_LONG).show();
		}else	
			setGrideData();
	}


	sgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent rateIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(CC.listId.get(position)));
			startActivity(rateIntent);
		}
	});
	
	start.setOnClickListener(new View.OnClickListener() 
	{

		@Override
		public void onClick(View view) {
			
			Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
			                R.anim.anim_rotate);

			// start the animation
			start.startAnimation(animFadein);

			// Splash opens at once, without waiting for the rotation to finish.
			Intent intent = new Intent(StartApps.this , Splash.class);
			startActivity(intent);
			
		}
		
		});
}


public boolean isOnline() {
	ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo netInfo = cm.getActiveNetworkInfo();
	if (netInfo != null && netInfo.isConnectedOrConnecting()) {
		return true;
	}
	return false;
}

/**
 * Builds the adapter with CC.startAppsFirstHalf, true by default, so only logos up to half the
 * list load. An empty list leaves the grid untouched.
 */
public void setGrideData() {
	try {
		if (CC.listId.size() != 0) {
			sAdapter = new StartApps_Adapter(StartApps.this, CC.listId,
					listIMG, CC.startAppsFirstHalf);
			sgridView.setAdapter(sAdapter);
		}
	} catch (Exception e) {

	}
}
public void onBackPressed() {
	super.onBackPressed();
	
}
/**
 * Same fetch and filter as in SaveShareActivity. Logos that match "lockapp%202.png" are dropped
 * together with their links.
 */
private class GetMoreApps extends AsyncTask<Void, Void, Void> {
	// Filled by this task alone, and handed to CC.listId and listIMG on the UI thread at its end
	private ArrayList<String> ids, imgs;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		googleProgress.setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		// Creating service handler class instance
		ServiceHandler sh = new ServiceHandler();
		// Making a request to url and getting response
		String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);

		// Created before the request, so a null response or a JSON error still hands non-null
		// lists to onPostExecute.
		ids = new ArrayList<String>();
		imgs = new ArrayList<String>();
		if (jsonStr != null) {
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);

				// Getting JSON Array node
				moreApps = jsonObj.getJSONArray(TAG_MORE_APPS);

				// looping through all the apps
				for (int i = 0; i < moreApps.length(); i++) {
					JSONObject c = moreApps.getJSONObject(i);

					String id = c.getString(ID);
					String name = c.getString(IMG_URL);
					int pos = name.indexOf("lockapp%202.png");
					if (pos == -1) {
						ids.add(id);
						imgs.add("http://moreapps.example/ApplockMoreapps/" + name);

					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Hide the progress bar
		googleProgress.setVisibility(View.GONE);
		// Both lists are swapped together so each logo stays at its link's index.
		CC.listId = ids;
		listIMG = imgs;

		setGrideData();

	}

}


}
