/*
 * Bubble particle system centred at (cw/2, ch/2). Particles spawn along a strip cw*0.35 wide and 1
 * high, centred at (cw/4, 0), at 5 to 8 per second with at most 80 alive. Each particle lives 7 to
 * 15 s, has y velocity 12 to 30 and y acceleration 7 to 25 with no x motion, and starts at a scale
 * from 0.1 to 0.6.
 */
package com.zendetor;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleBubble extends BatchedSpriteParticleSystem {

	public ParticleBubble(boolean white, float cw, float ch,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {

		super(cw / 2, ch / 2, new RectangleParticleEmitter(cw / 4, 0,
				cw * 0.35f, 1), 5, 8, 80, pTextureRegion,
				vertexBufferObjectManager);
		
		this.addParticleInitializer(new ExpireParticleInitializer(7, 15));
		this.addParticleInitializer(new VelocityParticleInitializer(0, 0, 12,
				30));
		this.addParticleInitializer(new AccelerationParticleInitializer(0, 0, 7,
				25));
		this.addParticleInitializer(new ScaleParticleInitializer(0.1f, 0.6f));

	}
}
