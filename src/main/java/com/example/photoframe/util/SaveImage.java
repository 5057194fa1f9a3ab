/*
 * Writes a bitmap as a PNG into a "Photo Frame" folder at the root of external storage, naming it
 * from the current time in milliseconds. It then passes the new path to the media scanner so the
 * file is added to the media store.
 */
package com.example.photoframe.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImage {

	/** Name of the file written by the last Save, inside the "Photo Frame" folder. */
	public static String NameOfFile;

	public void Save(Context context, Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory() + "/Photo Frame/");
		dir.mkdirs();
		// The name is stored before the write, so it names the new file even if writing then
		// fails.
		NameOfFile = "PhotoFrame_" + System.currentTimeMillis() + ".png";
		File file = new File(dir, NameOfFile);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			MediaScannerConnection.scanFile(context, new String[] { file.getPath() }, null, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
