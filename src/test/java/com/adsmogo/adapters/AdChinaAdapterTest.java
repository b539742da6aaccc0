/*
 * Drives the AdChina adapter under Robolectric against the Cotyozan activity's ad layout, with
 * CoreListenerRecord playing the mediation core that records each success or failure. Each test
 * builds an adapter through handle and then runs the main looper, because the AdChina views and
 * engine post their results there instead of calling back at once. The assertions cover where the
 * banner goes, which targeting values reach AdManager, failures for empty or null keys, silence
 * after finish or a finishing activity, and the path taken with adType 128.
 */
package com.adsmogo.adapters;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.RelativeLayout;

import com.adchina.android.ads.AdEngine;
import com.adchina.android.ads.AdManager;
import com.adchina.android.ads.views.AdView;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.util.AdsMogoTargeting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.tortebex.dogs.Cotyozan;
import org.tortebex.dogs.R;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdChinaAdapterTest {

	private Activity activity;
	private AdsMogoLayout layout;
	private final CoreListenerRecord core = new CoreListenerRecord();

	@Before
	public void launch() {
		// setup() takes the activity through create, start and resume, so the adsMogoView layout
		// is inflated and Cotyozan.disp_w and disp_h are set before any adapter reads them.
		activity = Robolectric.buildActivity(Cotyozan.class).setup().get();
		layout = activity.findViewById(R.id.adsMogoView);
		// Targeting and AdManager values are static and outlive a test, so they are cleared here;
		// otherwise handleConfiguresTheSdk's first half would see the previous test's values.
		AdsMogoTargeting.appName = AdsMogoTargeting.keywords = null;
		AdsMogoTargeting.birthday = AdsMogoTargeting.postalCode = null;
		AdManager.appName = AdManager.contentTargeting = AdManager.telephoneNumber = null;
	}

	/**
	 * Each call makes a fresh adapter whose ration carries key, and returns it after handle() has
	 * run.
	 */
	private AdChinaAdapter handle(String key) {
		return core.handle(new AdChinaAdapter(layout, CoreListenerRecord.ration(key)));
	}

	private void runLooper() {
		// Runs every message posted to the main looper, which is when AdView.start and AdEngine
		// deliver a result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerIsAddedCentredAndReportedOnce() {
		AdChinaAdapter adapter = handle("adspace-1");
		AdView adView = (AdView) layout.getChildAt(0);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adView.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
		// Nothing yet, because the result is only posted.
		assertTrue(core.results.isEmpty());
		runLooper();
		assertEquals(Collections.singletonList("success 21"), core.results);
		assertSame(adView, core.view);
		// A second start posts another result; a count of 1 after the looper shows the adapter no
		// longer listens.
		adView.start();
		runLooper();
		assertEquals("the listener is detached after the first result", 1, core.results.size());
		// click hands back the adapter's own ration.
		assertSame(adapter.getRation(), adapter.click());
	}

	@Test
	public void handleConfiguresTheSdk() {
		// An empty line-one number must not reach AdManager, so telephoneNumber stays null.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setLine1Number("");
		handle("adspace-1");
		assertNull("no targeting set, no empty number passed", AdManager.appName);
		assertNull(AdManager.telephoneNumber);
		// With the targeting values still null, only the resolution is set, built as display
		// width, "x", display height.
		assertEquals(Cotyozan.disp_w + "x" + Cotyozan.disp_h, AdManager.resolution);

		AdsMogoTargeting.appName = "dogs";
		AdsMogoTargeting.keywords = "game";
		AdsMogoTargeting.birthday = "20120101";
		AdsMogoTargeting.postalCode = "100000";
		// The second call sets all four targeting values and a number, and each is expected in its
		// AdManager field.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setLine1Number("13800000000");
		handle("adspace-1");
		assertEquals(Arrays.asList("dogs", "game", "20120101", "100000", "13800000000"),
				Arrays.asList(AdManager.appName, AdManager.contentTargeting, AdManager.birthday,
						AdManager.postalCode, AdManager.telephoneNumber));
	}

	@Test
	public void emptyOrMissingAdspaceFails() {
		// The empty key and the null key each give one "fail", and only once the looper has run.
		handle("");
		runLooper();
		handle(null);
		runLooper();
		assertEquals(Arrays.asList("fail", "fail"), core.results);
	}

	@Test
	public void finishRemovesTheViewAndSilencesLaterResults() {
		AdChinaAdapter adapter = handle("adspace-1");
		assertEquals(1, layout.getChildCount());
		// finish takes the banner out of the layout, and the result posted by start never reaches
		// the core.
		adapter.finish();
		assertEquals(0, layout.getChildCount());
		runLooper();
		assertTrue(core.results.isEmpty());
	}

	@Test
	public void noResultOnceTheActivityIsFinishing() {
		handle("adspace-1");
		// Finishing the activity before the looper runs must also keep the result from the core.
		activity.finish();
		runLooper();
		assertTrue(core.results.isEmpty());
	}

	@Test
	public void fullScreenAdIsShownAndReportedWithNoView() {
		// With adType 128 the test expects no view in the layout, a success with a null view, and
		// fullScreenAdShown set on the engine AdEngine currently holds.
		layout.configCenter.adType = 128;
		handle("fullscreen-1");
		assertEquals(0, layout.getChildCount());
		runLooper();
		assertEquals(Collections.singletonList("success 21"), core.results);
		assertNull(core.view);
		assertTrue(AdEngine.getAdEngine().fullScreenAdShown);

		// adType is still 128, so the empty key goes the same way, and AdEngine reports a failure
		// for the empty adspace id.
		handle("");
		runLooper();
		assertEquals(Arrays.asList("success 21", "fail"), core.results);
	}
}
