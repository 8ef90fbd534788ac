/*
 * Each operation turns both doubles into BigDecimal with valueOf, which uses their shortest
 * decimal text. It computes in decimal and converts the result back, so add(0.1, 0.2) returns 0.3
 * rather than 0.30000000000000004.
 */
package com.ralrivio.parallelwitkey.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的加减乘除运算（double 直接运算会有精度误差，如 0.1 + 0.2）
 */
public class Arith {

    /**
     * 除法运算默认精度
     */
    private static final int DEF_DIV_SCALE = 10;

    /**
     * 加法
     */
    public static double add(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * 减法
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 乘法
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 除法，精确到小数点后10位，四舍五入；除数为 0 时抛出 ArithmeticException
     */
    public static double div(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // The scale of 10 is required because a quotient such as 1/3 has no finite decimal, and
        // divide without a scale would throw; here 1/3 gives 0.3333333333.
        return b1.divide(b2, DEF_DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
