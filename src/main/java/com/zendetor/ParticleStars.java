/*
 * Fills a rectangle with twinkling, slowly spinning stars. Stars spawn anywhere inside it, live
 * 30–300 s at a random scale of 0.2–1, and on every update flip at random between two alpha
 * levels.
 */
package com.zendetor;

import java.util.Random;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleStars extends BatchedSpriteParticleSystem {

	public static Random rand = null;

	static final float RATE_MAX = 100;
	static final float RATE_MIN = 100;
	static final int COUNT_MAX = 100;

	public ParticleStars(float x, float y, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// Minimum and maximum rate are both 100, so emission is a steady 100 per second until 100
		// stars are alive.
		super(pWidth * 0.5f, pHeight * 0.5f, new RectangleParticleEmitter(x, y, pWidth, pHeight), RATE_MIN,
				RATE_MAX, COUNT_MAX, pTextureRegion, pVertexBufferObjectManager);

		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(30f, 300f));
		addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(0.2f, 1f));

		// Rotation runs from 0 to 7200 degrees over 300 s, which is 24 degrees per second; a star
		// that expires sooner stops partway.
		addParticleModifier(new RotationParticleModifier<UncoloredSprite>(0f, 300f, 0f, 7200f));

		addParticleModifier(new IParticleModifier<UncoloredSprite>() {

			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {

			}

			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) {
				UncoloredSprite r = pParticle.getEntity();

				// twinkle by flipping between two alpha levels
				if (getRandomBoolean()) {
					r.setAlpha(0.8f);
				} else {
					r.setAlpha(1f);
				}

			}

		});

	}

	public static boolean getRandomBoolean() {

		// The Random is created on the first call.
		if (rand == null) {
			rand = new Random();
		}

		return rand.nextBoolean();

	}

}
