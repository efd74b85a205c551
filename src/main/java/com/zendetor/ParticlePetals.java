/*
 * Falling-petal particle system whose petals flip as they drift and scatter away from touches. The
 * constructor sets the spawn rates, lifetimes, motion and a screen-relative scale. touch gives
 * each live petal a scatter speed on both axes, and a custom modifier adds that speed to the
 * petal's position on every update while decaying it to zero. applyRotation turns each petal about
 * the y axis instead of the screen axis, so the rotation modifier appears as a flip.
 */
package com.zendetor;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticlePetals extends BatchedSpriteParticleSystem {

	final float INC = 0.02f;

	final float MAX_ALPHA = 0.6f;

	/**
	 * MAX_SCATTER_SPEED and MIN_SCATTER_SPEED clamp the per-update scatter speed that touch sets,
	 * on each axis.
	 */
	private final float MAX_SCATTER_SPEED = 3f;

	private final float MIN_SCATTER_SPEED = -3f;

	/**
	 * touch sets the scatter speed to 1/(0.1*distance), which is 10/distance.
	 */
	private final float POWER_KOEF = 0.1f;

	/**
	 * Each update moves the scatter speed 0.04 toward zero. Starting from 3, it reaches zero after
	 * about 75 updates, and the petal moves about 75*(3+0.04)/2 ≈ 114 px in total.
	 */
	private final float SCATER_SPEED_ATENUATION = 0.04f;

	float screenWidth, screenHeight;

	public ParticlePetals(float cw, float ch, float emitterWidth, float emitterHeight,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager, int density) {

		// Emitter is centred at (emitterWidth/2, -50). Rates scale with density: density 2 gives 10–20
		// per second. The cap stays 300.
		super(new RectangleParticleEmitter(emitterWidth / 2, -50, emitterWidth, emitterHeight),
				5 * density, 10 * density, 300, pTextureRegion,
				vertexBufferObjectManager);

		screenWidth = cw;
		screenHeight = ch;

		// Petal size follows the smaller screen side. For example, 720x1280 gives scale 0.72, so
		// the initial scale is 0.432 to 1.008.
		float minDimension = screenWidth;
		if (screenHeight < minDimension) {
			minDimension = screenHeight;
		}
		float scale = minDimension / 1000.0f;
		this.addParticleInitializer(new ExpireParticleInitializer(10, 60));

		this.addParticleInitializer(new VelocityParticleInitializer(-5, 5, 10,
				12));

		this.addParticleInitializer(new AccelerationParticleInitializer(-5, 5,
				25, 30));

		this.addParticleInitializer(new ScaleParticleInitializer(0.6f * scale,
				1.4f * scale));

		// The rotation goes from 0 to 7200 degrees over the 0 to 60 s span, which is 20 turns at
		// 120 degrees per second.
		this.addParticleModifier(new RotationParticleModifier(0, 60, 0, 7200));

		this.addParticleModifier(new IParticleModifier() {
			@Override
			public void onInitializeParticle(Particle pParticle) {

				pParticle.valueb1 = true;
				pParticle.valuef1 = 0f;

			}

			@Override
			public void onUpdateParticle(Particle pParticle) {
				// The cast relies on each particle's entity being an UncoloredSprite.
				UncoloredSprite s = (UncoloredSprite) pParticle.getEntity();
				float pos_x = s.getX();
				float pos_y = s.getY();
				// The sign of the speed chooses the direction of the decay. Snapping to zero once
				// the speed is inside ±0.04 stops a small leftover value from flipping sign on
				// every update.
				if (pParticle.scater_speed_x != 0) {
					pos_x += pParticle.scater_speed_x;
					if (pParticle.scater_speed_x > 0) {
						pParticle.scater_speed_x -= SCATER_SPEED_ATENUATION;
					}

					if (pParticle.scater_speed_x < 0) {
						pParticle.scater_speed_x += SCATER_SPEED_ATENUATION;
					}

					if ((pParticle.scater_speed_x < (SCATER_SPEED_ATENUATION)
							&& (pParticle.scater_speed_x > -SCATER_SPEED_ATENUATION))) {
						pParticle.scater_speed_x = 0;
					}

				}
				if (pParticle.scater_speed_y != 0) {
					pos_y += pParticle.scater_speed_y;

					if (pParticle.scater_speed_y > 0) {
						pParticle.scater_speed_y -= SCATER_SPEED_ATENUATION;
					}
					if (pParticle.scater_speed_y < 0) {
						pParticle.scater_speed_y += SCATER_SPEED_ATENUATION;
					}
					if ((pParticle.scater_speed_y < SCATER_SPEED_ATENUATION)
							&& (pParticle.scater_speed_y > -SCATER_SPEED_ATENUATION)) {
						pParticle.scater_speed_y = 0;
					}

				}

				s.setPosition(pos_x, pos_y);

			}
		});

	}

	@Override
	protected void applyRotation(GLState pGLState) {

		// For each live particle, the loop composes onto the model-view matrix a translate to the
		// rotation centre, a rotation of that particle's angle about (0,1,0), and the inverse
		// translate.
		final int particleCount = this.mParticlesAlive - 1;
		final Particle<UncoloredSprite>[] particles = this.mParticles;
		for (int i = particleCount; i >= 0; i--) {
			final float rotation = particles[i].getEntity().getRotation();
			final float rotationCenterX = particles[i].getEntity()
					.getRotationCenterX();
			final float rotationCenterY = particles[i].getEntity()
					.getRotationCenterY();

			pGLState.translateModelViewGLMatrixf(rotationCenterX,
					rotationCenterY, 0);

			/* Rotate sprite around its center. */
			pGLState.rotateModelViewGLMatrixf(rotation, 0, 1, 0);

			pGLState.translateModelViewGLMatrixf(-rotationCenterX,
					-rotationCenterY, 0);

		}

	}

	/**
	 * Offsets are divided by the screen size, so on screen the distance is at most about 1.41.
	 * Speed 10/distance is then at least about 7, so the ±3 clamps always apply. A touch exactly on a
	 * particle gives infinity, which is clamped too.
	 */
	public void touch(float x, final float y) {
		final Particle<UncoloredSprite>[] particles = this.mParticles;

		for (int i = this.mParticlesAlive - 1; i >= 0; i--) {

			float dist_x, dist_y;
			// The offsets are taken from the touch to the petal, so a positive value pushes the
			// petal away from the touch on that axis.
			dist_x = particles[i].getEntity().getX() - x;
			dist_y = particles[i].getEntity().getY() - y;

			dist_x /= screenWidth;
			dist_y /= screenHeight;

			float pwr = 1 / (POWER_KOEF * (float) Math.sqrt(dist_x * dist_x
					+ dist_y * dist_y));

			// An offset of exactly 0 counts as positive. On a 1000x2000 screen, a petal 100 px
			// right of the touch on the same row has dist_x 0.1 and dist_y 0, so pwr = 1/(0.1*0.1)
			// = 100. Both speeds are then clamped to +3.
			if (dist_x < 0)
				particles[i].scater_speed_x = -pwr;
			else
				particles[i].scater_speed_x = pwr; 

			// The y sign follows the x rule, so a petal is pushed away from the touch.
			if (dist_y < 0) {
				particles[i].scater_speed_y = -pwr;
			} else {
				particles[i].scater_speed_y = pwr;
			}

			if (particles[i].scater_speed_x > MAX_SCATTER_SPEED) {
				particles[i].scater_speed_x = MAX_SCATTER_SPEED;
			}
			if (particles[i].scater_speed_y > MAX_SCATTER_SPEED) {
				particles[i].scater_speed_y = MAX_SCATTER_SPEED;
			}
			if (particles[i].scater_speed_x < MIN_SCATTER_SPEED) {
				particles[i].scater_speed_x = MIN_SCATTER_SPEED;
			}
			if (particles[i].scater_speed_y < MIN_SCATTER_SPEED) {
				particles[i].scater_speed_y = MIN_SCATTER_SPEED;
			}

		}

	}

}
