package com.calderen.quanyingfamily.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on doubles through BigDecimal, so that sums of money such as 0.1 + 0.2 come
 * out as 0.3.
 */
public class CalcUtils {

    /**
     * Decimal places kept by divide.
     */
    private static final int DIVIDE_SCALE = 10;

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * Product rounded to scale decimal places with the given rounding.
     */
    public static double multiply(double v1, double v2, int scale, RoundingMode roundingMode) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2)))
                .setScale(scale, roundingMode).doubleValue();
    }

    /**
     * Quotient to 10 decimal places, rounded half up (so 1 / 3 does not throw). Dividing by zero
     * throws ArithmeticException.
     */
    public static double divide(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), DIVIDE_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
