/* Part of the AndEngine stand-in: a modifier that moves values from one to another over a span of life time. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

abstract class SpanParticleModifier<T extends Entity> implements IParticleModifier<T> {

	private final float mFromTime, mToTime;

	SpanParticleModifier(float pFromTime, float pToTime) {
		mFromTime = pFromTime;
		mToTime = pToTime;
	}

	/** A span that starts at birth sets its first values on the new particle. */
	@Override
	public void onInitializeParticle(Particle<T> pParticle) {
		if (mFromTime == 0)
			onSetValues(pParticle.getEntity(), 0);
	}

	@Override
	public void onUpdateParticle(Particle<T> pParticle) {
		float lifeTime = pParticle.getLifeTime();
		if (lifeTime >= mFromTime && lifeTime <= mToTime)
			onSetValues(pParticle.getEntity(), (lifeTime - mFromTime) / (mToTime - mFromTime));
	}

	/** pPercentage runs from 0 at the span's start to 1 at its end. */
	protected abstract void onSetValues(T pEntity, float pPercentage);

	static float between(float pFrom, float pTo, float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}
}
