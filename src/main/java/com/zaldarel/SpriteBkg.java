/*
 * Slides a background sprite sideways once startMove gives it a speed and the screen size. It
 * slows by a fixed step each frame until it stops or reaches an edge; wasMoving is cleared only
 * when an edge stops it.
 */
package com.zaldarel;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteBkg extends Sprite {

	float movingSpeed=0f;
	float screenHeight=0f;
	float screenWidth=0f;
	final float speedAtenuation=0.005f;
	int test=0;
	boolean wasMoving=false;
	
	public int getTest()
	{
		return test;
	}
	
	public boolean getWasMoving()
	{
		return wasMoving;
	}

	public SpriteBkg(float pX, float pY, float pWidth, float pHeight,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(pX, pY, pWidth, pHeight, pTextureRegion,
				pSpriteVertexBufferObject);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		
		// Speeds smaller than one attenuation step snap to zero, so the decay below cannot swing
		// back and forth around zero.
		if (movingSpeed>-speedAtenuation && movingSpeed<speedAtenuation) movingSpeed=0; 
		
		if (movingSpeed!=0)
		{
			wasMoving=true;
			float plX=getX();
			plX+=movingSpeed;
			// The right edge, x plus half the width, is never allowed inside the screen's right
			// side; hitting it stops the motion.
			if (plX+getWidth()/2<screenWidth) 
				{plX=screenWidth-getWidth()/2;wasMoving=false;movingSpeed=0;}
			
			float plY=getY();
			// Likewise the left edge, x minus half the width, is held at 0 at most.
			if (plX-getWidth()/2>0) 
			{plX=getWidth()/2;wasMoving=false;movingSpeed=0;}
			setPosition(plX, plY);
			
			// Motion is per frame, not scaled by elapsed time: a start speed of 0.02 moves 0.02,
			// 0.015, 0.01 and about 0.005 before stopping.
			if (movingSpeed>0f) movingSpeed-=speedAtenuation;
			if (movingSpeed<0f) movingSpeed+=speedAtenuation; 
			
			
		}
		
		super.onManagedUpdate(pSecondsElapsed);
	}

	public void startMove(float pSpeed, float scrWidth, float scrHeight) {
		movingSpeed=pSpeed;
		screenWidth=scrWidth;
		screenHeight=scrHeight;
	}

	public void setTest(int pElapsed) {
		test=pElapsed;
		
	}

}
