/*
 * Draws falling rain with a batched sprite particle system whose drops are positioned by a custom
 * modifier. Each new drop gets a depth layer and a preset fall from reset(). On every update the
 * modifier nudges the drop's tilt and speed, advances its top-left position and writes both to the
 * sprite. When a drop passes the bottom or right edge, reset() respawns it with a fresh speed,
 * tilt and spawn point. All randomness comes from the shared static Random rm.
 */
package com.zendetor;

import java.util.Random;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleRain extends BatchedSpriteParticleSystem {

	public static Random rand = null;

	static Random rm = new Random();

	final static int CONDITIONS[] = { 0, 1, 2 };

	float screenWidth = 0;
	float screenHeight = 0;

	float textureWidth = 0, textureHeight = 0;

	public ParticleRain(float width, float height, ITextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		// The emitter covers the whole width×height area; 25–30 drops are emitted per second, with
		// at most 500 alive.
		super(new RectangleParticleEmitter(0f, 0f, width, height), 25f, 30f, 500, textureRegion,
				vertexBufferObjectManager);

		this.screenWidth = width;
		this.screenHeight = height;

		// reset() uses the texture size to pick the spawn range.
		this.textureWidth = textureRegion.getWidth();
		this.textureHeight = textureRegion.getHeight();

		addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(1.0f, 1.0f, 1.0f));
		addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(-0.4f, 1f));
		addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(0.5f, 0.7f));
		// A drop still expires after 5–8 s even if it never leaves the screen, since reset() runs
		// only when it crosses an edge.
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(5f, 8f));

		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(0f, 10f));

		addParticleModifier(new IParticleModifier() {

			@Override
			public void onInitializeParticle(Particle pParticle) {
				// Layer 0, 1 or 2 sets the speedScale (0.6, 0.8 or 1) that multiplies every later
				// move.
				int layer = rm.nextInt(3);

				setLayer(layer, pParticle);

				pParticle.conditionIndex = 0;
				// scaleDownTo is a fixed 1.6 multiplier on the distance of each step.
				pParticle.scaleDownTo = 1.6f;
				// A new drop takes a preset speed, tilt and spawn point, as a respawned one does.
				reset(pParticle);

			}

			@Override
			public void onUpdateParticle(Particle pParticle) {

				UncoloredSprite r = (UncoloredSprite) pParticle.getEntity();

				// Tilt and vertical speed random-walk on each update, by up to ±2.5 degrees and
				// ±12.5 per call.
				pParticle.rotation = pParticle.rotation + getRandomFloat(-2.5f, 2.5f);
				pParticle.speedY = pParticle.speedY + getRandomFloat(-12.5f, 12.5f);
				// speedX grows by |speedY·tan(rotation)| on every update, so horizontal speed
				// keeps accumulating; speedY 50 at -15° adds about 13.4 per update.
				pParticle.speedX = pParticle.speedX
						+ (float) Math.abs(pParticle.speedY * Math.tan(Math.toRadians(pParticle.rotation)));

				// Distance per step is speed × drawDelay × speedScale × 1.6; for a layer-0 drop
				// with speedY 50 that is 48 × drawDelay.
				pParticle.top += pParticle.speedY * pParticle.drawDelay * pParticle.speedScale * pParticle.scaleDownTo;
				pParticle.left += pParticle.speedX * pParticle.drawDelay * pParticle.speedScale * pParticle.scaleDownTo;

				// respawn once the drop has left the screen
				if (pParticle.top > screenHeight || pParticle.left > screenWidth) {
					reset(pParticle);
				}

				r.setPosition(pParticle.left, pParticle.top);

				r.setRotation(pParticle.rotation);

			}
		});

	}

	public void reset(Particle<?> pParticle) {
		// Picks one of three presets, speed 50, 60 or 250, each with a -15° tilt.
		pParticle.conditionIndex = rm.nextInt(3);

		switch (pParticle.conditionIndex) {
		case 0:
			pParticle.speedY = 50f;
			pParticle.rotation = -15f;
			break;
		case 1:
			pParticle.speedY = 60f;
			pParticle.rotation = -15f;
			break;
		case 2:
			pParticle.speedY = 250f;
			pParticle.rotation = -15f;
			break;
		}

		// After the jitter, speedX is |speedY·tan(rotation)|, which is never negative, so drops
		// drift right; speedY 250 at -15° gives about 67.
		pParticle.rotation = pParticle.rotation + getRandomFloat(-2.5f, 2.5f);
		pParticle.speedY = pParticle.speedY + getRandomFloat(-12.5f, 12.5f);
		pParticle.speedX = (float) Math.abs(pParticle.speedY * Math.tan(Math.toRadians(pParticle.rotation)));
		// Spawn x runs from 0.2 texture widths left of the screen to 0.95 texture widths past its
		// right edge; y lies in [0, screenHeight - textureHeight).
		pParticle.left = getRandomFloat(-0.2f * textureWidth, 0.95f * textureWidth + screenWidth);
		pParticle.top = getRandomFloat(0, screenHeight - textureHeight);
	}

	/**
	 * Returns a uniform value in [min, max); for (-2.5, 2.5) delta is 5, and a nextFloat of 0.3
	 * gives -1.0.
	 */
	public float getRandomFloat(float min, float max) {

		float delta = max - min;

		return rm.nextFloat() * delta + min;

	}

	/**
	 * Only layers 0–2 set anything; any other value leaves both scales unchanged.
	 */
	public void setLayer(int layer, Particle<?> pParticle) {

		switch (layer) {

		case 0:
			pParticle.sizeScale = 0.4f;
			pParticle.speedScale = 0.6f;
			break;
		case 1:
			pParticle.sizeScale = 0.7f;
			pParticle.speedScale = 0.8f;
			break;
		case 2:
			pParticle.sizeScale = 1f;
			pParticle.speedScale = 1f;
			break;

		}

	}

	public static boolean getRandomBoolean() {

		if (rand == null) {
			rand = new Random();
		}

		return rand.nextBoolean();

	}

}
