/*
 * Drifts a cloud sprite horizontally in a random direction across the top 30% of the screen. When
 * it leaves the far side, it respawns past the opposite edge at a new random height, so each cloud
 * loops forever.
 */
package com.zaldarel;

import com.utils.Utils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteClouds extends Sprite {

	final float CLOUD_SPEED = 0.2f;
	float scrWidth, scrHeight;
	boolean isMovingRight;
	
	

	public SpriteClouds(float screenW,
			float screenH, float pWidth, float pHeight,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(0, 0, pWidth, pHeight, pTextureRegion, pSpriteVertexBufferObject);
		
		scrWidth=screenW;
		scrHeight=screenH;
		
		isMovingRight=Utils.getRandomBoolean();
		
		float plX, plY;
		plY=Utils.RandomFromTo(0, (int)(scrHeight*0.3f));
		
		if (isMovingRight) 
			plX=Utils.RandomFromTo((int)(-screenW-pTextureRegion.getWidth()), (int)screenW);
		else plX=Utils.RandomFromTo((int)scrWidth, (int)(scrWidth+getWidth()*2));
		
		setPosition(plX,plY);

	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		
		float plX, plY;
		plX=getX();
		plY=getY();
		
		if (isMovingRight)
		{
			// 0.2 times 25 gives a fixed 5 units per frame, independent of elapsed time.
			plX+=CLOUD_SPEED*25.0f;
			// A right-moving cloud wraps once x minus half its width passes the screen width, and
			// reappears between one width and half a width left of 0.
			if (plX-getWidth()/2>scrWidth) 
			{
				plX=Utils.RandomFromTo((int)-getWidth(), (int)(-getWidth()/2));
				plY=Utils.RandomFromTo(0, (int)(scrHeight*0.3f));
				}
		}
		else
		{
			plX-=CLOUD_SPEED*25.0f;
			// A left-moving cloud wraps once x plus its full width drops below 0, and reappears
			// between the screen width and two widths beyond it.
			if (plX+getWidth()<0) 
			{
				plX=Utils.RandomFromTo((int)scrWidth, (int)(scrWidth+getWidth()*2));
				plY=Utils.RandomFromTo(0, (int)(scrHeight*0.3f));
				}
		}
		
		setPosition(plX, plY);
		super.onManagedUpdate(pSecondsElapsed);
	}

}
