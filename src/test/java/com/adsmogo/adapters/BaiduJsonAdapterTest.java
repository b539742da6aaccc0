/*
 * Drives the Baidu adapter, whose ration key is a JSON object with AppID and AppSEC, against the
 * Cotyozan ad layout, with CoreListenerRecord recording results. A good key sets the Baidu
 * AdView's app id and secret and adds a centred container to the layout. Once the looper runs the
 * posted onAdReady, the adapter reports success with the AdView coloured from the config's Extra;
 * bad or incomplete keys fail.
 */
package com.adsmogo.adapters;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Extra;
import com.baidu.mobads.AdView;

import org.json.JSONException;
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
public class BaiduJsonAdapterTest {

	private AdsMogoLayout layout;
	private final CoreListenerRecord core = new CoreListenerRecord();

	@Before
	public void launch() {
		layout = Robolectric.buildActivity(Cotyozan.class).setup().get().findViewById(R.id.adsMogoView);
	}

	private BaiduJsonAdapter handle(String key) throws JSONException {
		return core.handle(new BaiduJsonAdapter(layout, CoreListenerRecord.ration(key)));
	}

	@Test
	public void readyAdIsColouredFromExtraAndReported() throws JSONException {
		// This is the Extra the layout's config center always returns, so colours set here are the
		// ones the adapter reads.
		Extra extra = layout.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
		extra.bgRed = 10;
		extra.bgGreen = 20;
		extra.bgBlue = 30;
		extra.fgRed = 200;
		extra.fgGreen = 210;
		extra.fgBlue = 220;
		BaiduJsonAdapter adapter = handle("{\"AppID\":\"app-1\",\"AppSEC\":\"sec-1\"}");
		assertEquals("app-1", AdView.appSid);
		assertEquals("sec-1", AdView.appSec);
		RelativeLayout container = (RelativeLayout) layout.getChildAt(0);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
		// AdService posts onAdReady, so there is no result yet.
		assertTrue(core.results.isEmpty());

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.singletonList("success 44"), core.results);
		AdView adView = (AdView) core.view;
		// The reported view is the AdView that AdService added into the container, not the
		// container itself.
		assertSame(container, adView.getParent());
		// The background comes from the bg values and the text colour from the fg values, each as
		// Color.rgb(red, green, blue).
		assertEquals(Color.rgb(10, 20, 30), ((ColorDrawable) adView.getBackground()).getColor());
		assertEquals(Color.rgb(200, 210, 220), adView.textColor);
		assertSame(adapter.getRation(), adapter.click());

		// A failure after a success still reaches the core as a second result, while after finish
		// it is dropped.
		adapter.onAdFailed("no fill");
		assertEquals("fail", core.results.get(1));
		adapter.finish();
		adapter.onAdFailed("no fill");
		assertEquals("nothing after finish", 2, core.results.size());
	}

	@Test
	public void badKeysAndEmptyValuesFail() throws JSONException {
		// A key that is not JSON, and a JSON key without AppSEC, fail at once, before any looper
		// run.
		handle("AppID=app-1");
		assertEquals(Collections.singletonList("fail"), core.results);
		handle("{\"AppID\":\"app-1\"}");
		assertEquals(Arrays.asList("fail", "fail"), core.results);

		// An empty AppID also fails, and the layout stays empty even after the looper runs.
		handle("{\"AppID\":\"\",\"AppSEC\":\"sec-1\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("fail", "fail", "fail"), core.results);
		assertEquals(0, layout.getChildCount());
	}
}
