/* Stand-in for the ad-mediation SDK's ration: one network's share, with its key. */
package com.adsmogo.model.obj;

public class Ration {
	public String key;
}
