package com.brarania.dzzsjs.utils;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class MapTools {

	/**
	 * Registers the listener on the client and sets its options so that fixes carry an address
	 * and a city. The caller starts (and stops) the client.
	 */
	public static void getLocation(LocationClient client, BDLocationListener listener) {
		client.registerLocationListener(listener);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true); // 返回地址和城市
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 百度经纬度坐标
		option.setScanSpan(5000); // 每5秒定位一次
		client.setLocOption(option);
	}
}
