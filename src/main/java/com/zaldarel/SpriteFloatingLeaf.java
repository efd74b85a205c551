/*
 * Floats a leaf rightward across a band centred on the screen that is as wide as the background,
 * slowly rotating it in a random direction. _onTouch sets a scatter push away from the touch
 * point. onManagedUpdate applies that push frame by frame, decaying it, in place of the normal
 * drift. Once the leaf passes the band's right side by its own width, it restarts at the band's
 * left side with a new random height, direction and zero rotation.
 */
package com.zaldarel;

import com.utils.Utils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteFloatingLeaf extends Sprite {

	final float DEV_INC = 0.6f;
	final float SPEEDX = 10f;
	final float ANGLE_INC =3f;
	final float MAX_SCATTER_SPEED = 2f;
	final float MIN_SCATTER_SPEED = -2f;
	final float POWER_KOEF = 0.01f;
	final float SCATER_SPEED_ATENUATION = 0.02f;

	float screenWidth = 0f;
	float screenHeight = 0f;
	boolean angIncDec = true; // increment
	float spriteBkgWidth=0f;
	
	float scater_speed_x=0f;
	float scater_speed_y=0f;

	public SpriteFloatingLeaf(float mainScreenWidth, float pspriteBkgWidth, float mainScreenHeight,
			float pWidth, float pHeight,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(0, 0, pWidth, pHeight, pTextureRegion,
				pSpriteVertexBufferObject);

		screenWidth = mainScreenWidth;
		spriteBkgWidth=pspriteBkgWidth;
		screenHeight = mainScreenHeight;

		setPosition(Utils.RandomFromToF(
				screenWidth / 2f - spriteBkgWidth / 2f, screenWidth / 2f
						+ spriteBkgWidth / 2f),
				Utils.RandomFromToF(0, screenHeight));

		angIncDec= Utils.getRandomBoolean();
		
	}
	
	public void _onTouch(float pX, float pY)
	{
		// the closer the touch, the stronger the leaf is pushed away
		float catet1 = getX()-pX;
		// catet1 points from the touch toward the leaf in x, while catet2 points from the leaf
		// toward the touch in y; the sign checks below turn both into a push away from the touch.
		float catet2 = pY-getY();

	    float hypotenous = (float)Math.sqrt(Math.pow(catet1, 2) + Math.pow(catet2, 2));
	    
	    	// Push strength is 100 divided by the distance, so a touch 100 units away gives 1 and
	    	// anything within 50 units is clamped to 2. A touch exactly on the leaf divides by
	    	// zero, and the clamps turn the resulting infinities into 2 in x and -2 in y.
	    	scater_speed_x = 1/(POWER_KOEF*hypotenous);
		    scater_speed_y = 1/(POWER_KOEF*hypotenous);
		    
		    if (catet1<0) scater_speed_x=-scater_speed_x;
		    if (catet2>=0) scater_speed_y=-scater_speed_y;
		    
		if (scater_speed_x>MAX_SCATTER_SPEED) scater_speed_x=MAX_SCATTER_SPEED;	    
		if (scater_speed_y>MAX_SCATTER_SPEED) scater_speed_y=MAX_SCATTER_SPEED;	
		if (scater_speed_x<MIN_SCATTER_SPEED) scater_speed_x=MIN_SCATTER_SPEED;	    
		if (scater_speed_y<MIN_SCATTER_SPEED) scater_speed_y=MIN_SCATTER_SPEED;	    
		
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		float plX, plY;
		plX = getX();
		plY = getY();

		// The early return skips rotation and drift for the frame in which the leaf wraps.
		if (plX > screenWidth / 2f + spriteBkgWidth / 2f + getWidth()) {
			setPosition(screenWidth / 2f - spriteBkgWidth / 2f  -getWidth(), Utils.RandomFromToF(0,
					screenHeight));
			angIncDec = Utils.getRandomBoolean();
			setRotation(0);
			super.onManagedUpdate(pSecondsElapsed);
			return;
		}
		
		float plAng = getRotation();
		if (angIncDec) {
			// Rotation is scaled by elapsed time at 3 per second.
			setRotation(plAng + pSecondsElapsed * ANGLE_INC);
		} else {
			setRotation(plAng - pSecondsElapsed * ANGLE_INC);
		}
		
		// A scatter push replaces the drift of 10 units per second. It is applied per frame and
		// loses 0.02 each frame, so a full push of 2 fades out in about 100 frames.
		if (scater_speed_x==0) 
			plX += pSecondsElapsed * SPEEDX;
		
		else plX+=scater_speed_x;
		if (scater_speed_x>0) scater_speed_x-=SCATER_SPEED_ATENUATION;
		if (scater_speed_x<0) scater_speed_x+=SCATER_SPEED_ATENUATION;
		if (scater_speed_x<SCATER_SPEED_ATENUATION &&
				scater_speed_x>-SCATER_SPEED_ATENUATION) scater_speed_x=0;
		
		// Vertical push changes y only while it lasts, and y is kept from going below 0.
		if (scater_speed_y!=0) 
			{
			plY+=scater_speed_y;
			if (scater_speed_y>0) scater_speed_y-=SCATER_SPEED_ATENUATION;
			if (scater_speed_y<0) scater_speed_y+=SCATER_SPEED_ATENUATION;
			if (scater_speed_y<SCATER_SPEED_ATENUATION &&
					scater_speed_y>-SCATER_SPEED_ATENUATION) 
				scater_speed_y=0;
			if (plY<0) 
				plY=0;
			}
			
		setPosition(plX, plY);
		super.onManagedUpdate(pSecondsElapsed);
	}

}
