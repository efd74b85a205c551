/* Stand-in for AndEngine's MathUtils. */
package org.andengine.util.math;

import java.util.Random;

public final class MathUtils {

	public static final float PI = (float) Math.PI;
	public static final Random RANDOM = new Random();

	private MathUtils() {
	}

	/** A uniform value between the two bounds. */
	public static float random(float pMin, float pMax) {
		return pMin + RANDOM.nextFloat() * (pMax - pMin);
	}
}
