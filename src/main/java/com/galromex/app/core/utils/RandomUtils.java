/*
 * Shared java.util.Random for picking indexes.
 */
package com.galromex.app.core.utils;

import java.util.Random;

/**
 * 随机数
 */
public class RandomUtils {

    private static final Random RANDOM = new Random();

    /**
     * @return [0, max) 之间的随机下标
     */
    public static int getRandom(int max) {
        // nextInt throws IllegalArgumentException when max is zero or negative.
        return RANDOM.nextInt(max);
    }
}
