/*
 * Finds the launcher activity through the package manager's launch intent instead of naming a
 * class, and builds it with that intent. It waits until the expected number of more-apps logos are
 * drawn, lets one more second of main-looper time pass, and then saves the window as a screenshot.
 */
package com.zennorel.hd.td.photo.effects.frame.pstr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import moreapps.MoreAppsServer;

/**
 * The app's start (README): launches the launcher activity in Robolectric with the more-apps
 * stand-in server, lets the list load and writes the screen to target/screens/StartApps.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppLauncher {

	@Test
	public void start() throws Exception {
		MoreAppsServer server = Host.startMoreAppsServer();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		GridView grid = activity.findViewById(R.id.app_grid);
		// The wait ends once the number of cells with a drawable equals CC.size + 1.
		Host.waitFor(() -> Host.logosShown(grid) == CC.size + 1);
		// The extra second lets delayed main-looper work finish before the window is drawn into
		// the PNG.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Host.screenshot(activity, "StartApps");
		server.stop();
	}
}
