package com.adsmogo.adapters;

import android.view.ViewGroup;

import com.adsmogo.model.obj.Ration;

import java.util.ArrayList;
import java.util.List;

/** The mediation core's part in the tests: it notes each result an adapter reports. */
class CoreListenerRecord implements AdsMogoAdapter.AdsMogoCoreListener {

	final List<String> results = new ArrayList<>();
	ViewGroup view;

	static Ration ration(String key) {
		Ration ration = new Ration();
		ration.key = key;
		return ration;
	}

	/** Hands this core in, as the mediation SDK does, and has the adapter handle its ration. */
	<A extends AdsMogoAdapter> A handle(A adapter) {
		adapter.adsMogoCoreListener = this;
		adapter.handle();
		return adapter;
	}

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
