/*
 * Sways a flower sprite by rotating and skewing it with one sine wave, and places its bottom at y
 * 880.
 */
package com.zaldarel;

import android.opengl.GLES20;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteFlower extends Sprite {

	final float FLOWER_SPEED = 0.8f;
	
	static final float TEST_SCREEN = 600f;

	/**
	 * Static, so every flower's update advances this one clock: with three flowers it gains 0.075
	 * per frame, and they all sway faster together.
	 */
	private static double time = 0;
	
	float textureWidth=0f, textureHeight=0f;
	
	public SpriteFlower(float pWidth, float pHeight,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(0, 880f-pHeight, pWidth, pHeight , pTextureRegion,
				pSpriteVertexBufferObject);
		
		this.setBlendFunction(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		textureWidth = pTextureRegion.getWidth();
		textureHeight = pTextureRegion.getHeight();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		time+=0.025f;
		if (time>=1000f) time=0f;
		
		// swaying angle, also used for the skew
		float curAngle=(float)(0.24f*Math.sin(time*5f+2.4f*Math.PI));
			
			setRotation(curAngle);
			// Skew uses the angle in x and half of it, negated, in y.
			setSkew(curAngle, curAngle*-0.5f);

		super.onManagedUpdate(pSecondsElapsed);
	}
	
	public void touch(float x, float y) 
	{


}
}
