/* Stand-in for AndEngine's BatchedSpriteParticleSystem: spawns, moves, modifies and expires its particles on each
   update; nothing is drawn. */
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class BatchedSpriteParticleSystem extends Entity {

	private final IParticleEmitter mParticleEmitter;
	private final float mRateMinimum, mRateMaximum;
	private final ITextureRegion mTextureRegion;
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private final ArrayList<IParticleInitializer<UncoloredSprite>> mParticleInitializers = new ArrayList<IParticleInitializer<UncoloredSprite>>();
	private final ArrayList<IParticleModifier<UncoloredSprite>> mParticleModifiers = new ArrayList<IParticleModifier<UncoloredSprite>>();
	private final float[] mEmitPosition = new float[2];
	private float mParticlesDueToSpawn;

	/** The living particles are mParticles[0] to mParticles[mParticlesAlive - 1]. */
	protected final Particle<UncoloredSprite>[] mParticles;
	protected int mParticlesAlive;

	public BatchedSpriteParticleSystem(IParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(0, 0, pParticleEmitter, pRateMinimum, pRateMaximum, pParticlesMaximum, pTextureRegion, pVertexBufferObjectManager);
	}

	@SuppressWarnings("unchecked")
	public BatchedSpriteParticleSystem(float pX, float pY, IParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mParticleEmitter = pParticleEmitter;
		mRateMinimum = pRateMinimum;
		mRateMaximum = pRateMaximum;
		mParticles = new Particle[pParticlesMaximum];
		mTextureRegion = pTextureRegion;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public void addParticleInitializer(IParticleInitializer<UncoloredSprite> pParticleInitializer) {
		mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(IParticleModifier<UncoloredSprite> pParticleModifier) {
		mParticleModifiers.add(pParticleModifier);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		for (int i = mParticlesAlive - 1; i >= 0; i--) {
			Particle<UncoloredSprite> particle = mParticles[i];
			particle.onUpdate(pSecondsElapsed);
			for (IParticleModifier<UncoloredSprite> modifier : mParticleModifiers)
				modifier.onUpdateParticle(particle);
			if (particle.isExpired()) {
				mParticlesAlive--;
				mParticles[i] = mParticles[mParticlesAlive];
				mParticles[mParticlesAlive] = particle;
			}
		}
		mParticlesDueToSpawn += MathUtils.random(mRateMinimum, mRateMaximum) * pSecondsElapsed;
		int due = (int) mParticlesDueToSpawn;
		// All due particles are taken off even while the array is full, so those that find no free
		// slot are dropped; AndEngine's ParticleSystem takes off only the ones it spawns and keeps
		// the rest due.
		mParticlesDueToSpawn -= due;
		for (int i = 0; i < due && mParticlesAlive < mParticles.length; i++)
			spawnParticle();
	}

	private void spawnParticle() {
		Particle<UncoloredSprite> particle = mParticles[mParticlesAlive];
		if (particle == null) {
			particle = new Particle<UncoloredSprite>(new UncoloredSprite(0, 0, mTextureRegion, mVertexBufferObjectManager));
			mParticles[mParticlesAlive] = particle;
		}
		mParticleEmitter.getPositionOffset(mEmitPosition);
		UncoloredSprite sprite = particle.getEntity();
		particle.reset(mEmitPosition[0] - sprite.getWidth() / 2, mEmitPosition[1] - sprite.getHeight() / 2);
		for (IParticleInitializer<UncoloredSprite> initializer : mParticleInitializers)
			initializer.onInitializeParticle(particle);
		for (IParticleModifier<UncoloredSprite> modifier : mParticleModifiers)
			modifier.onInitializeParticle(particle);
		mParticlesAlive++;
	}

	/** The renderer's turn of the particles before they are drawn; there is no renderer here. */
	protected void applyRotation(GLState pGLState) {
	}
}
