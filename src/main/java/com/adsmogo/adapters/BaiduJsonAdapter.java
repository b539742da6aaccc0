/*
 * Bridges the Baidu mobile ads SDK into the AdsMogo layout. handle reads the app id and secret
 * from the ration key as JSON, sets them on AdView and builds an AdService with a random ad type
 * inside a container added to the layout. It also stores the extra color settings. The SDK then
 * calls onAdReady, which takes the view from the service, colors it and reports success, or
 * onAdFailed, which reports failure. Both report through sendResult to the core listener.
 */
package com.adsmogo.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Extra;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoUtil;
import com.baidu.mobads.AdService;
import com.baidu.mobads.AdType;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduJsonAdapter extends AdsMogoAdapter implements AdViewListener {
	
	/**
	 * Created in handle; onAdReady asks it for the ad view.
	 */
	AdService adService;
	AdView adView;
	/**
	 * Color settings from the current config data, assigned at the end of handle and read by
	 * onAdReady.
	 */
	Extra extra ;
	/**
	 * Captured once in the constructor. The container built in handle and the finishing checks in
	 * the callbacks use it, while AdService gets the context that handle reads again.
	 */
	private Activity activity;

	/** 构造函数
	 *	@param 	adMogoLayout
	 * 			广告布局框架
	 *	@param  ration
	 * 			广告联盟对象
	 */
	public BaiduJsonAdapter(AdsMogoLayout adMogoLayout, Ration ration) throws JSONException {
		super(adMogoLayout,ration);
		activity = adMogoLayout.activityReference.get();
	}
	
	private AdType getRandomAdType() {
		final Random random = new Random();
		final AdType[] values = AdType.values();
		// nextFloat lies in [0, 1), so the truncated product is an index from 0 to length - 1;
		// with three values, 0.7 gives 2.1 and index 2.
		final int randomIndex = (int) (random.nextFloat() * values.length);
		return values[randomIndex];
	}

	@Override
	public void onAdClick() {
	}
	
	@Override
	public void onAdFailed(String msg) {
		Log.d(AdsMogoUtil.ADMOGO, "Baidu Fail msg is "+msg);
		// Failure is sent only while the activity is alive, but the view reference is dropped
		// either way.
		if(null != activity && !activity.isFinishing()) {
			sendResult(false,adView);
		}
		if(adView != null) {
			adView = null;
		}
	}

	@Override
	public void onAdReady() {
		Log.d(AdsMogoUtil.ADMOGO, "Baidu AdReady");
		try{
			// Any exception in this block is logged and reported as a failure.
			adView = adService.requestAdView();
			// The colors come from the RGB parts of extra, so handle must already have set it. A
			// null extra or view ends in the catch below as a failure.
			adView.setBackgroundColor(Color.rgb(extra.bgRed, extra.bgGreen, extra.bgBlue));
            adView.setTextColor(Color.rgb(extra.fgRed, extra.fgGreen, extra.fgBlue));
            Log.d(AdsMogoUtil.ADMOGO, "Baidu Success");
            if(null != activity && !activity.isFinishing()) {
    			sendResult(true,adView);
    		}
		}catch(Exception ex){
			Log.e(AdsMogoUtil.ADMOGO,"BaiBu AdReady fail : " , ex);
			// This failure is sent without checking the activity field, but sendResult still
			// checks the layout's activity.
			sendResult(false,adView);
		}
	}

	@Override
	public void onAdShow() {
	}

	@Override
	public void onAdSwitch() {
	}

	/** 处理广告的方法
	 * 在重写的方法中获取JSON串，从而获取相应的key进入到相应的程序中
	 */
	@Override
	public void handle(){
		AdsMogoLayout adMogoLayout = adMogoLayoutReference.get();
		if (adMogoLayout == null) {
			Log.w(AdsMogoUtil.ADMOGO, "adMogoLayout get fail");
			return;
		}
		
		Context context = adMogoLayout.activityReference.get();
		if (context == null) {
			Log.w(AdsMogoUtil.ADMOGO, "context get fail");
			return;
		}
		
		try{
			// The key must be a JSON object with AppID and AppSEC. getString throws JSONException
			// when either is missing, and the catch below turns that into a failure.
			JSONObject obj = new JSONObject(getRation().key);
			String APP_ID = obj.getString("AppID");
			String APP_SEC = obj.getString("AppSEC");

			// Empty credentials report failure.
			if ( TextUtils.isEmpty(APP_SEC) || TextUtils.isEmpty(APP_ID) ) {
				sendResult(false,adView);
				return;
			}
			// The credentials are set through static AdView methods before the service is created.
			AdView.setAppSec(APP_SEC);
            AdView.setAppSid(APP_ID);
			
            // The service gets a full-width container with centered params. The container itself
            // is added to the layout wrapped and centered.
            RelativeLayout adviewContainer = new RelativeLayout(activity);
            RelativeLayout.LayoutParams contentViewLP = new RelativeLayout.LayoutParams(
            		RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentViewLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            adService = new AdService(context, getRandomAdType(),
                    adviewContainer, contentViewLP, this);
            
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            adMogoLayout.addView(adviewContainer, param);
			
			
			// This is read after the view setup, so an exception earlier leaves extra unset.
			extra = adMogoLayout.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
		} catch (JSONException jex) {
			Log.e(AdsMogoUtil.ADMOGO, "get Bidu key fail", jex);
			sendResult(false,adView);
		} catch (Exception ex) {
			Log.e(AdsMogoUtil.ADMOGO, "create BaiduView fail", ex);
			sendResult(false,adView);
		}
	}

	/**
	 *	@return Ration
	 * 			广告联盟对象
	 */
	@Override
	public Ration click() {
		return getRation();
	}
	
	/** 结束时释放监听
	 * 
	 */
	@Override
	public void finish(){
		// Only the core listener is released; the container added in handle stays in the layout.
		adsMogoCoreListener = null;
		Log.d(AdsMogoUtil.ADMOGO, "BaiDu Finished");
	}
	
	private void sendResult(boolean isSucceed,ViewGroup adView){
		// Same gating as in AdChinaAdapter: nothing is sent unless the layout, a non-finishing
		// activity and the core listener are all present. Success passes the fixed value 44.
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
						adsMogoCoreListener.requestAdSuccess(adView,44);
					}
				}
			}
		}
	}
}
