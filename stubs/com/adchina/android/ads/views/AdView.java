/*
 * Stand-in for the AdChina SDK's banner view (an ad service that no registry here serves).
 * It takes no null adspace id; start() posts the result to the main looper, for the listener set
 * through AdEngine then.
 */
package com.adchina.android.ads.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.adchina.android.ads.AdEngine;

public class AdView extends FrameLayout {

	private final String adspaceId;

	public AdView(Context context, String adspaceId, boolean fullWidth, boolean animate) {
		super(context);
		if (adspaceId == null) {
			throw new IllegalArgumentException("no adspace id");
		}
		this.adspaceId = adspaceId;
	}

	/** An ad comes for a non-empty adspace id. */
	public void start() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (AdEngine.listener == null) {
					return;
				}
				if (TextUtils.isEmpty(adspaceId)) {
					AdEngine.listener.onFailedToReceiveAd(AdView.this);
				} else {
					AdEngine.listener.onReceiveAd(AdView.this);
				}
			}
		});
	}
}
