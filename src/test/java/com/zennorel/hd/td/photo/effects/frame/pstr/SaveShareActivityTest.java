/*
 * Tests the save-and-share screen. Each test starts from a 120×90 magenta bitmap in
 * WorkActivity.ssbmp with the network switched off. The tests check that Save writes a PNG into
 * "Photo Frame", that Share refuses offline and, once online, hands a file URI to a chooser, that
 * the album grid lists saved files, and that this screen fetches a more-apps list left empty.
 */
package com.zennorel.hd.td.photo.effects.frame.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.photoframe.util.SaveImage;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import moreapps.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class SaveShareActivityTest {

	/**
	 * The network that was active before Host.offline; tests that need a connection put it back.
	 */
	private NetworkInfo online;

	@Before
	public void aPictureFromTheEditor() {
		// Magenta fills the whole picture, so any pixel sampled from the saved file can be checked
		// against it.
		WorkActivity.ssbmp = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		WorkActivity.ssbmp.eraseColor(Color.MAGENTA);
		online = Host.offline();
	}

	private static SaveShareActivity open() {
		return Robolectric.buildActivity(SaveShareActivity.class).setup().get();
	}

	@Test
	public void saveWritesThePictureAsShownAtTheTapAsAPngIntoPhotoFrame() throws Exception {
		// Background AsyncTasks queue on this executor and run only at runAll, which lets the test
		// clear finalIMG before any save work has run.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		SaveShareActivity save = open();
		save.findViewById(R.id.saveIMG).performClick();
		// The picture is taken at the tap: what the screen shows later is not saved.
		((ImageView) save.findViewById(R.id.finalIMG)).setImageBitmap(null);
		background.runAll();
		Host.waitFor(() -> "File saved to gallery!".equals(ShadowToast.getTextOfLatestToast()));

		// NameOfFile holds the name the last SaveImage.Save chose, so this locates the file just
		// written.
		File saved = new File(Environment.getExternalStorageDirectory(), "Photo Frame/" + SaveImage.NameOfFile);
		Bitmap png = BitmapFactory.decodeFile(saved.getPath());
		// A width equal to the sscenter view's, rather than 120, shows the PNG was drawn from that
		// view.
		assertEquals(save.findViewById(R.id.sscenter).getWidth(), png.getWidth());
		assertEquals(Color.MAGENTA, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
	}

	@Test
	public void shareSavesThePictureAndOffersItToOtherAppsOnlyOnline() throws Exception {
		SaveShareActivity save = open();
		save.findViewById(R.id.shareIMG).performClick();
		// Still offline from setup, so the first tap only toasts and starts no activity.
		assertEquals("Internet Connection Not Available.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(save).getNextStartedActivity());

		// Putting the saved network back lets the second tap go through.
		shadowOf(save.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online);
		save.findViewById(R.id.shareIMG).performClick();
		Host.waitFor(() -> shadowOf(save).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(save).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared URI must use the file scheme, point at the file just saved under "Photo
		// Frame", and that file must exist.
		assertTrue(image.getPath().endsWith("/Photo Frame/" + SaveImage.NameOfFile));
		assertEquals("file", image.getScheme());
		assertTrue(new File(image.getPath()).isFile());
	}

	@Test
	public void myAlbumShowsTheSavedImages() {
		// One image is saved first, using another activity as the context, so the album holds
		// exactly one entry.
		new SaveImage().Save(open(), WorkActivity.ssbmp);
		SaveShareActivity save = open();
		save.findViewById(R.id.myalbumIMG).performClick();
		Intent toAlbum = shadowOf(save).getNextStartedActivity();

		MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class, toAlbum).setup().get();
		GridView grid = album.findViewById(R.id.album_grid);
		assertEquals(1, grid.getAdapter().getCount());
		assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());
	}

	@Test
	public void anEmptyMoreAppsListIsFetchedHereAndShowsTheSecondHalfOfTheLogos() throws Exception {
		MoreAppsServer server = Host.startMoreAppsServer();
		// Going online with the server running makes this screen fetch the list itself, since
		// setup left it empty.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(online);
		try {
			SaveShareActivity save = open();
			GridView grid = save.findViewById(R.id.ss_gridview);
			Host.waitFor(() -> Host.logosShown(grid) == 2);

			// Of the five logos the first half, 0 to 2, is the start screen's; 3 and 4 load here.
			assertNull(((ImageView) grid.getChildAt(2)).getDrawable());
			assertEquals(View.GONE, save.findViewById(R.id.ss_progress).getVisibility());
			// Cell 4 is the fifth listed app, so the tap opens that app's store page.
			grid.performItemClick(grid.getChildAt(4), 4, 0);
			assertEquals("market://details?id=com.example.paint", shadowOf(save).getNextStartedActivity().getDataString());
		} finally {
			// Stopping in finally keeps a failed assertion from leaving the server up for later
			// tests.
			server.stop();
		}
	}
}
