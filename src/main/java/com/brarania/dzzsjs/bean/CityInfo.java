/*
 * Server answer listing areas, each reduced to its city name; its status comes from BaseInfo.
 */
package com.brarania.dzzsjs.bean;

import java.util.List;

public class CityInfo extends BaseInfo {

	private List<AreaListEntity> areaList;

	public List<AreaListEntity> getAreaList() {
		return areaList;
	}

	public static class AreaListEntity {
		private String cityName;

		public String getCityName() {
			return cityName;
		}
	}
}
