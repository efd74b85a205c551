/* Stand-in for AndEngine's RotationParticleModifier. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;

public class RotationParticleModifier<T extends Entity> extends SpanParticleModifier<T> {

	private final float mFromRotation, mToRotation;

	public RotationParticleModifier(float pFromTime, float pToTime, float pFromRotation, float pToRotation) {
		super(pFromTime, pToTime);
		mFromRotation = pFromRotation;
		mToRotation = pToRotation;
	}

	@Override
	protected void onSetValues(T pEntity, float pPercentage) {
		// A span starting after birth sets no spawn rotation here; AndEngine's sets the start
		// rotation on every particle.
		pEntity.setRotation(between(mFromRotation, mToRotation, pPercentage));
	}
}
