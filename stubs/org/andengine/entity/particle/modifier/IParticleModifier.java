/* Stand-in for AndEngine's IParticleModifier: changes each particle on every update too. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public interface IParticleModifier<T extends Entity> extends IParticleInitializer<T> {

	void onUpdateParticle(Particle<T> pParticle);
}
