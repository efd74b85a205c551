/* Stand-in for AndEngine's RotationParticleInitializer: a rotation within the given range. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

public class RotationParticleInitializer<T extends Entity> implements IParticleInitializer<T> {

	private final float mMinRotation, mMaxRotation;

	public RotationParticleInitializer(float pMinRotation, float pMaxRotation) {
		mMinRotation = pMinRotation;
		mMaxRotation = pMaxRotation;
	}

	@Override
	public void onInitializeParticle(Particle<T> pParticle) {
		pParticle.getEntity().setRotation(MathUtils.random(mMinRotation, mMaxRotation));
	}
}
