/* Stand-in for AndEngine's PointParticleEmitter: every particle starts on one point. */
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter implements IParticleEmitter {

	private final float mX, mY;

	public PointParticleEmitter(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		pOffset[0] = mX;
		pOffset[1] = mY;
	}
}
