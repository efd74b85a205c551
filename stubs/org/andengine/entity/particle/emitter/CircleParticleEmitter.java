/* Stand-in for AndEngine's CircleParticleEmitter: a random point inside a circle. */
package org.andengine.entity.particle.emitter;

import org.andengine.util.math.MathUtils;

public class CircleParticleEmitter implements IParticleEmitter {

	private final float mCenterX, mCenterY, mRadius;

	public CircleParticleEmitter(float pCenterX, float pCenterY, float pRadius) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
		mRadius = pRadius;
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		double angle = MathUtils.random(0, 2 * MathUtils.PI);
		double distance = mRadius * Math.sqrt(MathUtils.RANDOM.nextFloat());
		pOffset[0] = mCenterX + (float) (distance * Math.cos(angle));
		pOffset[1] = mCenterY + (float) (distance * Math.sin(angle));
	}
}
