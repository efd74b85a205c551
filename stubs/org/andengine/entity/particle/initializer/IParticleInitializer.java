/* Stand-in for AndEngine's IParticleInitializer: sets up each particle as it spawns. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public interface IParticleInitializer<T extends Entity> {

	void onInitializeParticle(Particle<T> pParticle);
}
