/*
 * Stand-in for the ad-mediation SDK's adapter base class (the SDK is an ad service that no
 * registry here serves). The SDK creates an adapter with its layout and a ration, hands in its
 * core listener and calls handle().
 */
package com.adsmogo.adapters;

import android.view.ViewGroup;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Ration;

import java.lang.ref.WeakReference;

public abstract class AdsMogoAdapter {

	/** What the SDK's core hears from an adapter. */
	public interface AdsMogoCoreListener {
		void requestAdSuccess(ViewGroup adView, int networkType);
		void requestAdFail(ViewGroup adView);
	}

	protected WeakReference<AdsMogoLayout> adMogoLayoutReference;
	public AdsMogoCoreListener adsMogoCoreListener;
	private final Ration ration;

	public AdsMogoAdapter(AdsMogoLayout adsMogoLayout, Ration ration) {
		adMogoLayoutReference = new WeakReference<AdsMogoLayout>(adsMogoLayout);
		this.ration = ration;
	}

	public Ration getRation() {
		return ration;
	}

	public abstract void handle();

	public abstract void finish();

	public abstract Ration click();
}
