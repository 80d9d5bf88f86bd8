package com.sytevio.commune.net;

import java.math.BigDecimal;

/**
 * Operands are taken as the decimal figures they print as (0.1f is 0.1); the exact sum or product
 * is rounded to float once.
 */
public class DecimalMath {
	public static float add(float a, float b) {
		BigDecimal decimalA = new BigDecimal(Float.toString(a));
		BigDecimal decimalB = new BigDecimal(Float.toString(b));
		return decimalA.add(decimalB).floatValue();
	}

	public static float multiply(float a, float b) {
		BigDecimal decimalA = new BigDecimal(Float.toString(a));
		BigDecimal decimalB = new BigDecimal(Float.toString(b));
		return decimalA.multiply(decimalB).floatValue();
	}
}
