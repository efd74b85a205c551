/* Stand-in for AndEngine's AlphaParticleInitializer: an alpha within the given range. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

public class AlphaParticleInitializer<T extends Entity> implements IParticleInitializer<T> {

	private final float mMinAlpha, mMaxAlpha;

	public AlphaParticleInitializer(float pAlpha) {
		this(pAlpha, pAlpha);
	}

	public AlphaParticleInitializer(float pMinAlpha, float pMaxAlpha) {
		mMinAlpha = pMinAlpha;
		mMaxAlpha = pMaxAlpha;
	}

	@Override
	public void onInitializeParticle(Particle<T> pParticle) {
		pParticle.getEntity().setAlpha(MathUtils.random(mMinAlpha, mMaxAlpha));
	}
}
