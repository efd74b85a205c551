/*
 * Particle trail that follows a moving finger. touch(float, float) stores the latest point, when
 * it happened and the direction of travel. An initializer then places each new particle at that
 * point, moving at 50 on each axis toward that direction, or parks it off-screen once the last
 * touch is more than 500 ms old. All particles share one color chosen at construction (random red
 * and blue, full green). Each lives 2 seconds, fading from opaque to clear while growing from 1.5
 * to 2 times its size.
 */
package com.drasavex;

import android.opengl.GLES20;
import android.view.MotionEvent;

import java.util.Random;

import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TouchFlow extends Touch
{
	final float SPEED = 50f;
	final float TIME = 3;
	final long MAXNOTTOUCHTIME = 500;
	
	/**
	 * Starts at -1, so the age check exceeds 500 ms and particles stay parked until the first
	 * touch.
	 */
	long touchWas = -1;
	float x = 0, y = 0;
	float[] r = {1f, 0f, 0f, 1f};
	float[] g = {0f, 1f, 0f, 1f};
	float[] b = {0f, 0f, 1f, 1f};
	int curIndex = 0;
	long lastIndexChange = -1;
	
	
	float prev_x = 0, prev_y = 0;
	float speed_x = 0, speed_y = 0;
	public TouchFlow(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		// Emits 75 particles per second, with at most 800 alive at once.
		super(new PointParticleEmitter(0, 0), 75, 75, 800, pTextureRegion, pVertexBufferObjectManager);

		addParticleInitializer(new ColorParticleInitializer(new Random().nextFloat(),1,new Random().nextFloat()));
		addParticleInitializer(new BlendFunctionParticleInitializer(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));				
		// TIME*2/3 is 2 seconds, the same span the alpha and scale modifiers below run over.
		addParticleInitializer(new ExpireParticleInitializer(TIME*2/3f));
		addParticleInitializer(new RotationParticleInitializer(0, 360));
		
		addParticleModifier(new AlphaParticleModifier(0, TIME*2/3f, 1, 0));	
		addParticleModifier(new ScaleParticleModifier(0, TIME*2/3f, 1.5f, 2));
		
		addParticleInitializer(new IParticleInitializer() {
			
			@Override
			public void onInitializeParticle(Particle pParticle) 
			{				
				long time = System.currentTimeMillis();
				
				if(time - touchWas > MAXNOTTOUCHTIME)
				{
					// no recent touch: park the particle off-screen
					((UncoloredSprite)pParticle.getEntity()).setPosition(0, -200);
				}
				else
				{
					pParticle.getPhysicsHandler().setVelocity(speed_x, speed_y);
					
					((UncoloredSprite)pParticle.getEntity()).setPosition(x, y);
				}
			}
		});
	}

	@Override
	public void touch(MotionEvent event) 
	{
	}
	
	@Override
	public void touch(float x1, float y1) 
	{
		touchWas = System.currentTimeMillis();
		
		x = x1;
		y = y1;		
		
		// An axis whose coordinate did not change keeps its previous speed, so moving right and
		// then straight down still drifts right at 50.
		if(x > prev_x)
			speed_x = SPEED;
		if(x < prev_x)
			speed_x = -SPEED;
		if(y > prev_y)
			speed_y = SPEED;
		if(y < prev_y)
			speed_y = -SPEED;
		
		if(x != prev_x)
			prev_x = x;
		if(y != prev_y)
			prev_y = y;
	}
}
