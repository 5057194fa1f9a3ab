/*
 * Receives push callbacks through GCMBaseIntentService. On registration it sends the new id, with
 * the name and email held in GcmMainClass, to ServerUtilities.register, and unregistration goes to
 * ServerUtilities.unregister. An incoming message has its "price" extra passed to
 * CommonUtilities.displayMessage and then to sendNotification. Both error callbacks log; the
 * recoverable one defers to the superclass.
 */
package com.zennorel.wine.glass.photo.effects.frame.pstr;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.mygcm.byjar.custome.CommonUtilities;
import com.mygcm.byjar.custome.GcmMainClass;
import com.mygcm.byjar.custome.ServerUtilities;

import java.util.ArrayList;
import java.util.HashMap;

public class GCMIntentService extends GCMBaseIntentService {
	public static final int DIALOG_DOWNLOAD_JSON_PROGRESS = 0;
	public static final String TAG = "GCMIntentService";
	public static final String ME = null;
	public static final String GCMPlugin = null;

	/**
	 * The string given to the superclass is the sender id this service registers under.
	 */
	public GCMIntentService() {
		// Call extended class Constructor GCMBaseIntentService
		super("YOUR_GCM_SENDER_ID");

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		// Name and email are read from static fields when the callback fires, so they must be set
		// before registration completes.
		ServerUtilities.register(context, GcmMainClass.name, GcmMainClass.email,
				registrationId);
	}

	@Override
	public void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");

		ServerUtilities.unregister(context, registrationId);
	}

	/**
	 * Method called on Receiving a new message.
	 * */
	@Override
	public void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		// A message without a "price" key yields null, which is passed on unchanged.
		String message = intent.getExtras().getString("price");
		CommonUtilities.displayMessage(context, message);
		sendNotification(message, context);
	}

	/**
	 * Method called on Error
	 * */
	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	/**
	 * Method called on a recoverable Error
	 * */
	@Override
	public boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		// The superclass's return value decides whether registration is retried.
		return super.onRecoverableError(context, errorId);
	}

	ArrayList<HashMap<String, Object>> MyArrList;

	public void sendNotification(String msg, Context context) {
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

	}
	public ProgressDialog mProgressDialog;
}
