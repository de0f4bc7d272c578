/*
 * Reads the package name, version name and version code once, when the object is built; the
 * Android ID, locale country and language, brand, model and release are read fresh on each call.
 * The OS name is a fixed string.
 */
package com.dallavel.jewelleryking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * The app and device details that Registration sends with the push registration and puts in its
 * user agent.
 */
public class DeviceInfo {
	private Context context;
	private PackageInfo packageInfo;

	public DeviceInfo(Context context) {
		this.context = context;
		// If the app's own package cannot be found, construction throws an unchecked exception, so
		// a built object always has packageInfo set.
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) { throw new RuntimeException("Could not get package name: " + e); }
	}

	public String getPackageName() {
		return packageInfo.packageName;
	}

	public String getPackageVersionName() {
		return packageInfo.versionName;
	}

	public int getPackageVersionCode() {
		return packageInfo.versionCode;
	}

	public String getDeviceAndroidID() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getDeviceCountry() {
		// Country and language follow the default locale at the time of the call, not at
		// construction.
		return Locale.getDefault().getCountry();
	}

	public String getDeviceLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public String getDeviceBrand() {
		return Build.BRAND;
	}

	public String getDeviceModel() {
		return Build.MODEL;
	}

	public String getDeviceVersionName() {
		return "Android";
	}

	public String getDeviceOsVersion() {
		return Build.VERSION.RELEASE;
	}
}
