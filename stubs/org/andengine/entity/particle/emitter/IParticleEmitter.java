/* Stand-in for AndEngine's IParticleEmitter: where the next particle starts. */
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {

	void getPositionOffset(float[] pOffset);
}
