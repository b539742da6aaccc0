/* Stand-in for the AdChina SDK's listener (an ad service that no registry here serves). */
package com.adchina.android.ads;

import com.adchina.android.ads.views.AdView;

public interface AdListener {
	boolean OnRecvSms(AdView adView, String smsContent);
	void onFailedToPlayVideoAd();
	void onReceiveAd(AdView adView);
	void onFailedToReceiveAd(AdView adView);
	void onFailedToReceiveVideoAd();
	void onFailedToRefreshAd(AdView adView);
	void onPlayVideoAd();
	void onReceiveVideoAd();
	void onRefreshAd(AdView adView);
	void onDisplayFullScreenAd();
	void onFailedToReceiveFullScreenAd();
	void onReceiveFullScreenAd();
	void onEndFullScreenLandpage();
	void onStartFullScreenLandPage();
}
