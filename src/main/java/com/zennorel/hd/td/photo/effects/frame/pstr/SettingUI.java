package com.zennorel.hd.td.photo.effects.frame.pstr;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class SettingUI {

	/** Tints the spinning progress bar with the app's progress colour. */
	public static void settingProgressbar(ProgressBar progressBar) {
		// Context.getColor needs API 23. Only the indeterminate drawable is tinted.
		progressBar.setIndeterminateTintList(
				ColorStateList.valueOf(progressBar.getContext().getColor(R.color.progress)));
	}
}
