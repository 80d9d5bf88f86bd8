/*
 * Static helpers that read device, package and connectivity facts from system services, turning
 * failures into empty strings, 0 or a blank PackageInfo. The network helpers build on one another:
 * getNetworkType classifies the active connection, and getNetType and isNetworkAvailable map that
 * code.
 */
package com.sytevio.commune.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device, network and version facts sent with every request. Nothing here throws: a value the
 * system refuses (no permission, no device id) is sent as "".
 */
public class NetworkUtils {

	public static String getImei(Context context) {
		try {
			// getDeviceId needs the phone-state permission; the SecurityException thrown without
			// it is a RuntimeException and is caught below.
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String getMac(Context context) {
		try {
			// The wifi service is fetched from the application context rather than the caller's.
			String mac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (RuntimeException e) {
			return "";
		}
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// A blank PackageInfo has a null versionName and versionCode 0, which the getters
			// below turn into "" and 0.
			return new PackageInfo();
		}
	}

	public static String getAppVersion(Context context) {
		return getVersionName(context);
	}

	public static String getVersionName(Context context) {
		String name = getPackageInfo(context).versionName;
		return name == null ? "" : name;
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		try {
			// A null manager or a missing permission ends as null here, which getNetworkType
			// treats as offline.
			return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** "wifi", "mobile" or "none". */
	public static String getNetType(Context context) {
		int type = getNetworkType(context);
		return type == 1 ? "mobile" : type == 2 ? "wifi" : "none";
	}

	/** 1 for a mobile network, 2 for wifi or any other connection, 0 when offline. */
	public static int getNetworkType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Only TYPE_MOBILE gives 1; ethernet or any other connected type counts as 2.
		return info.getType() == ConnectivityManager.TYPE_MOBILE ? 1 : 2;
	}

	public static boolean isNetworkAvailable(Context context) {
		return getNetworkType(context) != 0;
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
