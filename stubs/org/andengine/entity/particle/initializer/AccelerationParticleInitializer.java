/* Stand-in for AndEngine's AccelerationParticleInitializer: an acceleration within the given ranges. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

public class AccelerationParticleInitializer<T extends Entity> implements IParticleInitializer<T> {

	private final float mMinAccelerationX, mMaxAccelerationX, mMinAccelerationY, mMaxAccelerationY;

	public AccelerationParticleInitializer(float pMinAccelerationX, float pMaxAccelerationX, float pMinAccelerationY, float pMaxAccelerationY) {
		mMinAccelerationX = pMinAccelerationX;
		mMaxAccelerationX = pMaxAccelerationX;
		mMinAccelerationY = pMinAccelerationY;
		mMaxAccelerationY = pMaxAccelerationY;
	}

	@Override
	public void onInitializeParticle(Particle<T> pParticle) {
		// Replaces the acceleration outright here; AndEngine's version adds its value to the
		// acceleration already set.
		pParticle.getPhysicsHandler().setAcceleration(MathUtils.random(mMinAccelerationX, mMaxAccelerationX), MathUtils.random(mMinAccelerationY, mMaxAccelerationY));
	}
}
