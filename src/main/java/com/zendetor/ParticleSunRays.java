/*
 * Draws sun rays from the top centre. Sprites spawn at one point, each at a random starting angle.
 * Over an 8 s life each one grows, brightens, fades and slowly turns.
 */
package com.zendetor;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleSunRays extends BatchedSpriteParticleSystem {

    public static Random rand = null;

    public ParticleSunRays(float pWidth, float pHeight, ITextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        // The point emitter sits at (pWidth/2, 0) and emits between one ray every 5 s and two per
        // second, with at most 200 alive.
        super(pWidth * 0.5f, 0, new PointParticleEmitter(pWidth * 0.5f, 0), 0.2f, 2f, 200, pTextureRegion,
                pVertexBufferObjectManager);

        setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(8f));
        addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(1f, 1f, 1f));
        addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(-360f, 360f));
        addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA));

        // Alpha climbs to 0.58 by 4 s and returns to 0 at 8 s, when the ray expires.
        addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0f, 4f, 0f, 0.58f));
        addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(4f, 8f, 0.58f, 0f));

        // Scale reaches 15 at 4 s and, with no later scale modifier, stays there until expiry.
        addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0f, 4f, 0f, 15f));

        addParticleModifier(new IParticleModifier() {

            @Override
            public void onInitializeParticle(Particle pParticle) {

            }

            @Override
            public void onUpdateParticle(Particle pParticle) {
                // Each update adds 0.03 degrees, so the speed of the turn depends on the update
                // rate.
                float r = ((UncoloredSprite) pParticle.getEntity()).getRotation();
                ((UncoloredSprite) pParticle.getEntity()).setRotation(r + 0.03f);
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
