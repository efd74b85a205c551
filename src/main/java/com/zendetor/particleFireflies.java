/*
 * Spawns firefly sprites from a thin strip across the screen width. On each update, a custom
 * modifier pulses each sprite's alpha between 0 and 0.6 and moves it by any scatter speed it
 * carries. touch gives one live particle such a speed, directed away from the touch point, and the
 * modifier bleeds it off over the following updates. Fade directions come from a shared Random
 * created on first use.
 */
package com.zendetor;

import java.util.Random;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class particleFireflies extends BatchedSpriteParticleSystem{

		
		public static Random rand=null;
		/**
		 * Alpha step applied on every update of the pulse.
		 */
		final float INC=0.02f;
		final float MAX_ALPHA=0.6f;
		private final float MAX_SCATTER_SPEED=3f;
		private final float MIN_SCATTER_SPEED=-3f;
		private final float POWER_KOEF=2.0f;
		/**
		 * Amount removed from each scatter speed component per update.
		 */
		private final float  SCATER_SPEED_ATENUATION =0.04f;
		float screenWidth;
		float screenHeight;
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public particleFireflies(float width, float height,
				ITextureRegion pTextureRegion,
				VertexBufferObjectManager pVertexBufferObjectManager) {
			// The emitter is centred at (width/2, 0), is the full width wide and 10 units high,
			// spawns between 0.2 and 1 particle per second, and allows at most 500 alive.
			super(new RectangleParticleEmitter(width/2, 0, width,10),0.2f,1f, 500, pTextureRegion,
					pVertexBufferObjectManager);
			screenWidth=width;
			screenHeight=height;
			
			
			this.addParticleInitializer(new AlphaParticleInitializer(0, MAX_ALPHA));
			// Each particle lives a random 100 to 180 seconds and moves at a fixed velocity of (0,
			// 10).
			this.addParticleInitializer(new ExpireParticleInitializer(100, 180));
			this.addParticleInitializer(new VelocityParticleInitializer(0, 10));
			
			this.addParticleModifier(new IParticleModifier() {
				@Override
				public void onInitializeParticle(Particle particle) {
					
				}
				@Override
				public void onUpdateParticle(Particle particle) {
					UncoloredSprite sp=(UncoloredSprite)particle.getEntity();
					float alpha=sp.getAlpha();
					float x=sp.getX();
					float y=sp.getY();
					if(!particle.alphaincrementWasInit){
						// The fade direction is chosen at random once, on the particle's first
						// update.
						particle.alphaincrement=particleFireflies.getRandomBoolean();
						particle.alphaincrementWasInit=true;
					}
					float newalpha=0.0f;
					// Rising alpha climbs INC per update and is clamped at MAX_ALPHA; from 0 it
					// takes 30 updates to reach 0.6. Then it falls INC per update, and once it is
					// down to INC or less the sprite is set fully transparent and rises again.
					if(particle.alphaincrement){
						newalpha=alpha+INC;
						if(newalpha>=MAX_ALPHA){
							newalpha=MAX_ALPHA;
							particle.alphaincrement=false;
						}
					}else if(alpha>INC){
						newalpha=alpha-INC;
					}else{
						particle.alphaincrement=true;
					}
					sp.setAlpha(newalpha);
					
					// scatter speed decays towards zero each frame
					if(particle.scater_speed_x!=0){
						x+=particle.scater_speed_x;
						if(particle.scater_speed_x>0)particle.scater_speed_x-=SCATER_SPEED_ATENUATION;
						if(particle.scater_speed_x<0)particle.scater_speed_x+=SCATER_SPEED_ATENUATION;
						// Magnitudes under 0.04 are zeroed so the speed stops rather than flipping
						// sign around zero. From the maximum of 3 it takes about 75 updates to
						// stop, moving the particle roughly 114 units in all.
						if(particle.scater_speed_x<SCATER_SPEED_ATENUATION && particle.scater_speed_x>-SCATER_SPEED_ATENUATION)particle.scater_speed_x=0;
					}
					if(particle.scater_speed_y!=0){
						y+=particle.scater_speed_y;
						if(particle.scater_speed_y>0)particle.scater_speed_y-=SCATER_SPEED_ATENUATION;
						if(particle.scater_speed_y<0)particle.scater_speed_y+=SCATER_SPEED_ATENUATION;
						if(particle.scater_speed_y<SCATER_SPEED_ATENUATION && particle.scater_speed_y>-SCATER_SPEED_ATENUATION)particle.scater_speed_y=0;
					}
					sp.setPosition(x, y);
				}});
			
		}
		
		public void touch(float touchX,float touchY)
		{

			Particle<UncoloredSprite>[] particleArray= mParticles;
			// Only the particle in the last live slot is pushed; with no live particles nothing
			// happens.
			int i = mParticlesAlive -1;
			if(i >= 0) {
			 float X=(particleArray[i].getEntity().getX()-touchX)/screenWidth;
			 float Y=(particleArray[i].getEntity().getY()-touchY)/screenHeight;
			 // Distance is measured in screen fractions and pwr becomes 1/(2d). A particle half a
			 // screen width to the right on the touch's row gets d = 0.5 and speed 1 on each axis.
			 // A distance of 0 gives infinity, which the clamps below cut to 3.
			 float pwr=POWER_KOEF*(float)Math.sqrt(X*X+Y*Y);
			 pwr=1.0f/pwr;
			 // Both axes get the same magnitude pointing away from the touch; an offset of exactly
			 // 0 counts as positive.
			 if(X<0){
				 particleArray[i].scater_speed_x =-pwr;
			 }else{
				 particleArray[i].scater_speed_x =pwr;
			 }
			 
			 if(Y<0){
				 particleArray[i].scater_speed_y =-pwr;
			 }else{
				 particleArray[i].scater_speed_y =pwr;
			 }
			 // Limits each axis to 3 units per update, which is reached whenever d is below 1/6.
			 if(particleArray[i].scater_speed_x>MAX_SCATTER_SPEED) particleArray[i].scater_speed_x=MAX_SCATTER_SPEED;
			 if(particleArray[i].scater_speed_y>MAX_SCATTER_SPEED) particleArray[i].scater_speed_y=MAX_SCATTER_SPEED;
			 if(particleArray[i].scater_speed_x<MIN_SCATTER_SPEED) particleArray[i].scater_speed_x =MIN_SCATTER_SPEED;
			 if(particleArray[i].scater_speed_y<MIN_SCATTER_SPEED) particleArray[i].scater_speed_y =MIN_SCATTER_SPEED;
			}

		
		}
		
		/**
		 * Creates the shared Random on the first call.
		 */
		public static boolean getRandomBoolean() {
			if(rand==null)rand=new Random();
		    return rand.nextBoolean();
		}
}
