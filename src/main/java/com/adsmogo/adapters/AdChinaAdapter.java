/*
 * Bridges the AdChina SDK into the AdsMogo layout. handle sets global AdManager options from
 * targeting data and the device, then either starts a full-screen ad or adds a centered banner
 * AdView. The SDK answers through the listener methods here. The result callbacks detach the
 * listener and pass success or failure to the core listener through sendResult. finish removes the
 * banner and drops that core listener.
 */
package com.adsmogo.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adchina.android.ads.AdEngine;
import com.adchina.android.ads.AdListener;
import com.adchina.android.ads.AdManager;
import com.adchina.android.ads.views.AdView;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoTargeting;
import com.adsmogo.util.AdsMogoUtil;

import org.tortebex.dogs.R;

public class AdChinaAdapter extends AdsMogoAdapter implements AdListener {

	/**
	 * Set by handle from the layout's activity. The callbacks read it to skip reporting while the
	 * activity is finishing, so they rely on handle having run first.
	 */
	private Activity activity;
	private AdView adView;
	/**
	 * True until the first onRefreshAd after a banner start reports success; handle sets it again
	 * before each start.
	 */
	private boolean firstRefresh = true; 

	
	public AdChinaAdapter(AdsMogoLayout adMogoLayout,Ration ration) {
		super(adMogoLayout, ration);
	}

	@Override
	public void handle() {
		// If the layout or its activity is gone, nothing is configured and no result is sent.
		AdsMogoLayout adMogoLayout = adMogoLayoutReference.get();
		if(adMogoLayout!=null)
		{
			activity = adMogoLayout.activityReference.get();
			if(activity!=null)
			{
				// These AdManager calls are static, so the settings apply to the SDK as a whole
				// rather than to this adapter instance.
				AdManager.setDebugMode(false);					
				AdManager.setLogMode(false);
				AdManager.setRefershinterval(-1);
				
				//set appName
				String appName = AdsMogoTargeting.getAppName();
				// Each targeting value is passed on only when non-empty; TextUtils.isEmpty also
				// treats null as empty.
				if(!TextUtils.isEmpty(appName))
					AdManager.setAppName(appName);
				
				//set keyword
				String keyword = AdsMogoTargeting.getKeywords();
				if(!TextUtils.isEmpty(keyword))
					AdManager.setContentTargeting(keyword);
				
				//set birthday
				String birthday = AdsMogoTargeting.getBirthday();
				if(!TextUtils.isEmpty(birthday))
					AdManager.setBirthday(birthday);
				
				//set postalCode
				String postalCode = AdsMogoTargeting.getPostalCode();
				if(!TextUtils.isEmpty(postalCode))
					AdManager.setPostalCode(postalCode);
				
				TelephonyManager tm = (TelephonyManager) activity
						.getSystemService(Context.TELEPHONY_SERVICE);
				// getLine1Number can return null or an empty string, and then no number is set.
				String localNum = tm.getLine1Number();
				if (!TextUtils.isEmpty(localNum)) {
					AdManager.setTelephoneNumber(localNum);
				}
								
				
				// Only IllegalArgumentException is caught and turned into a failure result; any
				// other exception leaves this method.
				try{
					Display display = activity.getWindowManager()
							.getDefaultDisplay();
					// The resolution is width and height joined by x, so a 480 by 800 display
					// gives "480x800".
					String resolution = display.getWidth() + "x"
							+ display.getHeight();
					AdManager.setResolution(resolution);
					
					//全屏广告
					if (adMogoLayout.configCenter.getAdType() == 128) {
						
						// Full-screen path: the engine is initialized, this adapter registered and
						// the ration key used as the ad space id before the ad starts. The outcome
						// arrives later through onReceiveFullScreenAd or
						// onFailedToReceiveFullScreenAd.
						AdEngine.initAdEngine(activity);
						AdManager.setLoadingImg(R.drawable.a11);
						AdEngine.setAdListener(this);
						AdManager.setFullScreenTimerTextColor(Color.WHITE) ;
						AdManager.setShowFullScreenTimer(true);
						AdManager.setFullScreenAdspaceId(getRation().key);
						AdEngine.getAdEngine().startFullScreenAd();
						
					} else {
				    
					AdEngine.setAdListener(this);
					// Banner path: the view takes the ration key and is centered in the layout.
					// firstRefresh is reset before start so that the first refresh afterwards is
					// reported.
					adView = new AdView(activity, getRation().key, true, false);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, 
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule (RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					adMogoLayout.addView(adView,layoutParams);
					firstRefresh  = true;
					adView.start();
					} 
				}
				catch (IllegalArgumentException e) {
					// No view is passed here, so the failure carries null.
					sendResult(false,null);
				}
			}
		}
	}
	@Override
	public boolean OnRecvSms(AdView adView, String smsContent) {
		return false;
	}

	@Override
	public void onFailedToPlayVideoAd() {
		Log.d(AdsMogoUtil.ADMOGO, "AdChina onFailedToPlayVideoAd");
	}

	@Override
	public void onReceiveAd(AdView adView) {
		Log.d(AdsMogoUtil.ADMOGO, "AdChina BannerAd success");
		// The listener is cleared before the result goes out, detaching this adapter from the
		// engine; the other result callbacks follow the same order.
		AdEngine.getAdEngine().setAdListener(null);
		if(!activity.isFinishing())
			sendResult(true,adView);
	}

	@Override
	public void onFailedToReceiveAd(AdView adView) {
		Log.d(AdsMogoUtil.ADMOGO, "AdChina onFailedToReceiveAd");
		AdEngine.getAdEngine().setAdListener(null);
		// The failure is reported first and the view's drawing cache released afterwards.
		sendResult(false,adView);
		adView.destroyDrawingCache();
	}

	@Override
	public void onFailedToReceiveVideoAd() {
		Log.d(AdsMogoUtil.ADMOGO, "AdChina onFailedToReceiveVideoAd");
		AdEngine.getAdEngine().setAdListener(null);
		// After reporting, the banner's drawing cache is released and the adView field cleared.
		if(!activity.isFinishing()){
			AdsMogoLayout adMogoLayout = adMogoLayoutReference.get();
			if(adMogoLayout!=null){
				sendResult(false,adView);
				adView.destroyDrawingCache();
				adView = null;
			}
		}
	}

	@Override
	public void onFailedToRefreshAd(AdView adView) {
	}

	@Override
	public void onPlayVideoAd() {
		Log.d(AdsMogoUtil.ADMOGO, "AdChina PlayVideoAd success");
	}

	@Override
	public void onReceiveVideoAd() {
	}

	@Override
	public void onRefreshAd(AdView adView) {
		// Only the first refresh after handle is reported. Later refreshes are ignored until
		// handle sets firstRefresh again.
		if(firstRefresh){
			Log.d(AdsMogoUtil.ADMOGO, "AdChina onRefreshAd");
			firstRefresh = false;
			AdEngine.getAdEngine().setAdListener(null);
			if(!activity.isFinishing())
				sendResult(true,adView);
		}
	}

	@Override
	public void finish() {
		AdsMogoLayout adMogoLayout = adMogoLayoutReference.get();
		// Removes the banner, then clears the field and the core listener; once the listener is
		// null, sendResult reports nothing.
		adMogoLayout.removeView(adView);
		Log.d(AdsMogoUtil.ADMOGO, "AdChina Finished");
		if(adView!=null){
			adView = null;
		}
		adsMogoCoreListener = null;
	}

	@Override
	public void onDisplayFullScreenAd() {
		
	}

	@Override
	public void  onFailedToReceiveFullScreenAd() {
		Log.d(AdsMogoUtil.ADMOGO, "AdChina onFailedToReceiveFullScreenAd");
		AdEngine.getAdEngine().setAdListener(null);
		// This path never creates a view, so the failure carries null.
		if(!activity.isFinishing())
		    sendResult(false,null);
	}

	@Override
	public void onReceiveFullScreenAd() {
		Log.d(AdsMogoUtil.ADMOGO, "AdChina FullScreenAd success");
		// The ad is shown before success is reported. The result carries a null view because
		// nothing is added to the layout on this path.
		AdEngine.setAdListener(null);
		if(!activity.isFinishing())
		{			
			AdsMogoLayout adMogoLayout = adMogoLayoutReference.get();
			if(adMogoLayout!=null){
				AdEngine.getAdEngine().showFullScreenAd(null);
				sendResult(true,null);
			}
		}
	}

	@Override
	public Ration click() {
		return getRation();
	}
	
	@Override
	public void onEndFullScreenLandpage() {
	}
	
	@Override
	public void onStartFullScreenLandPage() {
	}
	
	//发送结果通知
	private void sendResult(boolean isSucceed,ViewGroup adView){
		// A result is sent only when the layout and its activity are still present, the activity
		// is not finishing and a core listener is set; otherwise it is dropped. Success passes the
		// view together with the fixed value 21.
		AdsMogoLayout adsMogoLayout = adMogoLayoutReference.get();
		if(adsMogoLayout!=null)
		{
			Activity activity = adsMogoLayout.activityReference.get();
			if(activity!=null&&!activity.isFinishing())
			{
				if(adsMogoCoreListener!=null)
				{
					if(!isSucceed){
						adsMogoCoreListener.requestAdFail(adView);
					}else{
						adsMogoCoreListener.requestAdSuccess(adView,21);
					}
				}
			}
		}
	}
}
