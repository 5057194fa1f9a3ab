package com.google.android.gms.ads;

/** Stand-in for Google Play services' ad listener (not served here): callbacks that do nothing. */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
