package com.mygcm.byjar.custome;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the push library's helper (not served here): broadcasts a message for a screen to show. */
public class CommonUtilities {
	public static final String DISPLAY_MESSAGE_ACTION = "com.mygcm.byjar.custome.DISPLAY_MESSAGE";
	public static final String EXTRA_MESSAGE = "message";

	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
