package com.zennorel.hd.td.photo.effects.frame.pstr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import moreapps.MoreAppsServer;

/** Drives the app in its host: the more-apps stand-in, waiting on the main looper, screenshots. */
final class Host {

	static MoreAppsServer startMoreAppsServer() throws Exception {
		// The logo folder is resolved against the working directory the tests run in.
		return new MoreAppsServer(new File("stubs/moreapps/logos")).start();
	}

	/**
	 * No network, and the more-apps list empty as StartApps leaves it then; returns the network
	 * that was active, to go online again.
	 */
	static NetworkInfo offline() {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network is what getActiveNetworkInfo callers read as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		CC.listId = new ArrayList<String>();
		return online;
	}

	/** Lets the main looper and the clock run until the condition holds; fails after 30 s. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline uses wall-clock time, because idleFor advances the looper's clock
		// separately.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Advancing the paused main looper 50 ms runs posted and delayed work. The sleep gives
			// background threads real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	/** How many logos of the more-apps grid have been loaded. */
	static int logosShown(GridView grid) {
		int shown = 0;
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Every child is cast to ImageView. A cell counts once its drawable is set.
			shown += ((ImageView) grid.getChildAt(i)).getDrawable() != null ? 1 : 0;
		}
		return shown;
	}

	/** Draws the activity's window into target/screens/NAME.png. */
	static void screenshot(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// The decor must already be laid out, because a zero width or height makes createBitmap
		// throw.
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		// The path is relative to the working directory. mkdirs does nothing when the folder
		// already exists.
		new File("target/screens").mkdirs();
		FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
