package com.utils;

import java.util.Random;

/**
 * Random values for the sprite effects. Bounds are inclusive for integers.
 */
public class Utils {

	public static Random rand = new Random();

	public static boolean getRandomBoolean() {
		return rand.nextBoolean();
	}

	/**
	 * A uniform integer from min to max, both included, e.g. RandomFromTo(0, 240) for the top
	 * 30% of an 800-high screen.
	 */
	public static int RandomFromTo(int min, int max) {
		return min + rand.nextInt(max - min + 1);
	}

	/**
	 * A uniform float between the two bounds.
	 */
	public static float RandomFromToF(float min, float max) {
		return min + rand.nextFloat() * (max - min);
	}
}
