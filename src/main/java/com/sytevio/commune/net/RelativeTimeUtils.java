/*
 * Turns a timestamp into a short Chinese relative-time label. It measures the gap to now and picks
 * a unit band: seconds, minutes, hours, yesterday, days, months or years. Each unit is the one
 * below it divided by an integer, and any count under 1 is raised to 1.
 */
package com.sytevio.commune.net;

import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class RelativeTimeUtils {
	
	public static String formatMillis(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		return formatRelativeTime(cal.getTime());
    }

	// 将date转为距离当前的时间
	public static String formatRelativeTime(Date then) {
		Date now = new Date();
		// A future time gives a negative gap, which falls in the first band and prints as 1
		// second.
		long d = now.getTime() - then.getTime();
		if (d < DateUtils.MINUTE_IN_MILLIS) {
			long n = toSeconds(d);
			return (n > 0 ? n : 1) + "秒前";
		} else if (d < DateUtils.MINUTE_IN_MILLIS * 45) {
			long n = toMinutes(d);
			return (n > 0 ? n : 1) + "分钟前";
		} else if (d < DateUtils.DAY_IN_MILLIS) {
			long n = toHours(d);
			return (n > 0 ? n : 1) + "小时前";
		} else if (d < 2 * DateUtils.DAY_IN_MILLIS) {
			return "昨天";
		} else if (d < 30 * DateUtils.DAY_IN_MILLIS) {
			long n = toDays(d);
			return (n > 0 ? n : 1) + "天前";
		} else if (d < 336 * DateUtils.DAY_IN_MILLIS) {
			long n = toMonths(d);
			return (n > 0 ? n : 1) + "月前";
		} else {
			long n = toYears(d);
			return (n > 0 ? n : 1)  + "年前";
		}
	}

	private static long toSeconds(long date) {
		return date / 1000L;
	}

	private static long toMinutes(long date) {
		return toSeconds(date) / 60L;
	}

	private static long toHours(long date) {
		return toMinutes(date) / 60L;
	}

	private static long toDays(long date) {
		return toHours(date) / 24L;
	}

	private static long toMonths(long date) {
		return toDays(date) / 30L;
	}

	private static long toYears(long date) {
		return toMonths(date) / 12L;
	}
}
