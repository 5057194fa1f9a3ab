/*
 * Lets the user type text and style it, then turns the text into a movable sticker on the editing
 * screen. onCreate builds the screen, and the font gallery, the size seek bar, the style buttons
 * and the colour dialog each restyle the one shared EditText. They also record the choices in the
 * textSize, textTypeFaceStyle, textTypeFaceFont and textColor fields. On confirm, the EditText's
 * drawing cache becomes a bitmap. That bitmap is published in the static drawable and shown in a
 * TouchImageView added to WorkActivity.stickerLayout before the activity finishes. addKeyListener
 * runs before findViewId and assigns editText1 first, so the field is set before any listener can
 * use it.
 */
package com.zennorel.hd.td.photo.effects.frame.pstr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import java.io.File;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

public class TextActivity extends Activity implements OnClickListener
{
	
	public static Context TheThis;
	
	static int count = 1000;
	int textSize = 15;
	/**
	 * Holds the last style button pressed, as a Typeface style constant.
	 */
	int textTypeFaceStyle = Typeface.NORMAL;
	/**
	 * Index into FontStyleGalleryAdapter.fontStyle of the last font picked in the gallery; 0
	 * matches the font applied in onCreate.
	 */
	int textTypeFaceFont = 0;
	EditText editText1;
	Paint mPaint;
	Gallery fontGallery;
	Bitmap bmp;
	Bundle extras;
	ImageView btnbold,btnitalic,btnbolditalic,btnregular,btncolor,btnok,btncancel;
	SeekBar seekbarFontSize;
	String textString;
	Bitmap image;
	File file;
	/**
	 * Replaced by the colour chosen in the colour dialog.
	 */
	int textColor=0xF80979;
	public static BitmapDrawable drawable;
	public static Bitmap bitmap;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_text);
		addKeyListener();
		// Must run before the gallery and seek bar below are used, because it assigns fontGallery
		// and seekbarFontSize.
		findViewId(this);
		mPaint = new Paint();
		editText1 = (EditText) findViewById(R.id.editText1);
		
		FontStyleGalleryAdapter fontAdapter=new FontStyleGalleryAdapter(this);
		fontGallery.setSpacing(2);
		fontGallery.setAdapter(fontAdapter);
		
		fontGallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {

					textTypeFaceFont=position;
					// Reads the current style so a new font keeps bold or italic. If that read
					// throws, the catch applies the font alone and the style is dropped.
					int style = editText1.getTypeface().getStyle();
					Typeface type = Typeface.createFromAsset(getApplicationContext().getAssets(), FontStyleGalleryAdapter.fontStyle[position]);
					editText1.setTypeface(type,style);
				} catch (Exception e) {
					textTypeFaceFont=position;
					Typeface type = Typeface.createFromAsset(getApplicationContext().getAssets(), FontStyleGalleryAdapter.fontStyle[position]);
					editText1.setTypeface(type);
				}
			}
		});
		
		// Starts with the first font in the gallery list, so textTypeFaceFont's default of 0
		// matches what is shown.
		Typeface type = Typeface.createFromAsset(getApplicationContext().getAssets(), FontStyleGalleryAdapter.fontStyle[0]);
		editText1.setTypeface(type);
		editText1.setTextColor(Color.parseColor("#FFFFFF"));
		seekbarFontSize.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public final void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			public final void onStopTrackingTouch(SeekBar seekBar) {
			}

			public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Adds 10 so the minimum size is 10 sp. For example, progress 0 gives 10 and
				// progress 25 gives 35.
				textSize=progress + 10;
				editText1.setTextSize(textSize);
			}
		});
	
	}

	private void findViewId(Activity activity) {
		btnbold = (ImageView) activity.findViewById(R.id.btnbold);
		btnbold.setOnClickListener(this);
		btnitalic = (ImageView) activity.findViewById(R.id.btnitalic);
		btnitalic.setOnClickListener(this);
		btnbolditalic = (ImageView) activity.findViewById(R.id.btnbolditalic);
		btnbolditalic.setOnClickListener(this);
		btnregular = (ImageView) activity.findViewById(R.id.btnregular);
		btnregular.setOnClickListener(this);
		btncolor = (ImageView) activity.findViewById(R.id.btncolor);
		btncolor.setOnClickListener(this);
		btnok = (ImageView) activity.findViewById(R.id.btnok);
		btnok.setOnClickListener(this);
		btncancel = (ImageView) activity.findViewById(R.id.btncancel);
		btncancel.setOnClickListener(this);
		seekbarFontSize = (SeekBar) activity.findViewById(R.id.sbfontsize);
		fontGallery = (Gallery) activity.findViewById(R.id.fontgallery);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{

		case R.id.btnbold:
			textTypeFaceStyle = Typeface.BOLD;
			Typeface fontype = editText1.getTypeface();
			editText1.setTypeface(fontype, Typeface.BOLD);
			break;
		case R.id.btnitalic:
			textTypeFaceStyle = Typeface.ITALIC;
			 fontype = editText1.getTypeface();
			editText1.setTypeface(fontype, Typeface.ITALIC);
			break;
		case R.id.btnbolditalic:
			textTypeFaceStyle = Typeface.BOLD_ITALIC;
			 fontype = editText1.getTypeface();
			editText1.setTypeface(fontype, Typeface.BOLD_ITALIC);
			break;
		case R.id.btnregular:
			textTypeFaceStyle = Typeface.NORMAL;
			fontype = editText1.getTypeface();
			// Builds a normal-style variant of the current face and sets it directly, instead of
			// passing a style flag with the face as the other buttons do.
			editText1.setTypeface(Typeface.create(fontype, Typeface.NORMAL));
			break;
		case R.id.btncolor:
			// The picker always opens on this fixed starting colour, not on the current textColor.
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, 0xF80979,
					new OnAmbilWarnaListener() {

						@Override
						public void onCancel(AmbilWarnaDialog dialog) {
						}

						@Override
						public void onOk(AmbilWarnaDialog dialog,
								int color) {
							textColor = color;
							editText1.setTextColor(textColor );
						}
					});
			dialog.show();
			break;
		case R.id.btnok:
			editText1= (EditText) findViewById(R.id.editText1);
			// Hides the cursor before capture so it is not drawn into the sticker bitmap.
			editText1.setCursorVisible(false);
			editText1.buildDrawingCache();
			// Creates the sticker bitmap from the EditText's drawing cache, which
			// buildDrawingCache has just filled.
			image = Bitmap.createBitmap(editText1.getDrawingCache());
		
			// Publishes the rendered text as a static drawable that other classes can read after
			// this activity finishes.
			drawable=new BitmapDrawable(getResources(), image);
			
			TouchImageView ttv = new TouchImageView(getApplicationContext());
			ttv.setImageBitmap(image);
			// Relies on WorkActivity having set its static stickerLayout; the sticker is added to
			// that layout directly.
			WorkActivity.stickerLayout.addView(ttv);
			finish();
		case R.id.btncancel:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	
	
	
	// Take Screen Shot 
	private Bitmap takeScreenshot() {
	    // Captures only the EditText. Clearing the old cache first makes the returned bitmap
	    // reflect the current text.
	    View rootView = editText1;
	    rootView.destroyDrawingCache();
	    rootView.setDrawingCacheEnabled(true);
	    return rootView.getDrawingCache();
	}
		
	    
	    
	    
		
	public void addKeyListener() {
		// /////Key Listener////Hard Key Press

		rtextlayout1 = (RelativeLayout) findViewById(R.id.rtextlayout1);
		rtextlayout1.setOnKeyListener(new OnKeyListener() {

			// Any key reaching this layout makes the cursor visible again. Only ACTION_DOWN of
			// Enter or 9 shows a toast and consumes the event; other keys return false and are
			// passed on.
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				editText1.setCursorVisible(true);
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					Toast.makeText(TextActivity.this, editText1.getText(),
							Toast.LENGTH_LONG).show();
					return true;
				}
				
				else if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_9)) {
					Toast.makeText(TextActivity.this, "Number 9 is pressed!",
							Toast.LENGTH_LONG).show();
					return true;
				}

				return false;
			}
		});

		ltextlayout1 = (LinearLayout) findViewById(R.id.ltextlayout1);
		ltextlayout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping this layout hides the cursor; tapping the text field shows it again.
				editText1.setCursorVisible(false);
			}
		});

		editText1 = (EditText) findViewById(R.id.editText1);
		editText1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editText1.setCursorVisible(true);

			}
		});
	}

	/**
	 * Changes only the displayed colour; textColor keeps its previous value.
	 */
	public void colorChanged(int color) {
		editText1.setTextColor(color);
	}

	RelativeLayout rtextlayout1;
	LinearLayout ltextlayout1;
	

}
