/*
 * Comet animation played at intervals. While hidden it adds up update time; after more than 30
 * seconds it jumps to a random x in the middle 40% of the width, at y equal to the screen height,
 * and is randomly flipped vertically. While shown, it advances one tile and changes y by -6 on
 * every update. After the last tile it goes back to tile 0, moves to y of screen height plus its
 * own height and starts waiting again.
 */
package com.zaldarel;

import com.utils.Utils;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteTiledComet extends TiledSprite
{
	final float TIME_BETWEEN_SHOWS = 30;
	final float TIME_TO_CHANGE = 0.03f;
	final float XSPEED = 0;
	final float YSPEED = -6f;

	float allTime;
	boolean isShowed = false;
	float lastChange = 0, lastShowed = 0;
	float scrWidth, scrHeight;
	
	public SpriteTiledComet(float pScreenWidth, float pScreenHeight, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(0, 0, pTiledTextureRegion, pVertexBufferObjectManager);
		
		scrWidth = pScreenWidth;
		scrHeight = pScreenHeight;
		
		// The starting y of twice the width only lasts until the first show places the comet at
		// scrHeight.
		setPosition(Utils.RandomFromToF(pScreenWidth*0.3f, pScreenWidth*0.7f), 2*pScreenWidth);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{		
		if(!isShowed)
		{
			allTime += pSecondsElapsed;
			
			// lastShowed is always 0 at this point, so this check is simply allTime passing 30
			// seconds.
			if(allTime - lastShowed > TIME_BETWEEN_SHOWS)
			{
				isShowed = true;
				allTime = 0;
				lastShowed = 0;
				lastChange = 0;
				setPosition(Utils.RandomFromToF(scrWidth*0.3f, scrWidth*0.7f), scrHeight);
				setFlippedVertical(Utils.getRandomBoolean());
			}
		}
		else
		{			
			if(allTime - lastChange <= TIME_TO_CHANGE)
				allTime += pSecondsElapsed;
			
			int newframe = getCurrentTileIndex() + 1;
			
			if(newframe < getTileCount())
			{
				setCurrentTileIndex(newframe);
				lastChange = allTime;
				
				setPosition(getX() + XSPEED, getY() + YSPEED);
			}
			else
			{
				// animation finished: hide the comet below the screen until the next show
				isShowed = false;
				allTime = 0;
				lastShowed = 0;
				lastChange = 0;
				
				setCurrentTileIndex(0);
				setPosition(0, scrHeight + getHeight());
			}
		}
		    
	    super.onManagedUpdate(pSecondsElapsed);
	}
}
