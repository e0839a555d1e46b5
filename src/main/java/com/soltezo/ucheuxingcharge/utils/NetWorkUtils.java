/*
 * Static connectivity checks that query the system ConnectivityManager through the application
 * instance, so callers pass no Context.
 */
package com.soltezo.ucheuxingcharge.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soltezo.ucheuxingcharge.base.BaseApplication;

public class NetWorkUtils {

	private NetWorkUtils(){};

	/**
	 * 检查网络连接
	 * @return 网络连接状态true：已连接；false：未连接
	 */
	public static boolean isNetworkConnected() {
		Context context = BaseApplication.getInstance();
		boolean flag = false;
		ConnectivityManager cm = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null){
			// Any known network of any type in state CONNECTED gives true; a null manager or list
			// gives false.
			NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
			if (allNetworkInfo != null) {
				for (NetworkInfo networkInfo:allNetworkInfo) {
					if (NetworkInfo.State.CONNECTED == networkInfo.getState()){
						flag = true;
						break;
					}
				}
			}
		}
		return flag;
	}

	/**
	 * 检测 网络是否有连接 且 是否为wifi
	 * @return false: 网络异常或未连接wifi；true：已连接wifi
	 */
	public static boolean isWifiConnected(){
		Context context = BaseApplication.getInstance();
		boolean flag = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the active network counts: none gives false, and an active mobile-data network also
		// gives false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && ConnectivityManager.TYPE_WIFI == info.getType()) {
			return true;
		}
		return flag;
	}
}
