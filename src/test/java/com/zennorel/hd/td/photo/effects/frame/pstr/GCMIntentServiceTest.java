/*
 * Sends GCMIntentService a registration, a message and an unregistration in turn. After each, it
 * checks the registrations map in ServerUtilities or the broadcasts the application recorded.
 * Every check goes through Host.waitFor, which keeps running the main looper until the effect
 * shows up, because the service does not finish its work within deliver.
 */
package com.zennorel.hd.td.photo.effects.frame.pstr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mygcm.byjar.custome.GcmMainClass;
import com.mygcm.byjar.custome.ServerUtilities;
import com.zennorel.wine.glass.photo.effects.frame.pstr.GCMIntentService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	private static void deliver(Intent intent) {
		// startCommand(0, 1) hands the intent to the freshly created service as a start with id 1.
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void registrationsGoToThePushServerAndAMessageIsBroadcast() throws Exception {
		// The assertion below expects exactly these two values to be stored against the
		// registration id.
		GcmMainClass.name = "Ann";
		GcmMainClass.email = "ann@example.com";
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
		Host.waitFor(() -> ServerUtilities.registrations.containsKey("reg-1"));
		assertArrayEquals(new String[] { "Ann", "ann@example.com" }, ServerUtilities.registrations.get("reg-1"));

		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("price", "2.99"));
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Host.waitFor(() -> !broadcasts.isEmpty());
		assertEquals("2.99", broadcasts.get(0).getStringExtra("message"));

		// An "unregistered" extra naming the same id is expected to remove it, leaving the map
		// empty.
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "reg-1"));
		Host.waitFor(() -> ServerUtilities.registrations.isEmpty());
	}
}
