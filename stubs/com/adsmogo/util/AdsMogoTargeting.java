/* Stand-in for the ad-mediation SDK's targeting: what the host sets, the adapters read. */
package com.adsmogo.util;

public class AdsMogoTargeting {

	public static String appName, keywords, birthday, postalCode;

	public static String getAppName() {
		return appName;
	}

	public static String getKeywords() {
		return keywords;
	}

	public static String getBirthday() {
		return birthday;
	}

	public static String getPostalCode() {
		return postalCode;
	}
}
