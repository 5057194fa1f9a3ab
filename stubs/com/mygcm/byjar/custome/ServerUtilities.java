package com.mygcm.byjar.custome;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's push server (not served here): keeps the registrations it is given,
 * each registration id with its user's name and email, and drops one on unregister.
 */
public final class ServerUtilities {
	public static final Map<String, String[]> registrations = new LinkedHashMap<String, String[]>();

	public static void register(Context context, String name, String email, String regId) {
		registrations.put(regId, new String[] { name, email });
	}

	public static void unregister(Context context, String regId) {
		registrations.remove(regId);
	}
}
