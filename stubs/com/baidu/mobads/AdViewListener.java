/* Stand-in for the Baidu ad SDK's listener (an ad service that no registry here serves). */
package com.baidu.mobads;

public interface AdViewListener {
	void onAdClick();
	void onAdFailed(String msg);
	void onAdReady();
	void onAdShow();
	void onAdSwitch();
}
