/*
 * Swims a fish sprite in one of four directions, set by type, across the x range minX to maxX and
 * the screen height. init picks a horizontal or vertical shader and places the fish off screen on
 * its starting side. Each update moves it at 60 units per second toward the opposite side. Once it
 * passes the exit bound, init is called again to respawn it at a new random spot.
 */
package com.zaldarel;

import com.renroza.ShaderFishHorizontal;
import com.renroza.ShaderFishVertical;
import com.utils.Utils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteShaderFish extends Sprite {

	float SPEED=60f;
	float maxX=0f;
	float minX=0f;
	float screenHeight=0f;
	
	/**
	 * TYPE_LEFT starts right of maxX and swims toward smaller x, and TYPE_RIGHT does the reverse.
	 * TYPE_UP starts below screenHeight and swims toward smaller y, and TYPE_DOWN does the
	 * reverse.
	 */
	public static final int TYPE_LEFT = 0;
	public static final int TYPE_RIGHT = 1;
	public static final int TYPE_UP = 2;
	public static final int TYPE_DOWN = 3;
	
	int type;
	
	public SpriteShaderFish(int pType, float pMinX, float pMaxX, float mainScreenHeight, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pSpriteVertexBufferObject) {
		super( 0f, 0f, pWidth, pHeight, pTextureRegion, pSpriteVertexBufferObject);
		
		minX = pMinX;
		maxX = pMaxX;
		screenHeight = mainScreenHeight;
		type = pType;
		
		// init reads the type, bounds and height, so it must run after they are stored.
		init();
	}
	
	// places the fish off screen on the side it starts swimming from
	private void init()
	{
		float plX=0f;
		float plY=0f;
		
		// A type outside 0 to 3 matches no case, so no shader is set and the fish sits at 0,0, and
		// the update never moves it.
		switch (type)
		{
		case TYPE_LEFT:
		{
			setShaderProgram(ShaderFishHorizontal.getInstance());
			plY = Utils.RandomFromToF(0, screenHeight);
			// Example: with maxX 800 and width 100, the start x is drawn from 900 to 1300.
			plX = Utils.RandomFromToF(
					(getWidth()+maxX),
					(getWidth()+maxX*1.5f)
					);
			break;
		}
		case TYPE_RIGHT:
		{
			setShaderProgram(ShaderFishHorizontal.getInstance());
			plY = Utils.RandomFromToF(0, screenHeight);
			plX = Utils.RandomFromToF(
					(minX-4f*getWidth()),
					(minX-getWidth())
					);
			break;
		}
		case TYPE_UP:
		{
			setShaderProgram(ShaderFishVertical.getInstance());
			plY = Utils.RandomFromToF(
					(screenHeight+getHeight()),
					(screenHeight*1.5f+getHeight())
					);
			plX = Utils.RandomFromToF(minX,maxX);
			break;
		}
		case TYPE_DOWN:
		{
			setShaderProgram(ShaderFishVertical.getInstance());
			plY = Utils.RandomFromToF(
					(-0.5f*screenHeight-getHeight()),
					(0f-getHeight())
					);
			plX = Utils.RandomFromToF(minX,maxX);
			break;
		}
		}
		
		setPosition(plX, plY);
		
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		
		float plY = getY();
		float plX = getX();
		
		switch (type)
		{
			case TYPE_RIGHT:
			{
				// Scaled by elapsed time: at 60 units per second, a 1/60 s frame moves 1 unit.
				plX+=SPEED*pSecondsElapsed;
				// Past maxX plus one width the fish is respawned by init instead of moved.
				if (plX<=(maxX+getWidth()))	setPosition(plX, plY); else init();
			}
			break;
			case TYPE_LEFT:
			{
				plX-=SPEED*pSecondsElapsed;
				if (plX>=(minX-getWidth())) setPosition(plX, plY); else init();
			}
			break;
			case TYPE_UP:
			{
				plY-=SPEED*pSecondsElapsed;
				if (plY>=(-getHeight()))	setPosition(plX, plY); else init();
			}
			break;
			case TYPE_DOWN:
			{
				plY+=SPEED*pSecondsElapsed;
				if (plY<=(screenHeight+getHeight())) setPosition(plX, plY); else init();
			}
			break;
		}
		
		super.onManagedUpdate(pSecondsElapsed);
	}
	

}
