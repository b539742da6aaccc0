/*
 * Stand-in for the Baidu ad SDK's service (an ad service that no registry here serves): puts a
 * new AdView into the container and posts onAdReady to the main looper, so that it arrives
 * after the caller returns.
 */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdService {

	private final AdView adView;

	public AdService(Context context, AdType adType, RelativeLayout container,
			RelativeLayout.LayoutParams params, final AdViewListener listener) {
		adView = new AdView(context);
		container.addView(adView, params);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onAdReady();
			}
		});
	}

	public AdView requestAdView() {
		return adView;
	}
}
