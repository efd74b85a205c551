/* Stand-in for AndEngine's RectangleParticleEmitter: a random point in a rectangle around its centre. */
package org.andengine.entity.particle.emitter;

import org.andengine.util.math.MathUtils;

public class RectangleParticleEmitter implements IParticleEmitter {

	private final float mCenterX, mCenterY, mWidth, mHeight;

	public RectangleParticleEmitter(float pCenterX, float pCenterY, float pWidth, float pHeight) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		pOffset[0] = mCenterX + MathUtils.random(-mWidth / 2, mWidth / 2);
		pOffset[1] = mCenterY + MathUtils.random(-mHeight / 2, mHeight / 2);
	}
}
