/*
 * Base for particle systems driven by touch input. The system itself sits at the origin, and each
 * subclass decides how its particles respond to a MotionEvent or to touch coordinates passed to
 * touch(float, float).
 */
package com.drasavex;

import android.view.MotionEvent;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Touch extends BatchedSpriteParticleSystem
{
	public Touch(IParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(0, 0, pParticleEmitter, pRateMinimum, pRateMaximum, pParticlesMaximum, pTextureRegion, pVertexBufferObjectManager);
	}
	public abstract void touch(MotionEvent event);
	public abstract void touch(float x, float y);
	
}
