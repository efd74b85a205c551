/*
 * Holds horizontal movement settings for a sprite. Move sets a signed speed to plus or minus the
 * base speed, and a per-step attenuation is derived from that base. It also keeps a main sprite
 * with left and right bounds, plus flags changed through small setters.
 */
package com.zaldarel;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MovableSprite extends Sprite {
	
	float speed;
	float speedKoef;
	float speedAtenuation;

	MovableSprite mainSprite;
	float mainLeft;
	float mainRight=0;
	float screenHeight;
	float screenWidth;
	boolean nolimits=false;
	boolean wascorner=false;
	boolean whenMoveShowedAllWidth=true;

	public MovableSprite(MovableSprite pMainSprite, float pMainLeft,
			float pMainRight, 
			float baseSpeed, float plX, float plY, float pWidth,
			float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(plX, plY, pWidth, pHeight, pTextureRegion, pSpriteVertexBufferObject);

		speedKoef = baseSpeed;
		mainSprite = pMainSprite;
		mainLeft = pMainLeft;
		mainRight = pMainRight;
		// The attenuation step is a fiftieth of the base speed, so a base speed of 10 gives 0.2.
		speedAtenuation=baseSpeed/50;
		speed=0f;
		whenMoveShowedAllWidth=true;

		nolimits=false;
		
	}
	
	public void Move(boolean directionToLeft)
	{

		
			// Speed is replaced, not added to, so repeated calls never build up beyond the base
			// speed.
			if (directionToLeft) speed=-speedKoef; else speed=speedKoef;
		
	}
	
	public float getSpeed()
	{
		return speed;
	}

	public boolean getWascorner() {
		return wascorner;
	}
	
	public void setWhenMoveShowAllWidth(boolean param)
	{
		whenMoveShowedAllWidth=param;
	}
	
	public void setnoLimits(boolean param)
	{
		nolimits=param;
	}

}
