/* Stand-in for AndEngine's AlphaParticleModifier. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;

public class AlphaParticleModifier<T extends Entity> extends SpanParticleModifier<T> {

	private final float mFromAlpha, mToAlpha;

	public AlphaParticleModifier(float pFromTime, float pToTime, float pFromAlpha, float pToAlpha) {
		super(pFromTime, pToTime);
		mFromAlpha = pFromAlpha;
		mToAlpha = pToAlpha;
	}

	@Override
	protected void onSetValues(T pEntity, float pPercentage) {
		// A span starting after birth sets no spawn alpha here; AndEngine's modifier sets the
		// start alpha on every new particle.
		pEntity.setAlpha(between(mFromAlpha, mToAlpha, pPercentage));
	}
}
