/*
 * Runs one adapter by hand, as the mediation host would: it reads the network, ad type and key
 * from system properties and sets a core listener that prints each result. It then calls handle()
 * and runs the main looper so that posted results arrive, and ends by printing the class of each
 * view left in the layout.
 */
package org.tortebex.dogs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.adsmogo.adapters.AdChinaAdapter;
import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adapters.BaiduJsonAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Ration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the mediation host's part for one adapter: mvn test -Dtest=AdsMogoExample
 * -Dnetwork=adchina|baidu -Dkey=... [-DadType=128]
 */
@RunWith(RobolectricTestRunner.class)
public class AdsMogoExample {

	@Test
	public void run() throws Exception {
		Cotyozan activity = Robolectric.buildActivity(Cotyozan.class).setup().get();
		AdsMogoLayout layout = activity.findViewById(R.id.adsMogoView);
		// adType defaults to 0; a value that is not a number makes parseInt throw
		// NumberFormatException.
		layout.configCenter.adType = Integer.parseInt(System.getProperty("adType", "0"));
		Ration ration = new Ration();
		// The key defaults to empty, which the adapter tests show ends in a failure.
		ration.key = System.getProperty("key", "");
		// Any network value other than "baidu", or none at all, picks the AdChina adapter.
		AdsMogoAdapter adapter = "baidu".equals(System.getProperty("network"))
				? new BaiduJsonAdapter(layout, ration) : new AdChinaAdapter(layout, ration);
		adapter.adsMogoCoreListener = new AdsMogoAdapter.AdsMogoCoreListener() {
			public void requestAdSuccess(ViewGroup adView, int networkType) {
				System.out.println("success: network " + networkType + ", view "
						+ (adView == null ? null : adView.getClass().getName()));
			}

			public void requestAdFail(ViewGroup adView) {
				System.out.println("failure");
			}
		};
		adapter.handle();
		// Without this idle the posted success or failure would never be printed.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < layout.getChildCount(); i++) {
			System.out.println("layout holds " + layout.getChildAt(i).getClass().getName());
		}
	}
}
