/* Stand-in for AndEngine's ScaleParticleModifier: one scale for both axes, or one for each. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;

public class ScaleParticleModifier<T extends Entity> extends SpanParticleModifier<T> {

	private final float mFromScaleX, mToScaleX, mFromScaleY, mToScaleY;

	public ScaleParticleModifier(float pFromTime, float pToTime, float pFromScale, float pToScale) {
		this(pFromTime, pToTime, pFromScale, pToScale, pFromScale, pToScale);
	}

	public ScaleParticleModifier(float pFromTime, float pToTime, float pFromScaleX, float pToScaleX, float pFromScaleY, float pToScaleY) {
		super(pFromTime, pToTime);
		mFromScaleX = pFromScaleX;
		mToScaleX = pToScaleX;
		mFromScaleY = pFromScaleY;
		mToScaleY = pToScaleY;
	}

	@Override
	protected void onSetValues(T pEntity, float pPercentage) {
		// A span starting after birth sets no spawn scale here; AndEngine's sets the start scale
		// on every particle.
		pEntity.setScale(between(mFromScaleX, mToScaleX, pPercentage), between(mFromScaleY, mToScaleY, pPercentage));
	}
}
