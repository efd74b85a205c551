/*
 * Spins a moon sprite slowly and blends it with a source factor of one, the usual blend for
 * textures whose colours are premultiplied by alpha.
 */
package com.zaldarel;

import android.opengl.GLES20;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteMoon extends Sprite {

	public static Random rand = null;

	final float INC = 0.3f;
	boolean alphaIncrement = true;

	public SpriteMoon(float pX, float pY, float pWidth, float pHeight,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(pX, pY, pWidth, pHeight, pTextureRegion,
				pSpriteVertexBufferObject);

		this.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		setAlpha(1.0f);

		alphaIncrement=getRandomBoolean();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		float plAng = getRotation();
		// Scaled by elapsed time at 0.7 per second, so the spin rate does not depend on frame
		// rate.
		setRotation(plAng + pSecondsElapsed * 0.7f);

		super.onManagedUpdate(pSecondsElapsed);
	}
	
	/**
	 * The Random is created on the first call and shared by every later call from any instance.
	 */
	public static boolean getRandomBoolean(){
	    if(rand==null){
	        rand = new Random();
	    }
	    return rand.nextBoolean();
	}

}
