/*
 * Parses the status code out of a raw payment result string.
 */
package com.sytevio.commune.pay;

/**
 * The pay SDK's raw result, "resultStatus={9000};memo={...};result={...}": keeps the status code
 * between the braces after resultStatus, or null when there is none.
 */
public class PayResult {
	public String resultStatus;

	public PayResult(String rawResult) {
		String key = "resultStatus={";
		int start = rawResult.indexOf(key);
		if (start >= 0) {
			start += key.length();
			// Trace: "resultStatus={9000};memo={}" gives start 14, and the text up to the next "}"
			// is "9000".
			resultStatus = rawResult.substring(start, rawResult.indexOf("}", start));
		}
	}
}
