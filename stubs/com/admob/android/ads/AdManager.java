// Stand-in for the AdMob SDK's settings class (com.admob.android.ads.AdManager), which is not available here.
// The placeholder banner requests no ads, so the test devices are only kept.
package com.admob.android.ads;

public class AdManager {
	private static String[] testDevices;

	public static void setTestDevices(String[] devices) {
		testDevices = devices;
	}
}
