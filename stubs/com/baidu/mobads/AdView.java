/*
 * Stand-in for the Baidu ad SDK's view (an ad service that no registry here serves): keeps the
 * app id and secret set for all views, and its own text colour.
 */
package com.baidu.mobads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public static String appSid, appSec;
	public int textColor;

	public AdView(Context context) {
		super(context);
	}

	public static void setAppSid(String sid) {
		appSid = sid;
	}

	public static void setAppSec(String sec) {
		appSec = sec;
	}

	public void setTextColor(int color) {
		textColor = color;
	}
}
