/*
 * Builds waterfall spray from a thin emitter strip. Every size and acceleration is scaled by
 * originalWidth relative to 1024. num lowers acceleration and shrinks particles. sizebig adds a
 * shorter-lived, faster-fading set of initializers and modifiers, and the set at the end of the
 * constructor is added either way.
 */
package com.zendetor;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleWaterfall extends BatchedSpriteParticleSystem {

	public ParticleWaterfall(boolean sizebig,
	                         float pX,
	                         float emitterX,
	                         float emitterY,
	                         float pY,
	                         float originalWidth,
	                         boolean num,
	                         ITextureRegion pTextureRegion,
	                         VertexBufferObjectManager pVertexBufferObjectManager,
	                         float w) {
		// A strip w wide and 2 high, centred at (emitterX, emitterY - 10). Emits 30–50 per
		// second, with at most 600 alive.
		super(new RectangleParticleEmitter(emitterX, emitterY - 10f, w, 2.0f), 30, 50, 600, pTextureRegion,
				pVertexBufferObjectManager);

		float accelerationFactor = 1f;
		// originalWidth 2048 gives sizeRatio 2, so accelerationScale is 140 and scaleBase is 3.6,
		// or 1.2 when num is set.
		float sizeRatio = originalWidth / 1024f;

		float scaleScale = 0.9f;

		// num cuts acceleration to 80% and the base scale to a third.
		if (num) {
			accelerationFactor = 0.8f;
			scaleScale = 0.3f;
		}

		float accelerationScale = 70f * sizeRatio;
		float scaleBase = 2f * (scaleScale * sizeRatio);

		setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		if (sizebig) {

			addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(1f, 1f, 1f));
			addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(-10f, 10f));

			addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(-10f, -10f, 0f, -25f));
			addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(10f, 10f,
					0.5f * accelerationFactor * accelerationScale, 1.2f * accelerationFactor * accelerationScale));

			addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(2.7f));
			addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(2.2f, 2.7f, 1f, 0f));
			addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0f, 0.1f, 0f, 1f));

			// This six-argument form scales x and y separately; over the first 2.2 s, x goes from
			// 0.3 to 0.9 scaleBase and y from 0 to 1.8 scaleBase, stretching the particle
			// vertically.
			addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0f, 2.2f, 1.5f * (0.2f * scaleBase),
					1.5f * (0.6f * scaleBase), 0f, 1.8f * scaleBase));
			// From 2.2 s to expiry at 2.7 s, x widens from 0.3 to 2.1 scaleBase and y goes from
			// 0.4 to 1.4 scaleBase.
			addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(2.2f, 2.7f, 1.5f * (0.2f * scaleBase),
					1.5f * (1.4f * scaleBase), 0.4f * scaleBase, 1.4f * scaleBase));

		} else {

			addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(1f, 1f, 1f));

		}

		addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(-10f, 10f));

		// x velocity is fixed at -10 and y velocity falls in 0 to -25; x acceleration is fixed at
		// 10, and y acceleration runs from 0.5 to 1.2 times accelerationFactor·accelerationScale,
		// e.g. 70 to 168 at sizeRatio 2.
		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(-10f, -10f, 0f, -25f));
		addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(10f, 10f,
				0.5f * accelerationFactor * accelerationScale, 1.2f * accelerationFactor * accelerationScale));

		// Without sizebig a particle lives 6.5 s, to the end of the fade below; sizebig keeps its 2.7 s.
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(sizebig ? 2.7f : 6.5f));

		// Alpha fades in over the first 0.2 s and out from 5.2 s to 6.5 s.
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(5.2f, 6.5f, 1f, 0f));
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0f, 0.2f, 0f, 1f));

		// The same vertical stretch as the sizebig version, spread over 5.2 s.
		addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0f, 5.2f, 1.5f * (0.2f * scaleBase),
				1.5f * (0.6f * scaleBase), 0f, 1.8f * scaleBase));
	}

}
