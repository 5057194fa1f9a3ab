/*
 * Tests the start screen's more-apps grid with a running server, a stopped server, a recreate
 * while the fetch is held, and no network. A last test follows the start button through the frame
 * chooser into the editor. The tests tell the outcomes apart through CC.listId, the grid's adapter
 * and children, and the progress bar's visibility.
 */
package com.zennorel.hd.td.photo.effects.frame.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.photoframe.adapter.FrameItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import moreapps.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class StartAppsTest {

	@Test
	public void moreAppsListFillsTheGridWithTheFirstHalfOfTheLogosAndOpensALink() throws Exception {
		MoreAppsServer server = Host.startMoreAppsServer();
		try {
			StartApps activity = Robolectric.buildActivity(StartApps.class).setup().get();
			GridView grid = activity.findViewById(R.id.app_grid);
			Host.waitFor(() -> Host.logosShown(grid) == 3);

			// Five logos are listed, the lockapp one skipped; the first half, 0 to 2, is loaded.
			assertEquals(5, CC.listId.size());
			assertNull(((ImageView) grid.getChildAt(3)).getDrawable());
			// A cell recycled for a logo of the other half shows no logo at all.
			ImageView recycled = (ImageView) grid.getAdapter().getView(3, grid.getChildAt(0), grid);
			assertNull(recycled.getDrawable());
			assertEquals(View.GONE, activity.findViewById(R.id.app_progress).getVisibility());
			// Position 1 is the second listed app, so the tap opens its store page with an
			// ACTION_VIEW intent.
			grid.performItemClick(grid.getChildAt(1), 1, 0);
			Intent view = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("market://details?id=com.example.camera", view.getDataString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void aFailedCallToTheMoreAppsServerLeavesTheGridEmpty() throws Exception {
		// Starting the server and stopping it at once leaves nothing to answer, so the fetch
		// fails.
		Host.startMoreAppsServer().stop();
		StartApps activity = Robolectric.buildActivity(StartApps.class).setup().get();
		// The progress bar turning GONE marks the end of the failed fetch; no adapter is ever set.
		Host.waitFor(() -> activity.findViewById(R.id.app_progress).getVisibility() == View.GONE);

		assertEquals(0, CC.listId.size());
		assertNull(((GridView) activity.findViewById(R.id.app_grid)).getAdapter());
	}

	@Test
	public void aRotationWhileTheListIsFetchedKeepsOneCopyOfIt() throws Exception {
		MoreAppsServer server = Host.startMoreAppsServer();
		// The held executor keeps the fetch pending until runAll, so the activity is recreated
		// while the list is still being fetched.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		try {
			ActivityController<StartApps> start = Robolectric.buildActivity(StartApps.class).setup();
			start.recreate();
			background.runAll();
			// idle() delivers to the recreated activity the fetch results that were queued on the
			// main looper.
			shadowOf(Looper.getMainLooper()).idle();

			// Five entries in the list, in the logos and in the grid show that the results were
			// added only once.
			assertEquals(5, CC.listId.size());
			assertEquals(5, StartApps.listIMG.size());
			assertEquals(5, ((GridView) start.get().findViewById(R.id.app_grid)).getChildCount());
		} finally {
			server.stop();
		}
	}

	@Test
	public void offlineNothingIsFetchedTheProgressBarIsHiddenAndAToastSaysSo() {
		Host.offline();
		StartApps activity = Robolectric.buildActivity(StartApps.class).setup().get();
		assertEquals("Check Your Internet Connection! Try Again", ShadowToast.getTextOfLatestToast());

		assertEquals(0, CC.listId.size());
		// INVISIBLE here, against GONE after a fetch, tells the offline path apart from a fetch
		// that ended.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.app_progress).getVisibility());
		assertNull(((GridView) activity.findViewById(R.id.app_grid)).getAdapter());
	}

	@Test
	public void startOpensTheFrameChooserAndATappedFrameIsDrawnInTheEditor() {
		Host.offline();
		StartApps start = Robolectric.buildActivity(StartApps.class).setup().get();
		start.findViewById(R.id.btnstart).performClick();
		// The click also starts an animation on the button, not only the next activity.
		assertNotNull(start.findViewById(R.id.btnstart).getAnimation());
		Intent toSplash = shadowOf(start).getNextStartedActivity();
		assertEquals(Splash.class.getName(), toSplash.getComponent().getClassName());

		Splash splash = Robolectric.buildActivity(Splash.class, toSplash).setup().get();
		RecyclerView frames = splash.findViewById(R.id.frames_grid);
		// One child per entry of FrameItem.frames.
		assertEquals(FrameItem.frames.length, frames.getChildCount());
		frames.getChildAt(2).performClick();
		Intent toWork = shadowOf(splash).getNextStartedActivity();
		// The tapped frame's index travels to the editor as the int extra "framepos".
		assertEquals(2, toWork.getIntExtra("framepos", -1));

		Activity work = Robolectric.buildActivity(WorkActivity.class, toWork).setup().get();
		ImageView frame = work.findViewById(R.id.frameIMG);
		// The editor draws the frame resource found at that index.
		assertEquals(FrameItem.frames[2], shadowOf(frame.getDrawable()).getCreatedFromResId());
	}
}
