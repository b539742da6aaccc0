/*
 * Stand-in for the AdChina SDK's engine (an ad service that no registry here serves). Results
 * are posted to the main looper, so they arrive after the caller returns, and go to the
 * listener set at that time.
 */
package com.adchina.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class AdEngine {

	private static AdEngine engine = new AdEngine();
	public static AdListener listener;
	public boolean fullScreenAdShown;

	public static void initAdEngine(Context context) {
		engine = new AdEngine();
	}

	public static AdEngine getAdEngine() {
		return engine;
	}

	public static void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/** A full-screen ad comes for a non-empty adspace id set through AdManager. */
	public void startFullScreenAd() {
		final boolean received = !TextUtils.isEmpty(AdManager.fullScreenAdspaceId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null) {
					return;
				}
				if (received) {
					listener.onReceiveFullScreenAd();
				} else {
					listener.onFailedToReceiveFullScreenAd();
				}
			}
		});
	}

	public void showFullScreenAd(View anchor) {
		fullScreenAdShown = true;
	}
}
