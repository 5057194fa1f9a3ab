/*
 * Runs the photo-frame editing screen. The screen shows a full-screen main image under a frame
 * picked by the "framepos" extra, with a sticker layer above it that holds each sticker and quote
 * as its own touch view. Every toolbar click goes through onClick, which first advances the
 * interstitial ad counter and then carries out one action: take a camera or gallery picture, open
 * the effect, sticker or quote strip, set opacity, remove the newest sticker, or capture the
 * layout for SaveShareActivity. A picked picture flows through onActivityResult and setMainImage
 * into the shared Constants.MAIN_IMAGE_BITMAP, and most edit actions refuse to run until it is
 * set.
 */
package com.zennorel.hd.td.photo.effects.frame.pstr;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.photoframe.adapter.EffectGalleryAdapter;
import com.example.photoframe.adapter.FrameItem;
import com.example.photoframe.adapter.QuotesGalleryAdapter;
import com.example.photoframe.adapter.StickerGalleryAdapter;
import com.example.photoframe.util.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class WorkActivity extends AppCompatActivity implements
		View.OnClickListener {

	TouchImageView mainIMG;
	RelativeLayout mainLayout;
	/**
	 * Holds stickers and quotes in the order they were added, so the last child is the newest one
	 * and the one undo removes. It is static, so it is shared by every instance and reassigned by
	 * each findViews call.
	 */
	public static FrameLayout stickerLayout;
	ImageView cameraIMG,galleryIMG,effectIMG,stickerIMG,quotesIMG,textIMG, frameIMG;
	ImageView moreIMG,opacityIMG,goIMG,undoIMG;
	LinearLayout gallaryLayout;
	Gallery galleryAll;
	public static Drawable drawable;
	/**
	 * Capture of mainLayout, written by the go action just before SaveShareActivity is started.
	 */
	public static Bitmap ssbmp;
	ProgressDialog effectprogress;
	Dialog opacity;

	/**
	 * Main image alpha in the 0-255 range. The default of 255 is fully opaque and shows as 100%
	 * when the opacity dialog first opens.
	 */
	public int paintAlpha = 255;
	InterstitialAd interstitialAd;

	/**
	 * Created during construction, so handleMessage runs on the thread that built the activity. It
	 * ignores msg.what and only shows effectbmp and closes effectprogress, so the worker must set
	 * effectbmp before sending, and effectprogress must already be shown.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			mainIMG.setImageBitmap(effectbmp);
			effectprogress.dismiss();
		}
	};
	
	/**
	 * Result of the latest effect, handed from the worker thread to handler through the message
	 * send.
	 */
	Bitmap effectbmp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_work);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		// CC.firstAdPending lets the first WorkActivity opened load an ad right away. It is cleared
		// so that later openings rely on the click counter in loadFullScreenAd.
		if (CC.firstAdPending) {

			CC.firstAdPending = false;
			loadFullScreenAdBySingleClick();
		}
		findViews(this);
		// getExtras() must not be null, and framepos must be a valid index into FrameItem.frames,
		// or the screen fails while opening.
		int frameposition = getIntent().getExtras().getInt("framepos");
		frameIMG.setImageResource(FrameItem.frames[frameposition]);
	}

	/**
	 * The first four views are found through the passed activity and the rest through this one, so
	 * the fields match only when activity is this. It must run before any click or result arrives,
	 * because every handler uses these fields.
	 */
	public void findViews(Activity activity) {
		mainIMG = (TouchImageView) activity.findViewById(R.id.mainIMG);
		mainLayout = (RelativeLayout) activity.findViewById(R.id.mainLayout);
		stickerLayout = (FrameLayout) activity
				.findViewById(R.id.stickerLayout);
		frameIMG = (ImageView) activity.findViewById(R.id.frameIMG);		
		moreIMG = (ImageView) findViewById(R.id.moreIMG);
		moreIMG.setOnClickListener(this);

		opacityIMG = (ImageView) findViewById(R.id.opacityIMG);
		opacityIMG.setOnClickListener(this);

		goIMG = (ImageView) findViewById(R.id.goIMG);
		goIMG.setOnClickListener(this);

		undoIMG = (ImageView) findViewById(R.id.undoIMG);
		undoIMG.setOnClickListener(this);

		cameraIMG = (ImageView) findViewById(R.id.cameraIMG);
		cameraIMG.setOnClickListener(this);

		galleryIMG = (ImageView) findViewById(R.id.galleryIMG);
		galleryIMG.setOnClickListener(this);

		effectIMG = (ImageView) findViewById(R.id.effectIMG);
		effectIMG.setOnClickListener(this);

		stickerIMG = (ImageView) findViewById(R.id.stickerIMG);
		stickerIMG.setOnClickListener(this);

		quotesIMG = (ImageView) findViewById(R.id.quotesIMG);
		quotesIMG.setOnClickListener(this);

		textIMG = (ImageView) findViewById(R.id.textIMG);
		textIMG.setOnClickListener(this);


		gallaryLayout = (LinearLayout) activity
				.findViewById(R.id.gallaryLayout);
		galleryAll = (Gallery) activity.findViewById(R.id.galleryAll);

	}

	public Bitmap takeScreenShot() {

		mainLayout.setDrawingCacheEnabled(true);
		mainLayout.buildDrawingCache();
		// The cached bitmap is copied before the cache is disabled, since disabling it can free
		// the cached bitmap and leave nothing to return.
		Bitmap bitmap = Bitmap.createBitmap(mainLayout.getDrawingCache());
		mainLayout.setDrawingCacheEnabled(false);

		return bitmap;

	}

    // Get and set the main image opacity as a percentage; stored as a 0-255 alpha.
    public int getAlpha() { return Math.round(paintAlpha/255f * 100); }
    /**
     * Converts a percentage back to alpha. For example, 50 gives round(127.5) = 128, and getAlpha
     * then gives round(50.196) = 50, so the round trip keeps the percentage shown in the dialog.
     */
    public void setAlpha(int newAlpha)
    {
    	 paintAlpha = Math.round(newAlpha/100f * 255);
        mainIMG.setAlpha(paintAlpha);
    }

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.moreIMG:
			loadFullScreenAd();
			Uri uri = Uri
					.parse("market://search?q=pub:Sample+Studio");
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW,
					uri);
			try {
				startActivity(myAppLinkToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this,
						"You don't have Google Play installed",
						Toast.LENGTH_SHORT).show();
			}
			break;
		// Undo only removes the newest sticker or quote view; the main image, effects and opacity
		// stay as they are.
		case R.id.undoIMG:

			loadFullScreenAd();
			if (gallaryLayout.isShown()) {
				gallaryLayout.setVisibility(View.GONE);
			}
			if (stickerLayout.getChildCount() > 0) {
				stickerLayout.removeViewAt(stickerLayout.getChildCount()-1);
			} else {

				Toast.makeText(getApplicationContext(),
						"Select one sticker..!", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		case R.id.opacityIMG:
			loadFullScreenAd();
			if (Constants.MAIN_IMAGE_BITMAP != null) {

	
				// A new dialog is built on every click. Its seek bar only updates the label while
				// dragging, and the alpha changes only when OK is pressed, so cancel keeps the
				// previous opacity.
				opacity = new Dialog(this);
				opacity.setTitle("Opacity Level");
				opacity.setContentView(R.layout.opacity_chooser);
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(opacity.getWindow().getAttributes());
				// Stretches the dialog to the full window width, centred vertically, with height
				// taken from its content.
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				lp.gravity = Gravity.CENTER;
				opacity.getWindow().setAttributes(lp);
				
				final TextView seekTxt;
				final SeekBar seekOpq;
				
				seekTxt = (TextView) opacity.findViewById(R.id.opq_txt);
				seekOpq = (SeekBar) opacity.findViewById(R.id.opacity_seek);
				
				seekOpq.setMax(100);
				
				// Starts the slider at the current opacity, for example 100 for the default alpha
				// of 255.
				final int currLevel = getAlpha();
				seekTxt.setText(currLevel+"%");
				seekOpq.setProgress(currLevel);
				
				seekOpq.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						
					}
					
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						
					}
					
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						
						seekTxt.setText(Integer.toString(progress)+"%");
					}
				});
				
				ImageView ok;
				ok = (ImageView) opacity.findViewById(R.id.opq_ok);
				ok.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						setAlpha(seekOpq.getProgress());
						opacity.dismiss();
					}
				});
				
				ImageView cancel = (ImageView)opacity.findViewById(R.id.opq_cancel);
				cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						opacity.dismiss();
					}
				});
				

				opacity.show();
			} else {
				Toast.makeText(getApplicationContext(),
						"Set main image..!", Toast.LENGTH_SHORT).show();

			}
			break;
		case R.id.goIMG:
			loadFullScreenAd();
			// The capture is taken before the next activity starts, so it holds the current image,
			// frame and stickers.
			ssbmp = takeScreenShot();
			Intent i = new Intent(this, SaveShareActivity.class);
			startActivity(i);

			break;

		case R.id.cameraIMG:
			loadFullScreenAd();
			if (gallaryLayout.isShown()) {
				gallaryLayout.setVisibility(View.GONE);
			}

			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// Request code 1888 is matched in onActivityResult. Without an output URI the camera
			// returns only a small bitmap in the "data" extra.
			startActivityForResult(cameraIntent, 1888);

			break;
		case R.id.galleryIMG:
			loadFullScreenAd();
			if (gallaryLayout.isShown()) {
				gallaryLayout.setVisibility(View.GONE);
			}

			Intent fileIntent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Request code 2000 is matched in onActivityResult, which resolves the picked URI to a
			// file path.
			startActivityForResult(fileIntent, 2000);

			break;

		case R.id.effectIMG:
			loadFullScreenAd();
			if (gallaryLayout.isShown()) {
				gallaryLayout.setVisibility(View.GONE);
			}

			// The strip previews effects of MAIN_IMAGE_BITMAP. Each tap applies an effect to that
			// same source, not to the last result, so effects replace each other instead of
			// stacking.
			if (Constants.MAIN_IMAGE_BITMAP != null) {
				gallaryLayout.setVisibility(View.VISIBLE);
				galleryAll.setAdapter(new EffectGalleryAdapter(this,
						Constants.MAIN_IMAGE_BITMAP));
				galleryAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, final int p,
							long id)
					{
						// Shown before the worker starts and dismissed by handler once the effect
						// bitmap is ready.
						effectprogress = ProgressDialog.show(WorkActivity.this, "",
								"Applying Effect...", true);
						
						// Apply the effect off the UI thread; the handler shows the result.
						new Thread() {
							public void run()
							{
								super.run();
								
								effectbmp = EffectGalleryAdapter.giveEffectToBitmap(Constants.MAIN_IMAGE_BITMAP, p);
								
								Message msg = Message.obtain();
								// handler does not read what, so any message sent to it shows
								// effectbmp.
								msg.what = 1;
								handler.sendMessage(msg);
								
								
							}
						}.start();
						

					}
				});
			} else {

				// The strip stays hidden when there is no main image, because the earlier check
				// only hides it when it is shown.
				gallaryLayout.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(),
						"Set main image..!", Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.stickerIMG:
			loadFullScreenAd();
			if (gallaryLayout.isShown()) {
				gallaryLayout.setVisibility(View.GONE);
			}

			if (Constants.MAIN_IMAGE_BITMAP != null) {
				gallaryLayout.setVisibility(View.VISIBLE);
				galleryAll.setAdapter(new StickerGalleryAdapter(this));
				galleryAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The strip closes after one pick, so each selection adds exactly one
						// view.
						gallaryLayout.setVisibility(View.GONE);
						addStickerInFrame(position);

					}
				});
			} else {
				Toast.makeText(getApplicationContext(),
						"Set main image..!", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.quotesIMG:
			
			loadFullScreenAd();
			if (gallaryLayout.isShown()) {
				gallaryLayout.setVisibility(View.GONE);
			}

			if (Constants.MAIN_IMAGE_BITMAP != null) {
				gallaryLayout.setVisibility(View.VISIBLE);
				galleryAll.setAdapter(new QuotesGalleryAdapter(this));
				galleryAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						gallaryLayout.setVisibility(View.GONE);
						addQoutesInFrame(position);
					}
				});
			} else {

				Toast.makeText(getApplicationContext(),
						"Set main image..!", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.textIMG:
			
			loadFullScreenAd();
			if (Constants.MAIN_IMAGE_BITMAP != null) {

				// Like the sticker and quote actions, the text screen opens only once a main image
				// exists.
				Intent textIntent = new Intent(getApplicationContext(),
						TextActivity.class);
				startActivity(textIntent);
			} else {

				Toast.makeText(getApplicationContext(),
						"Set main image..!", Toast.LENGTH_SHORT).show();
			}

			break;


		}

	}

	public void addStickerInFrame(int position) {

		// Each sticker gets its own TouchImageView, added last, so it draws above earlier ones and
		// is the first one undo removes.
		TouchImageView view = new TouchImageView(getApplicationContext());
		view.setImageResource(StickerGalleryAdapter.stickerCollection[position]);
		stickerLayout.addView(view);

	}

	public void addQoutesInFrame(int position) {

		TouchImageView view = new TouchImageView(getApplicationContext());
		view.setImageResource(QuotesGalleryAdapter.quotesCollection[position]);
		stickerLayout.addView(view);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1888 && resultCode == RESULT_OK) {
			// The result intent must carry extras with a "data" Bitmap, which the capture intent
			// returns when no output URI is given.
			Bitmap camera_image = (Bitmap) data.getExtras().get("data");
			setMainImage(camera_image);
		} else if (requestCode == 2000 && resultCode == RESULT_OK) {

			Uri selectedImage = data.getData();
			String[] filePath = { MediaStore.Images.Media.DATA };
			Cursor c = getContentResolver().query(selectedImage, filePath,
					null, null, null);
			// A picker may give no cursor, no row or no DATA column: then there is no path
			String picturePath = null;
			if (c != null) {
				int columnIndex = c.getColumnIndex(filePath[0]);
				if (c.moveToFirst() && columnIndex != -1)
					picturePath = c.getString(columnIndex);
				c.close();
			}
			// Decodes near 300x300 to save memory before setMainImage stretches the bitmap to the
			// screen size.
			setMainImage(getScaledBitmap(picturePath, 300, 300));
	}

	}

	public void setMainImage(Bitmap viewBit) {
		// The image is always stretched to the full display width and height, so its aspect ratio
		// is not kept. The scaled copy also becomes the shared MAIN_IMAGE_BITMAP that the effect,
		// sticker, quote, text and opacity actions check for. A picture that could not be read
		// leaves the main image as it is.
		if (viewBit == null)
			return;
		// Reads the display size on each call, so the scaled image matches the current
		// orientation.
		Bitmap imageBitmap = Bitmap.createScaledBitmap(viewBit, getFrameWidth(),
				getFrameHeight(), true);
		mainIMG.setImageBitmap(imageBitmap);
		Constants.MAIN_IMAGE_BITMAP = imageBitmap;
	}

	public int getFrameWidth() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Reads the default display's metrics each time instead of caching them.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screenWidth = displaymetrics.widthPixels;
		return screenWidth;
	}

	public int getFrameHeight() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screenHeight = displaymetrics.heightPixels;
		return screenHeight;
	}

	private Bitmap getScaledBitmap(String picturePath, int width, int height) {
		BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
		// First pass reads only the image dimensions into outWidth and outHeight, without
		// allocating pixels.
		sizeOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picturePath, sizeOptions);

		// The sample size is picked from those dimensions and then used by the second, real
		// decode.
		int inSampleSize = calculateInSampleSize(sizeOptions, width, height);

		sizeOptions.inJustDecodeBounds = false;
		sizeOptions.inSampleSize = inSampleSize;

		Bitmap thumbnail = BitmapFactory.decodeFile(picturePath, sizeOptions);

		// Without a readable orientation the decoded bitmap is used as it is.
		Bitmap newBitmap = thumbnail;

		try {
			ExifInterface exif = new ExifInterface(picturePath);

			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			Matrix matrix = new Matrix();

			// Orientations other than these three, including the normal default, leave the matrix
			// as identity.
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {

				matrix.postRotate(90);

			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				matrix.postRotate(180);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				matrix.postRotate(270);
			}

			// With a 90 or 270 degree rotation the result has its width and height swapped
			// relative to the thumbnail.
			newBitmap = Bitmap.createBitmap(thumbnail, 0, 0,
					thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
		} catch (Exception e) {
			e.printStackTrace();

		}

		return newBitmap;
	}

	/**
	 * Returns the smaller of the rounded height and width ratios, so the decoded image stays about
	 * the requested size on its shorter scale side. For example, 3000x4000 against 300x300 gives
	 * heightRatio 10 and widthRatio 13, so the result is 10. The decoder then uses a power of two
	 * at or below it, here 8, which decodes to 375x500.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Sampling starts only when a side is larger than requested. For example, 600 wide by 200
		// high gives widthRatio 2 and heightRatio round(0.67) = 1, so the smaller ratio of 1 keeps
		// full resolution.
		if (height > reqHeight || width > reqWidth) {

			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			if (heightRatio < widthRatio) {
				inSampleSize = heightRatio;
			} else {
				inSampleSize = widthRatio;
			}
		}

		return inSampleSize;
	}
	
	 @Override
	 public void onBackPressed()
	 {

		 super.onBackPressed();
		 // Runs after super so the right-slide animation replaces the default closing transition.
		 overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	 }
	 /**
	  * Counts every toolbar action in the shared CC.startAd. A request starts when the count
	  * reaches CC.maxBig or equals a freshly drawn CC.randInt(CC.minBig, CC.maxBig), and the count
	  * then resets to 0. The ad is shown from onAdLoaded, not here, so it appears only once
	  * loading finishes.
	  */
	 private void loadFullScreenAd() {
       
		 	
		 	CC.startAd++;
			
			if(CC.startAd == CC.maxBig || CC.startAd == CC.randInt(CC.minBig, CC.maxBig))
			{
			 	CC.startAd=0;
			 	interstitialAd = new InterstitialAd(WorkActivity.this);
		        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitials));
		        interstitialAd.loadAd(new AdRequest.Builder().build());
		        interstitialAd.setAdListener(new FullAdListener(WorkActivity.this)
		        {
		        	
		        	@Override
		        	public void onAdLoaded() 
					{
		        		super.onAdLoaded();
		        		 // Checked again before showing, so show is called only on a loaded ad.
		        		 if (interstitialAd.isLoaded()) {
		        	            interstitialAd.show();
		        	        }
					}
		        	
		        	@Override
		        	public void onAdFailedToLoad(int errorCode) {
		        		
		        		
		        		super.onAdFailedToLoad(errorCode);
		        	}
		        	
		        });
	        
			}
	    }

	 
	 /**
	  * Requests an ad without touching the click counter, so it is used for the first opening
	  * only.
	  */
	 private void loadFullScreenAdBySingleClick() {
         interstitialAd = new InterstitialAd(WorkActivity.this);
	        	interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitials));
	        	interstitialAd.loadAd(new AdRequest.Builder().build());
	        	interstitialAd.setAdListener(new FullAdListener(WorkActivity.this)
	        	{
	        		
	        		@Override
	        		public void onAdLoaded() 
	        		{
	        			super.onAdLoaded();
	        			 if (interstitialAd.isLoaded()) {
	        		            interstitialAd.show();
	        		        }
	        		}
	        		
	        		@Override
	        		public void onAdFailedToLoad(int errorCode) {
	        			
	        			
	        			super.onAdFailedToLoad(errorCode);
	        		}
	        		
	        	});
	        
	    }

}
