/*
 * Time helpers measured against the current clock. They classify a start/end window, format a
 * date, and break millisecond or second durations into day, hour, minute and second parts with
 * Chinese unit suffixes.
 */
package com.sytevio.commune.net;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtils {

	// 0: not started yet, 1: already ended, 2: in progress
	public static int getTimeState(long startTime, long endTime) {
		// A start still in the future gives 0 even if the end has passed. At exactly now, both
		// offsets are 0, so the start counts as begun and the end as not passed, giving 2.
		long startMillis = getMillisFromNow(startTime);
		long endMillis = getMillisFromNow(endTime);
		if (startMillis > 0) {
			return 0;
		} else {
			if (endMillis < 0) {
				return 1;
			} else {
				return 2;
			}
		}
	}

	/**
	 * Positive when milis lies in the future, negative when it has passed.
	 */
	public static long getMillisFromNow(long milis) {
		Calendar c = Calendar.getInstance();
		return milis - c.getTime().getTime();
	}

	public static String formatDate(long timestamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		return sdf.format(c.getTime());
	}

	public static String formatFullDuration(long millisSeconds) {
		// One day is 86,400,000 ms, which fits in an int. The products below involve the long days
		// value and so are computed as long.
		int oneDay = 24 * 60 * 60 * 1000;
		int oneHour = 60 * 60 * 1000;
		int oneMin = 60 * 1000;

		// Example: 90,061,000 ms gives days 1, hours 25-24=1, minutes 1501-1440-60=1, and seconds
		// 90061-86400-3600-60=1.
		long days = millisSeconds / oneDay;
		long hours = millisSeconds / oneHour - 24 * days;
		long minutes = millisSeconds / oneMin - 24 * days * 60 - 60 * hours;
		long seconds = millisSeconds / 1000 - days * 24 * 60 * 60 - hours * 60
				* 60 - minutes * 60;
		StringBuilder sb = new StringBuilder();
		// Zero units are left out, but seconds are always appended. Example: 3,600,000 ms gives
		// hours 1, minutes 0 and seconds 0, so only the hour and second parts appear.
		if (days != 0) {
			sb.append(StringUtils.padTwoDigits(days) + "天");
		}
		if (hours != 0) {
			sb.append(StringUtils.padTwoDigits(hours) + "时");
		}
		if (minutes != 0) {
			sb.append(StringUtils.padTwoDigits(minutes) + "分");
		}
		sb.append(StringUtils.padTwoDigits(seconds) + "秒");
		return sb.toString();
	}

	/**
	 * Hours are not split into days. Example: 3725 s gives hours 1, minutes 62-60=2, and secs
	 * 3725-3600-120=5.
	 */
	public static String formatDuration(long seconds) {
		long hours = seconds / 3600;
		long minutes = seconds / 60 - 60 * hours;
		long secs = seconds - hours * 60 * 60 - minutes * 60;
		StringBuilder sb = new StringBuilder();
		if (hours != 0) {
			sb.append(StringUtils.padTwoDigits(hours) + "时");
		}
		if (minutes != 0) {
			sb.append(StringUtils.padTwoDigits(minutes) + "分");
		}
		sb.append(StringUtils.padTwoDigits(secs) + "秒");
		return sb.toString();
	}

	/**
	 * Always returns three entries, hours, minutes and seconds, including zero parts. Example: 59
	 * s gives 0, 0 and 59 before padding.
	 */
	public static String[] splitDuration(long seconds) {
		long hours = seconds / 3600;
		long minutes = seconds / 60 - 60 * hours;
		long secs = seconds - hours * 60 * 60 - minutes * 60;
		String[] array = new String[3];
		array[0] = StringUtils.padTwoDigits(hours);
		array[1] = StringUtils.padTwoDigits(minutes);
		array[2] = StringUtils.padTwoDigits(secs);
		return array;
	}

}
