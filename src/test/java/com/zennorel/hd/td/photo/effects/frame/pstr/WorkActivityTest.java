/*
 * Exercises the photo editor, WorkActivity, and the screens it opens. The tests cover camera and
 * gallery picks, the effect, sticker, quote and text tools, undo, opacity, touch moves of the main
 * image, the jump to the save screen, store links and the ad counter. openWithPhoto gives the
 * editor an 80×60 picture, red on the left half and blue on the right, so color samples show how
 * the image was turned or filtered. Results are read back through static fields such as
 * Constants.MAIN_IMAGE_BITMAP, WorkActivity.stickerLayout and WorkActivity.ssbmp.
 */
package com.zennorel.hd.td.photo.effects.frame.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.photoframe.adapter.QuotesGalleryAdapter;
import com.example.photoframe.adapter.StickerGalleryAdapter;
import com.example.photoframe.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkActivityTest {

	/**
	 * These static fields outlive any one activity, so they are reset before each test to keep a
	 * main image or an ad count from carrying over.
	 */
	@Before
	public void noMainImage() {
		Constants.MAIN_IMAGE_BITMAP = null;
		CC.startAd = 0;
	}

	private static WorkActivity open() {
		// framepos 0 picks the first frame; setup takes the activity through create, start and
		// resume.
		return Robolectric.buildActivity(WorkActivity.class, new Intent().putExtra("framepos", 0)).setup().get();
	}

	/** Red on the left half, blue on the right. */
	private static Bitmap photo(int width, int height) {
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		Paint red = new Paint();
		red.setColor(Color.RED);
		// Example: width 80 gives red over x 0 to 40 and leaves blue from 40 to 80.
		new Canvas(photo).drawRect(0, 0, width / 2, height, red);
		return photo;
	}

	private static WorkActivity openWithPhoto() {
		WorkActivity work = open();
		work.setMainImage(photo(80, 60));
		return work;
	}

	private static Bitmap shown(ImageView view) {
		// The cast fails with a ClassCastException if the view holds any drawable other than a
		// BitmapDrawable.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** A picker's answer: one row with one column. */
	private static RoboCursor row(String column, String value) {
		// The shadow content resolver returns this cursor for a registered URI, so the activity
		// reads the value from that single column.
		RoboCursor row = new RoboCursor();
		row.setColumnNames(Arrays.asList(column));
		row.setResults(new Object[][] { { value } });
		return row;
	}

	private static void pick(WorkActivity work, int button, int position) {
		// Opens the tool's gallery and taps the item at the given position, with no item view.
		work.findViewById(button).performClick();
		((Gallery) work.findViewById(R.id.galleryAll)).performItemClick(null, position, 0);
	}

	@Test
	public void cameraPhotoBecomesTheMainImageStretchedToTheScreen() {
		WorkActivity work = open();
		work.findViewById(R.id.cameraIMG).performClick();
		IntentForResult capture = shadowOf(work).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The camera is requested with code 1888; the gallery test below expects 2000.
		assertEquals(1888, capture.requestCode);

		// The result carries a 40×30 bitmap under "data", and the checks show it is resized to the
		// frame's width and height.
		shadowOf(work).receiveResult(capture.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", photo(40, 30)));
		assertEquals(work.getFrameWidth(), Constants.MAIN_IMAGE_BITMAP.getWidth());
		assertEquals(work.getFrameHeight(), Constants.MAIN_IMAGE_BITMAP.getHeight());
		// assertSame: the view shows the very bitmap stored in Constants.
		assertSame(Constants.MAIN_IMAGE_BITMAP, shown((ImageView) work.findViewById(R.id.mainIMG)));
	}

	@Test
	public void galleryPhotoIsDecodedTurnedByItsExifOrientationAndBecomesTheMainImage() throws Exception {
		File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		FileOutputStream out = new FileOutputStream(jpeg);
		photo(1200, 800).compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		ExifInterface exif = new ExifInterface(jpeg.getPath());
		// EXIF orientation 6 means the image has to be turned 90 degrees clockwise to stand
		// upright.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();
		WorkActivity work = open();
		Uri picked = Uri.parse("content://picker/images/7");
		shadowOf(work.getContentResolver()).setCursor(picked, row(MediaStore.Images.Media.DATA, jpeg.getPath()));

		work.findViewById(R.id.galleryIMG).performClick();
		IntentForResult pick = shadowOf(work).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(2000, pick.requestCode);
		shadowOf(work).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

		// A quarter turn clockwise puts the red left half on top.
		Bitmap main = Constants.MAIN_IMAGE_BITMAP;
		assertEquals(work.getFrameWidth(), main.getWidth());
		// A quarter of the way down falls in the top half, which must be red; three quarters down
		// falls in the bottom half, which must be blue.
		assertTrue(Color.red(main.getPixel(main.getWidth() * 3 / 4, main.getHeight() / 4)) > 200);
		assertTrue(Color.blue(main.getPixel(main.getWidth() / 4, main.getHeight() * 3 / 4)) > 200);
	}

	@Test
	public void aPickThatGivesNoImageLeavesTheMainImageAsItWas() throws Exception {
		File notAnImage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
		// An empty file, which BitmapFactory cannot decode.
		new FileOutputStream(notAnImage).close();
		WorkActivity work = openWithPhoto();
		Bitmap before = Constants.MAIN_IMAGE_BITMAP;
		Uri undecodable = Uri.parse("content://picker/images/8");
		shadowOf(work.getContentResolver()).setCursor(undecodable, row(MediaStore.Images.Media.DATA, notAnImage.getPath()));
		Uri withoutPath = Uri.parse("content://picker/images/9");
		// This cursor has only a DISPLAY_NAME column and no DATA column holding a file path.
		shadowOf(work.getContentResolver()).setCursor(withoutPath, row(MediaStore.Images.Media.DISPLAY_NAME, "shared.jpg"));

		work.findViewById(R.id.galleryIMG).performClick();
		Intent pick = shadowOf(work).getNextStartedActivityForResult().intent;
		// Three failing picks in turn: an undecodable file, a row without a path, and a URI with
		// no cursor registered; after each one the main image must still be the same object.
		for (Uri picked : new Uri[] { undecodable, withoutPath, Uri.parse("content://nothing/1") }) {
			shadowOf(work).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
			assertSame(before, Constants.MAIN_IMAGE_BITMAP);
		}
	}

	@Test
	public void aPickedEffectIsAppliedToTheMainImage() throws Exception {
		WorkActivity work = openWithPhoto();
		work.findViewById(R.id.effectIMG).performClick();
		Gallery effects = work.findViewById(R.id.galleryAll);
		assertEquals(View.VISIBLE, work.findViewById(R.id.gallaryLayout).getVisibility());
		assertEquals(19, effects.getAdapter().getCount());

		// Effect position 3 must give grey, with red, green and blue equal at the sampled pixel.
		effects.performItemClick(null, 3, 0);
		ImageView main = work.findViewById(R.id.mainIMG);
		// The view changes later than the click, so the test waits until it no longer shows the
		// stored main image.
		Host.waitFor(() -> shown(main) != Constants.MAIN_IMAGE_BITMAP);
		int grey = shown(main).getPixel(5, 5);
		assertEquals(Color.red(grey), Color.green(grey));
		assertEquals(Color.red(grey), Color.blue(grey));
	}

	/** The drawable of the TouchImageView that picking from the button's gallery added. */
	private static int pickedOnTheFrame(WorkActivity work, int button, int position) {
		pick(work, button, position);
		// Picking closes the gallery, and reading child 0 assumes the sticker layer was empty
		// before the pick.
		assertEquals(View.GONE, work.findViewById(R.id.gallaryLayout).getVisibility());
		ImageView added = (TouchImageView) WorkActivity.stickerLayout.getChildAt(0);
		// getCreatedFromResId gives the resource the drawable was loaded from, which is compared
		// with the adapter arrays.
		return shadowOf(added.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aPickedStickerIsAddedOnTheFrame() {
		int sticker = pickedOnTheFrame(openWithPhoto(), R.id.stickerIMG, 2);
		// Sticker gallery position 2 must map to index 2 of stickerCollection.
		assertEquals(StickerGalleryAdapter.stickerCollection[2].intValue(), sticker);
	}

	@Test
	public void aPickedQuoteIsAddedOnTheFrame() {
		int quote = pickedOnTheFrame(openWithPhoto(), R.id.quotesIMG, 4);
		assertEquals(QuotesGalleryAdapter.quotesCollection[4].intValue(), quote);
	}

	@Test
	public void typedTextBecomesAStickerAndCancelAddsNone() {
		WorkActivity work = openWithPhoto();
		work.findViewById(R.id.textIMG).performClick();
		Intent toText = shadowOf(work).getNextStartedActivity();
		// TextActivity is built from the intent that WorkActivity started.
		TextActivity text = Robolectric.buildActivity(TextActivity.class, toText).setup().get();
		EditText edit = text.findViewById(R.id.editText1);
		edit.setText("Hello");
		// The typeface before the font pick, compared with the one set by font position 1.
		Typeface first = edit.getTypeface();
		((Gallery) text.findViewById(R.id.fontgallery)).performItemClick(null, 1, 0);
		assertNotSame(first, edit.getTypeface());
		text.findViewById(R.id.btnbolditalic).performClick();
		assertEquals(Typeface.BOLD_ITALIC, edit.getTypeface().getStyle());
		text.findViewById(R.id.btnregular).performClick();
		assertEquals(Typeface.NORMAL, edit.getTypeface().getStyle());
		((SeekBar) text.findViewById(R.id.sbfontsize)).setProgress(20);
		// getTextSize is in pixels, so progress 20 must yield 30 at the test's screen density.
		assertEquals(30, edit.getTextSize(), 0.01);
		// Accepting the color dialog's default must move the text color off white; idle lets the
		// dialog's handler run first.
		text.findViewById(R.id.btncolor).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotEquals(Color.WHITE, edit.getCurrentTextColor());

		// OK finishes TextActivity and leaves a TouchImageView whose bitmap is as wide as the text
		// box.
		text.findViewById(R.id.btnok).performClick();
		assertTrue(text.isFinishing());
		ImageView sticker = (TouchImageView) WorkActivity.stickerLayout.getChildAt(0);
		assertEquals(edit.getWidth(), shown(sticker).getWidth());

		// A second TextActivity is cancelled, and the sticker count stays at 1.
		TextActivity cancelled = Robolectric.buildActivity(TextActivity.class, toText).setup().get();
		cancelled.findViewById(R.id.btncancel).performClick();
		assertTrue(cancelled.isFinishing());
		assertEquals(1, WorkActivity.stickerLayout.getChildCount());
	}

	@Test
	public void undoRemovesTheLastAddedViewAndSaysWhenNoneIsLeft() {
		WorkActivity work = openWithPhoto();
		// Two views are added: a sticker, then a quote above it.
		pick(work, R.id.stickerIMG, 0);
		pick(work, R.id.quotesIMG, 0);
		FrameLayout stickers = WorkActivity.stickerLayout;
		View sticker = stickers.getChildAt(0);

		// The first undo removes the quote, the last view added, and keeps the sticker as child 0.
		work.findViewById(R.id.undoIMG).performClick();
		assertEquals(1, stickers.getChildCount());
		assertSame(sticker, stickers.getChildAt(0));
		work.findViewById(R.id.undoIMG).performClick();
		// The third undo finds nothing left, so it only toasts.
		work.findViewById(R.id.undoIMG).performClick();
		assertEquals("Select one sticker..!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void opacityPercentIsAppliedAsTheMainImagesAlphaAndShownBack() {
		WorkActivity work = openWithPhoto();
		work.findViewById(R.id.opacityIMG).performClick();
		Dialog chooser = ShadowDialog.getLatestDialog();
		// The dialog starts at 100% for an image that has not been faded.
		assertEquals("100%", ((TextView) chooser.findViewById(R.id.opq_txt)).getText().toString());
		((SeekBar) chooser.findViewById(R.id.opacity_seek)).setProgress(50);
		chooser.findViewById(R.id.opq_ok).performClick();

		// 50 percent of 255 is 127.5, and the expected alpha is 128.
		assertEquals(128, ((ImageView) work.findViewById(R.id.mainIMG)).getImageAlpha());
		work.findViewById(R.id.opacityIMG).performClick();
		TextView percent = ShadowDialog.getLatestDialog().findViewById(R.id.opq_txt);
		// Reopening the dialog shows the stored 50%.
		assertEquals("50%", percent.getText().toString());
	}

	@Test
	public void withoutAMainImageTheToolsSayToSetOne() {
		WorkActivity work = open();
		// Each of these five tools must toast and open nothing while no main image is set.
		for (int tool : new int[] { R.id.effectIMG, R.id.stickerIMG, R.id.quotesIMG, R.id.textIMG, R.id.opacityIMG }) {
			// Resetting before each click makes sure the toast checked is that tool's own.
			ShadowToast.reset();
			work.findViewById(tool).performClick();
			assertEquals("Set main image..!", ShadowToast.getTextOfLatestToast());
		}
		// No dialog, activity or sticker may come from any of those clicks.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(work).getNextStartedActivity());
		assertEquals(0, WorkActivity.stickerLayout.getChildCount());
	}

	private static MotionEvent twoFingers(int action, float x0, float x1) {
		// Builds two pointers with ids 0 and 1 at y 0 and the given x values; callers put the
		// pointer index into the action's upper bits.
		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(),
				new MotionEvent.PointerProperties() };
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = x0;
		at[1].x = x1;
		return MotionEvent.obtain(0, 0, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void thePhotoFollowsADragAndAPinch() {
		WorkActivity work = openWithPhoto();
		TouchImageView main = work.findViewById(R.id.mainIMG);
		// Down at (10, 10) and a move to (30, 40) must shift the image by 20 and 30.
		main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 40, 0));
		float[] matrix = new float[9];
		main.getImageMatrix().getValues(matrix);
		assertEquals(20, matrix[Matrix.MTRANS_X], 0.01);
		assertEquals(30, matrix[Matrix.MTRANS_Y], 0.01);

		// A second finger down at index 1 sets the starting finger distance to 100.
		main.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN
				| 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200));
		// A distance of 200 after the move doubles the scale.
		main.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 50, 250));
		main.getImageMatrix().getValues(matrix);
		assertEquals(2, matrix[Matrix.MSCALE_X], 0.01);
	}

	@Test
	public void goTakesAScreenshotOfTheFrameAndOpensTheSaveScreenWithIt() {
		WorkActivity work = openWithPhoto();
		work.findViewById(R.id.goIMG).performClick();
		// The screenshot is taken at the tap and has mainLayout's height.
		assertEquals(work.findViewById(R.id.mainLayout).getHeight(), WorkActivity.ssbmp.getHeight());
		Intent toSave = shadowOf(work).getNextStartedActivity();
		assertEquals(SaveShareActivity.class.getName(), toSave.getComponent().getClassName());

		Host.offline();
		SaveShareActivity save = Robolectric.buildActivity(SaveShareActivity.class, toSave).setup().get();
		// The save screen shows the same bitmap object that WorkActivity left in ssbmp.
		assertSame(WorkActivity.ssbmp, shown((ImageView) save.findViewById(R.id.finalIMG)));
	}

	@Test
	public void storeLinksOpenTheMarketOrSayThatNoStoreIsInstalled() {
		WorkActivity work = open();
		work.findViewById(R.id.moreIMG).performClick();
		// The more button opens a market search URI.
		assertEquals("market://search?q=pub:Sample+Studio", shadowOf(work).getNextStartedActivity().getDataString());

		// checkActivities(true) makes starting an activity that nothing handles throw, so the
		// editor falls back to its toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		work.findViewById(R.id.moreIMG).performClick();
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
		Host.offline();
		SaveShareActivity save = Robolectric.buildActivity(SaveShareActivity.class).setup().get();
		ShadowToast.reset();
		// psIMG on the save screen falls back to the same toast.
		save.findViewById(R.id.psIMG).performClick();
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFirstOpeningAsksForAnAdAndThenEveryMaxBigthToolClick() {
		CC.firstAdPending = true;
		WorkActivity work = open();
		// Opening the editor clears firstAdPending.
		assertFalse(CC.firstAdPending);

		// Example: with the counter one short of CC.maxBig, the next tool click brings it back to
		// 0 and the click after that makes it 1.
		CC.startAd = CC.maxBig - 1;
		work.findViewById(R.id.undoIMG).performClick();
		assertEquals(0, CC.startAd);
		work.findViewById(R.id.undoIMG).performClick();
		assertEquals(1, CC.startAd);
	}
}
