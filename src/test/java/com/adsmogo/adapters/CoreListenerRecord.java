package com.adsmogo.adapters;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** The mediation core's part in the tests: it notes each result an adapter reports. */
class CoreListenerRecord implements AdsMogoAdapter.AdsMogoCoreListener {

	final List<String> results = new ArrayList<>();
	ViewGroup view;

	@Override
	public void requestAdSuccess(ViewGroup adView, int networkType) {
		results.add("success " + networkType);
		view = adView;
	}

	@Override
	public void requestAdFail(ViewGroup adView) {
		results.add("fail");
		view = adView;
	}
}
