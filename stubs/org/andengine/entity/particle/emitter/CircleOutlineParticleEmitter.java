/* Stand-in for AndEngine's CircleOutlineParticleEmitter: a random point on an ellipse's outline. */
package org.andengine.entity.particle.emitter;

import org.andengine.util.math.MathUtils;

public class CircleOutlineParticleEmitter implements IParticleEmitter {

	private final float mCenterX, mCenterY, mRadiusX, mRadiusY;

	public CircleOutlineParticleEmitter(float pCenterX, float pCenterY, float pRadiusX, float pRadiusY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
		mRadiusX = pRadiusX;
		mRadiusY = pRadiusY;
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		double angle = MathUtils.random(0, 2 * MathUtils.PI);
		pOffset[0] = mCenterX + (float) (mRadiusX * Math.cos(angle));
		pOffset[1] = mCenterY + (float) (mRadiusY * Math.sin(angle));
	}
}
