/* Stand-in for the ad-mediation SDK's utilities: the log tag the adapters use. */
package com.adsmogo.util;

public class AdsMogoUtil {
	public static final String ADMOGO = "AdsMOGO SDK";
}
