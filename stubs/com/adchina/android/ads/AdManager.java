/*
 * Stand-in for the AdChina SDK's settings (an ad service that no registry here serves): each
 * setter keeps its value for the engine and the views to read.
 */
package com.adchina.android.ads;

public class AdManager {

	public static boolean debugMode, logMode, showFullScreenTimer;
	public static int refreshInterval, loadingImg, fullScreenTimerTextColor;
	public static String appName, contentTargeting, birthday, postalCode, telephoneNumber,
			resolution, fullScreenAdspaceId;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void setLogMode(boolean log) {
		logMode = log;
	}

	public static void setRefershinterval(int seconds) {
		refreshInterval = seconds;
	}

	public static void setAppName(String name) {
		appName = name;
	}

	public static void setContentTargeting(String keywords) {
		contentTargeting = keywords;
	}

	public static void setBirthday(String date) {
		birthday = date;
	}

	public static void setPostalCode(String code) {
		postalCode = code;
	}

	public static void setTelephoneNumber(String number) {
		telephoneNumber = number;
	}

	public static void setResolution(String widthXHeight) {
		resolution = widthXHeight;
	}

	public static void setLoadingImg(int drawableId) {
		loadingImg = drawableId;
	}

	public static void setFullScreenTimerTextColor(int color) {
		fullScreenTimerTextColor = color;
	}

	public static void setShowFullScreenTimer(boolean show) {
		showFullScreenTimer = show;
	}

	public static void setFullScreenAdspaceId(String adspaceId) {
		fullScreenAdspaceId = adspaceId;
	}
}
