/*
 * Builds a smoke puff whose particles spawn on an elliptical ring and live 2.5 s. While alive they
 * fade in and out, grow to four times their size and spin slowly in a direction chosen at random.
 * A second custom modifier adds a sideways push, which touch() starts on the particles under a
 * touch point and which then decays over later updates. touch() and that modifier share state only
 * through each particle's scater_speed_x field.
 */
package com.zendetor;

import java.util.Random;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.opengl.GLES20;

public class ParticleSmoke extends BatchedSpriteParticleSystem
{

    public static Random rand = null;
	private final float SCATER_SPEED_ATENUATION = 0.01f;

	public ParticleSmoke(final boolean white, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int scr) {
		// scr/4 and scr/22 are integer divisions giving the ring's horizontal and vertical radii;
		// scr 1080 gives 270 and 49.
		super(pX, pY, new CircleOutlineParticleEmitter(pX, pY, scr / 4, scr / 22), 35, 50, 600,
				pTextureRegion, pVertexBufferObjectManager);

		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

		// white gives pure white particles; otherwise each channel is tinted to 0.4 grey.
		if (white) {

			addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(1f, 1f, 1f));

		} else {

			addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(0.4f, 0.4f, 0.4f));

		}

		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(2.5f));
		addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(-360f, 360f));
		addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA));
		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(25f, -25f));
		addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(0.2f));
		addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(-25f, 25f, -25f, -40f));

		// Alpha rises from 0.2 to 0.8 over the first second, then falls to 0 at 2.5 s, the same
		// moment the particle expires.
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0f, 1f, 0.2f, 0.8f));
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(1f, 2.5f, 0.8f, 0f));

		// Scale grows from 0 to 2.5 in the first second, then from 2.5 to 4 until expiry.
		addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0f, 1f, 0f, 2.5f));
		addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(1f, 2.5f, 2.5f, 4f));

		addParticleModifier(new IParticleModifier() {
			@Override
			public void onInitializeParticle(Particle pParticle) {
				// valueb1 fixes the spin direction for the particle's whole life; each update then
				// turns it 1 degree that way.
				pParticle.valueb1 = getRandomBoolean();
			}

			@Override
			public void onUpdateParticle(Particle pParticle) {
				float r = ((UncoloredSprite) pParticle.getEntity()).getRotation();
				if (pParticle.valueb1) {
					((UncoloredSprite) pParticle.getEntity()).setRotation(r + 1f);
				} else {
					((UncoloredSprite) pParticle.getEntity()).setRotation(r - 1f);
				}
			}
		});

		//水平方向に動かす

		addParticleModifier(new IParticleModifier() {

			@Override
			public void onInitializeParticle(Particle pParticle) {
				pParticle.scater_speed_x = 0f;
			}

			@Override
			public void onUpdateParticle(Particle pParticle) {

				// Zero means no push, so untouched particles skip this work.
				if (pParticle.scater_speed_x != 0f) {

					UncoloredSprite r = (UncoloredSprite) pParticle.getEntity();

					float x = r.getX();
					float y = r.getY();
					// The move uses the speed from before this update's decay.
					float endX = x + pParticle.scater_speed_x;

					// Speed decays by 0.01 toward zero on each update and snaps to 0 once within
					// 0.01, so a push of 1 lasts about 100 updates and moves the particle about 50
					// units in total.
					if (pParticle.scater_speed_x > 0) {
						pParticle.scater_speed_x -= SCATER_SPEED_ATENUATION;
					}

					if (pParticle.scater_speed_x < 0) {
						pParticle.scater_speed_x += SCATER_SPEED_ATENUATION;
					}

					if (pParticle.scater_speed_x < SCATER_SPEED_ATENUATION && pParticle.scater_speed_x > -SCATER_SPEED_ATENUATION) {
						pParticle.scater_speed_x = 0;
					}

					// Only x changes; y is written back as it was read.
					r.setPosition(endX, y);

				}

			}
		});

	}

	public void touch(float x, float y) {
		Particle<UncoloredSprite>[] pParticles = mParticles;
		// Walks the first mParticlesAlive slots, which hold the live particles.
		for (int i = mParticlesAlive - 1; i >= 0; i--) {
			float particleX = pParticles[i].getEntity().getX();
			float particleY = pParticles[i].getEntity().getY();
			// The hit box reaches the sprite's full scaled width and height from its position on
			// each side.
			float halfWidth = pParticles[i].getEntity().getWidth() * pParticles[i].getEntity().getScaleX();
			float halfHeight = pParticles[i].getEntity().getHeight() * pParticles[i].getEntity().getScaleY();
			if (Math.abs(x - particleX) < halfWidth && Math.abs(y - particleY) < halfHeight) {
				// A touch at or right of the particle's x sets +1, moving it right; otherwise it
				// sets -1, and a particle already moving gets a fresh push.
				if (x >= particleX) {
					pParticles[i].scater_speed_x = 1f;
				} else {
					pParticles[i].scater_speed_x = -1f;
				}
			}
		}
	}

    /**
     * Creates the shared Random on first use.
     */
    public static boolean getRandomBoolean() {

        if (rand == null) {
            rand = new Random();
        }

        return rand.nextBoolean();

    }

}
