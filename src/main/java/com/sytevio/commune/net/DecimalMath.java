package com.sytevio.commune.net;

import java.math.BigDecimal;

/**
 * Operands keep their exact binary float value (0.1f is not 0.1); the exact sum or product is
 * rounded to float once.
 */
public class DecimalMath {
	public static float add2(float a, float b) {
		BigDecimal b1 = new BigDecimal(a);
		BigDecimal b2 = new BigDecimal(b);
		return b1.add(b2).floatValue();
	}

	public static float multiply2(float a, float b) {
		BigDecimal b1 = new BigDecimal(a);
		BigDecimal b2 = new BigDecimal(b);
		return b1.multiply(b2).floatValue();
	}
}
