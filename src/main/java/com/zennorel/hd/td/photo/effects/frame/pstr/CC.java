package com.zennorel.hd.td.photo.effects.frame.pstr;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

/**
 * Static state shared by every activity in the process; the values last until the process ends,
 * not just one screen.
 */
public class CC {

	public static Bitmap bitmap;
	public static String imageName;


	public static int width;
	public static int height;
	public static int size;
	public static int pos;
	
	public static String []IMAGES_POPULAR;  
	public static String []IMAGES_NEW;  
	
	
	public static ArrayList<String> listId;
	
	/**
	 * Bounds for ad pacing: loadFullScreenAd draws between minBig and maxBig and always shows an
	 * ad once its count reaches maxBig.
	 */
	public static  int minBig=10,minClick=9,maxBig=12,maxClick=11;
	public static int totalClick;
	public static int counter=0;
	
	public static int startAd=0;
	public static int startAdClick=0;
	public static boolean firstAdPending=true;
	public static boolean checkMoreApps=true;
	public static boolean gcmflag=true;
	public static boolean startAppsFirstHalf=true;
	public static boolean saveShareFirstHalf=false;

	
	/**
	 * Returns a value from min to max, both inclusive; randInt(10, 12) gives 10, 11 or 12. max
	 * must not be below min, or nextInt throws IllegalArgumentException.
	 */
	public static int randInt(int min, int max) {

		// NOTE: Usually this should be a field rather than a method
		// variable so that it is not re-seeded every call.
		
		Random rand = new Random();
		// nextInt is normally exclusive of the top value,
		// so add 1 to make it inclusive
		int randomNum = rand.nextInt((max - min) + 1) + min;
		Log.e(" random value", randomNum+"");
		return randomNum;
	}
	/**
	 * Keys for intent extras; sender and receiver must use these same constants.
	 */
	public static class Extra {
	    public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
	    public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
	}
	
	
}
