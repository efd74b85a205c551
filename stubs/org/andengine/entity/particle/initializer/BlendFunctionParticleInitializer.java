/* Stand-in for AndEngine's BlendFunctionParticleInitializer: one blend function for every particle. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class BlendFunctionParticleInitializer<T extends Entity> implements IParticleInitializer<T> {

	private final int mBlendFunctionSource, mBlendFunctionDestination;

	public BlendFunctionParticleInitializer(int pBlendFunctionSource, int pBlendFunctionDestination) {
		mBlendFunctionSource = pBlendFunctionSource;
		mBlendFunctionDestination = pBlendFunctionDestination;
	}

	@Override
	public void onInitializeParticle(Particle<T> pParticle) {
		pParticle.getEntity().setBlendFunction(mBlendFunctionSource, mBlendFunctionDestination);
	}
}
