/*
 * Stand-in for the ad-mediation SDK's configuration (an ad service that no registry here
 * serves). The host sets the ad type and the current config data's Extra.
 */
package com.adsmogo.controller;

import com.adsmogo.model.obj.Extra;

public class AdsMogoConfigCenter {

	public int adType;
	public ConfigDataList adsMogoConfigDataList = new ConfigDataList();

	public int getAdType() {
		return adType;
	}

	public static class ConfigDataList {
		private final ConfigData curConfigData = new ConfigData();

		public ConfigData getCurConfigData() {
			return curConfigData;
		}
	}

	public static class ConfigData {
		private final Extra extra = new Extra();

		public Extra getExtra() {
			return extra;
		}
	}
}
