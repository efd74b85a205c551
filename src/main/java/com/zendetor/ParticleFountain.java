package com.zendetor;

import android.opengl.GLES20;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleFountain extends BatchedSpriteParticleSystem {

	public ParticleFountain(boolean white, float pX,
			float pY, float pScale,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {

		// Emitter is 200x2, centred at (pX, pY). At 20–25 per second with a 4 s
		// lifetime, about 100 are alive, far below the cap of 600.
		super(new RectangleParticleEmitter(pX, pY, 200, 2), 20, 25,
				600, pTextureRegion, vertexBufferObjectManager);

		// ONE / ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending. It is set for the system and
		// again per particle.
		this.setBlendFunction(GLES20.GL_ONE,GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		// white chooses a full white tint or a 40% grey one.
		if (white)
			this.addParticleInitializer(new ColorParticleInitializer(1f, 1f,
					1f));
		else
			this.addParticleInitializer(new ColorParticleInitializer(0.4f,
					0.4f, 0.4f));

 this.addParticleInitializer(new ExpireParticleInitializer(4));

 
 this.addParticleInitializer( new BlendFunctionParticleInitializer(GLES20.GL_ONE,GLES20.GL_ONE_MINUS_SRC_ALPHA));

this.addParticleInitializer( new VelocityParticleInitializer(-30, 30, 50, 50));
 
this.addParticleInitializer( new AccelerationParticleInitializer(-10, 10, 60,60));

 
 addParticleInitializer(new ScaleParticleInitializer(pScale)); //you could add initial scales of the particles
 // Between 1.5 s and 4 s, x scale grows from s to 10s and y from s to 15s. Example: s=0.1 ends at
 // 1.0 x 1.5.
 addParticleModifier(new ScaleParticleModifier(1.5f,4f, pScale,pScale*10,pScale,pScale*15)); //you could add scale changes during lifetime of the particles
 
	}
}
