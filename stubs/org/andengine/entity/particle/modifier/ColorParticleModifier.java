/* Stand-in for AndEngine's ColorParticleModifier. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;

public class ColorParticleModifier<T extends Entity> extends SpanParticleModifier<T> {

	private final float mFromRed, mToRed, mFromGreen, mToGreen, mFromBlue, mToBlue;

	public ColorParticleModifier(float pFromTime, float pToTime, float pFromRed, float pToRed, float pFromGreen, float pToGreen, float pFromBlue, float pToBlue) {
		super(pFromTime, pToTime);
		mFromRed = pFromRed;
		mToRed = pToRed;
		mFromGreen = pFromGreen;
		mToGreen = pToGreen;
		mFromBlue = pFromBlue;
		mToBlue = pToBlue;
	}

	@Override
	protected void onSetValues(T pEntity, float pPercentage) {
		// A span starting after birth sets no spawn colour here; AndEngine's sets the start colour
		// on every particle.
		pEntity.setColor(between(mFromRed, mToRed, pPercentage), between(mFromGreen, mToGreen, pPercentage), between(mFromBlue, mToBlue, pPercentage));
	}
}
