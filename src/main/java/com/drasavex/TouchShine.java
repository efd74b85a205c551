/*
 * Sparkles around the finger. Particles spawn at an emitter far off-screen, and an initializer
 * moves each one to the last touch point while that touch is under 300 ms old. Each particle gets
 * a random velocity between -50 and 50 on each axis, a 2 second life and a scale tied to screen
 * width.
 */
package com.drasavex;

import android.view.MotionEvent;

import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TouchShine extends Touch
{
	final long MAXNOTTOUCH = 300;
	final float SPEED = 50f;
	
	/**
	 * Zero until the first touch, so the age check fails and particles stay at the off-screen
	 * emitter.
	 */
	long wasTouch;
	float x, y;
	
	public TouchShine(float screenWidth, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(new PointParticleEmitter(-1000, -1000), 30, 60, 800, pTextureRegion, pVertexBufferObjectManager);		
		
		// scale particles relative to an 800 px wide screen
		float s = screenWidth/800;
		
		addParticleInitializer(new ExpireParticleInitializer(2));
		addParticleInitializer(new VelocityParticleInitializer(-SPEED, SPEED, -SPEED, SPEED));
		
		// For a 480 px wide screen, s is 0.6, which gives scales from 0.3 to 3.
		addParticleInitializer(new ScaleParticleInitializer(0.5f*s, 5*s));
		
		addParticleInitializer(new IParticleInitializer() 
		{
			
			@Override
			public void onInitializeParticle(Particle pParticle) 
			{				
				long time = System.currentTimeMillis();
				
				if(time - wasTouch < MAXNOTTOUCH)
				{
					((UncoloredSprite)pParticle.getEntity()).setPosition(x, y);									
				}
			}
		});
	}

	@Override
	public void touch(MotionEvent event) {
	}
	
	@Override
	public void touch(float x1, float y1) 
	{
		wasTouch = System.currentTimeMillis();
		
		
		x = x1;
		y = y1;		
	}
}
