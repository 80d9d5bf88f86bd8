package com.sytevio.commune.net;

import java.math.BigDecimal;

/**
 * Operands are taken as the decimal figures they print as (0.1f is 0.1); the exact sum or product
 * is rounded to float once.
 */
public class DecimalMath {
	public static float add2(float a, float b) {
		BigDecimal b1 = new BigDecimal(Float.toString(a));
		BigDecimal b2 = new BigDecimal(Float.toString(b));
		return b1.add(b2).floatValue();
	}

	public static float multiply2(float a, float b) {
		BigDecimal b1 = new BigDecimal(Float.toString(a));
		BigDecimal b2 = new BigDecimal(Float.toString(b));
		return b1.multiply(b2).floatValue();
	}
}
