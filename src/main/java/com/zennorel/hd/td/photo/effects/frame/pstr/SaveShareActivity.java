/*
 * Full-screen result screen that shows the finished picture from WorkActivity.ssbmp and offers
 * save, share, a store page and the album. Save and share capture the sscenter layout as a bitmap
 * on the UI thread, write it with SaveImage in the background, then toast or send the written
 * file. A grid of other apps reuses the static CC.listId and StartApps.listIMG, or fetches them
 * when they are empty and the device is online. Interstitials come from a counter shared by store
 * and save taps, and from a one-time load on the first share tap.
 */
package com.zennorel.hd.td.photo.effects.frame.pstr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.photoframe.util.SaveImage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveShareActivity extends AppCompatActivity implements View.OnClickListener

{

	ImageView finalIMG, saveIMG, shareIMG, psIMG,myalbumIMG;
	LinearLayout sscenter;
	public static StartApps_Adapter ssAdapter;
	GridView ss_gridview;
	ProgressBar ss_progress;
	ProgressDialog progressDialog;
	/**
	 * This is the same feed StartApps reads, so either screen's fetch leaves both with the same
	 * list.
	 */
	private static String url = "http://moreapps.example/ApplockMoreapps/json.php?categoryName=lockapp%202";
	private static final String TAG_MORE_APPS = "frontlink";
	private static final String ID = "link_path";
	private static final String IMG_URL = "logo";
	JSONArray moreApps = null;

	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_saveshare);

		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		findViews(this);

		// WorkActivity.ssbmp must hold the finished picture before this activity starts, or the
		// preview is blank.
		finalIMG.setImageBitmap(WorkActivity.ssbmp);

		ss_gridview = (GridView) findViewById(R.id.ss_gridview);
		ss_progress = (ProgressBar) findViewById(R.id.ss_progress);
		SettingUI.settingProgressbar(ss_progress);

		// CC.listId must be non-null here; StartApps.onCreate sets it before this screen is
		// reached.
		if (CC.listId.size() != 0) {
			ss_progress.setVisibility(View.INVISIBLE);
			// The adapter is built with CC.saveShareFirstHalf, false unless changed, so it loads
			// logos only for positions past half the list.
			ssAdapter = new StartApps_Adapter(SaveShareActivity.this, CC.listId, StartApps.listIMG,CC.saveShareFirstHalf);
			ss_gridview.setAdapter(ssAdapter);
		} else if (isOnline()) {
			new GetMoreApps().execute();
		}

		ss_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes CC.listId, the same list the adapter counts, so the link
				// opened matches the tapped cell.
				Intent rateIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(CC.listId.get(position)));
				startActivity(rateIntent);
			}
		});

	}

	/**
	 * Returns true when an active network is connected or connecting. It does not check that the
	 * server can be reached.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Rebuilds the grid from the shared lists after a fetch. An empty list leaves the grid as it
	 * was.
	 */
	public void setGrideData() {
		try {
			if (CC.listId.size() != 0) {
				ssAdapter = new StartApps_Adapter(SaveShareActivity.this,
						CC.listId, StartApps.listIMG,CC.saveShareFirstHalf);
				ss_gridview.setAdapter(ssAdapter);
			}
		} catch (Exception e) {

		}
	}

	public void findViews(Activity activity) {
		// sscenter is looked up on the passed activity and the rest on this one, which is the same
		// object when called from onCreate.
		sscenter = (LinearLayout) activity.findViewById(R.id.sscenter);
		finalIMG = (ImageView) findViewById(R.id.finalIMG);
		psIMG = (ImageView) findViewById(R.id.psIMG);
		psIMG.setOnClickListener(this);
		myalbumIMG = (ImageView) findViewById(R.id.myalbumIMG);
		myalbumIMG.setOnClickListener(this);
		saveIMG = (ImageView) findViewById(R.id.saveIMG);
		saveIMG.setOnClickListener(this);
		shareIMG = (ImageView) findViewById(R.id.shareIMG);
		shareIMG.setOnClickListener(this);

	}

	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.psIMG:

			// Counts toward the interstitial threshold before leaving for the store.
			loadFullScreenAd();
			Uri uri = Uri.parse("market://search?q=pub:Example+Studio");
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(myAppLinkToMarket);
			} catch (ActivityNotFoundException e) {
				// Shown when no app on the device handles the market: scheme.
				Toast.makeText(this, "You don't have Google Play installed",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.saveIMG:
			
			// Counts toward the interstitial threshold. The save task starts at once and does not
			// wait for the ad.
			loadFullScreenAd();

			ImageSaveTask save = new ImageSaveTask();
		    save.execute();
		    break;

		case R.id.shareIMG:
            ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			
			// Only the first share tap in the process loads an ad, regardless of the counter.
			// Later taps skip this block because the flag stays false.
			if (CC.firstAdPending) {
				CC.firstAdPending = false;
				loadFullScreenAdBySingleClick();

			}
			
			// Share runs only when the active network is both available and connected; otherwise
			// only the toast appears.
			if (cm.getActiveNetworkInfo() != null
			    		   && cm.getActiveNetworkInfo().isAvailable()
			    		   && cm.getActiveNetworkInfo().isConnected()) {
			    	
			    	ImageShareTask share = new ImageShareTask();
				    share.execute();

				} else {
			    Toast.makeText(getApplicationContext(), "Internet Connection Not Available." ,          Toast.LENGTH_SHORT).show();
			    }
			
		    break;
		case R.id.myalbumIMG:
			Intent i = new Intent(this,MyAlbumActivity.class);
			startActivity(i);
			break;
		}
	}

	/**
	 * Renders sscenter through its drawing cache and turns caching off right after the capture. It
	 * must run on the UI thread, which is why both tasks call it in onPreExecute.
	 */
	public Bitmap takeScreenShot() {
		sscenter.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(sscenter.getDrawingCache());
		sscenter.setDrawingCacheEnabled(false);
		return bitmap;
	}

	
	/**
	 * Captures the layout in onPreExecute, writes it in doInBackground, then dismisses the dialog
	 * and toasts. The dialog cannot be cancelled, so the user waits until the write ends.
	 */
	class ImageSaveTask extends AsyncTask<String, String, String> {
		// Taken on the UI thread, as views can only be drawn there
		Bitmap screenShot;
		
           @Override
           protected void onPreExecute() {

               super.onPreExecute();
               screenShot = takeScreenShot();
               progressDialog = new ProgressDialog(SaveShareActivity.this);
       		   progressDialog.setMessage("Saving Image...");
       		   progressDialog.setIndeterminate(false);
       		   progressDialog.setCancelable(false);
       		   progressDialog.show();
               
           }

           @Override
           protected String doInBackground(String... params) {

               SaveImage saveimage = new SaveImage();
			saveimage.Save(getApplicationContext(), screenShot);
               return null;
           }

           @Override
           protected void onPostExecute(String result) {

			   progressDialog.dismiss();
			   Toast.makeText(getApplicationContext(),"File saved to gallery!",Toast.LENGTH_SHORT).show();
               
           }
       }
	/**
	 * Writes the capture just as ImageSaveTask does, then shares the file that
	 * SaveImage.NameOfFile names. This relies on Save having set that name.
	 */
	class ImageShareTask extends AsyncTask<String, String, String> {
		// Taken on the UI thread, as views can only be drawn there
		Bitmap screenShot;
		
           @Override
           protected void onPreExecute() {

               super.onPreExecute();
               screenShot = takeScreenShot();
               progressDialog = new ProgressDialog(SaveShareActivity.this);
       		   progressDialog.setMessage("Please wait...");
       		   progressDialog.setIndeterminate(false);
       		   progressDialog.setCancelable(false);
       		   progressDialog.show();
               
           }

           @Override
           protected String doInBackground(String... params) {

               SaveImage saveimage = new SaveImage();
			saveimage.Save(getApplicationContext(), screenShot);
               return null;
           }

           @Override
           protected void onPostExecute(String result) {

			   progressDialog.dismiss();
			   // onPostExecute already runs on the UI thread, so this Runnable runs straight away.
			   runOnUiThread(new Runnable() {
			        @Override
			        public void run() {
					Intent sharingIntent = new Intent();
					sharingIntent.setAction(Intent.ACTION_SEND);
					sharingIntent.setType("image/png");
					// The path must match where SaveImage writes, the "Photo Frame" folder under
					// external storage, or the share target gets a missing file.
					sharingIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath()
									+ "/Photo Frame/" + SaveImage.NameOfFile)));
					startActivity(Intent.createChooser(sharingIntent,
							"Share via"));
			}

            });
               
           }
       }

	
	
	
	/**
	 * Fetches the app feed and fills this screen's grid. It shows the progress bar before the
	 * request and hides it after.
	 */
	private class GetMoreApps extends AsyncTask<Void, Void, Void> {
		// Filled by this task alone, and handed to CC.listId and StartApps.listIMG on the UI thread
		private ArrayList<String> ids, imgs;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ss_progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);
			// The lists are created before parsing, so onPostExecute always receives non-null
			// lists. A null response gives empty lists, and a JSON error keeps the entries parsed
			// up to that point.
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
						// A logo such as "lockapp%202.png" matches and is skipped. A logo such as
						// "a.png" is kept as the prefix plus "a.png", at the same index as its
						// link.
						int pos= name.indexOf("lockapp%202.png");
						if (pos==-1) {
					
						ids.add(id);
						imgs.add("http://moreapps.example/ApplockMoreapps/"+name);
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
			ss_progress.setVisibility(View.GONE);
			// Replacing both shared lists together keeps links and logos aligned by index, for
			// StartApps as well as this screen.
			CC.listId = ids;
			StartApps.listIMG = imgs;

			setGrideData();

		}

	}
	
	/**
	 * Builds a new interstitial on every call and shows it as soon as it loads.
	 */
	private void loadFullScreenAdBySingleClick() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitials));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new FullAdListener(this) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAd.isLoaded())
                    interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    /**
     * The counter rises on each call and is compared with a new random value in 10..12 each time.
     * Calls 1 to 9 never match. Call 10 matches with a 1 in 3 chance, as does call 11. Call 12
     * always passes because startAd equals maxBig, which also skips the random draw.
     */
    private void loadFullScreenAd() {
    	CC.startAd++;
    	
  		if (CC.startAd == CC.maxBig || CC.startAd== CC.randInt(CC.minBig, CC.maxBig)) {

  			// Resetting before the load starts a new count even when the ad then fails to load.
  			CC.startAd = 0;

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitials));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new FullAdListener(this) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAd.isLoaded())
                    interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
     }
    }
}
