/*
 * Decides whether ads show: it refuses when either waps id is missing or blank, otherwise it
 * compares the current month with a start month.
 */
package com.norvetro.fund;

import android.app.Activity;
import android.util.Log;

import java.util.Calendar;

//简介：决定是否显示广告
public class AdControl {
	/**
	 * True once today has reached the given year and month (1 to 12) and both waps ids are given.
	 */
	public static boolean getAd(Activity act, int year, int mon, String wapsId, String wapsPid) {
		if (wapsId == null || wapsId.length() == 0 || wapsPid == null || wapsPid.length() == 0)
			return false;
		Calendar now = Calendar.getInstance();
		// Months are counted as year*12+month, so 2013/1 gives 24157; Calendar.MONTH starts at 0
		// for January, hence the +1.
		boolean ret = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1 >= year * 12 + mon;
		Log.i("AdControl", "是否显示广告：" + ret);
		return ret;
	}
}
