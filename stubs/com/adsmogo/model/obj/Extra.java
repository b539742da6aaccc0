/* Stand-in for the ad-mediation SDK's extra config: the ad's background and text colours. */
package com.adsmogo.model.obj;

public class Extra {
	public int bgRed, bgGreen, bgBlue;
	public int fgRed, fgGreen, fgBlue;
}
