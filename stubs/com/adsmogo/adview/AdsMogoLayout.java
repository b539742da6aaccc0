/*
 * Stand-in for the ad-mediation SDK's layout (an ad service that no registry here serves): the
 * RelativeLayout the adapters put their ad views into, inflated from layout/main.xml.
 */
package com.adsmogo.adview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.adsmogo.controller.AdsMogoConfigCenter;

import java.lang.ref.WeakReference;

public class AdsMogoLayout extends RelativeLayout {

	public WeakReference<Activity> activityReference;
	/** Set by the host: the ad type and the current config data. */
	public AdsMogoConfigCenter configCenter = new AdsMogoConfigCenter();

	public AdsMogoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		activityReference = new WeakReference<Activity>((Activity) context);
	}
}
