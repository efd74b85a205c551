/*
 * Emits a small flame. Orange particles leave a circle around (pX, pY) and share one vertical
 * direction with some sideways spread. Over a 1.5 s life they shrink slightly, shift toward a
 * paler colour and fade out.
 */
package com.zendetor;

import java.util.Random;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.opengl.GLES20;

public class particleFire extends BatchedSpriteParticleSystem
{

    public static Random rand = null;

    public particleFire(float pX, float pY, ITextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager, float sch) {

        // The emitter radius is sch/50, e.g. 20 for sch 1000; 30–40 particles are emitted per
        // second, with at most 200 alive.
        super(pX, pY, new CircleParticleEmitter(pX, pY, sch / 50f), 30f, 40f, 200, pTextureRegion,
                pVertexBufferObjectManager);

       setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

        // x velocity lies in ±35 and y in -60 to -40, so every particle moves the same vertical
        // way.
        addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(-35f, 35f, -60f, -40f));
        addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(0.98f, 0.5f, 0.2f));
        addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(0.8f));

        addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0f, 1.5f, 2f, 1.7f));
        // The fade starts at 1 s and reaches 0 at 1.5 s, the expiry time set below.
        addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(1f, 1.5f, 0.8f, 0f));

        addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(1.5f));
        // Over the first 0.7 s the colour goes from (0.98, 0.5, 0.2), the start colour set above,
        // to (1, 1, 0.6).
        addParticleModifier(new ColorParticleModifier<UncoloredSprite>(0f, 0.7f, 0.98f, 1f, 0.5f, 1f, 0.2f, 0.6f));

    }

}
