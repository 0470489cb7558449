/*
 * Stand-in for the AppBrain ad service, which no registry serves: it keeps the calls the app makes
 * and shows no ad.
 */
package com.appbrain;

import android.content.Context;

public class AppBrain {
	private static final Ads ADS = new Ads();

	public static void init(Context context) {
	}

	public static Ads getAds() {
		return ADS;
	}

	public static class Ads {
		public void showInterstitial(Context context) {
		}
	}
}
