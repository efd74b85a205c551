/*
 * Fades a rainbow sprite in and out forever, stepping alpha by 0.001 each frame between 0 and 1,
 * so one fade takes about 1000 frames. Dithering is turned on only while the sprite is drawn.
 */
package com.zaldarel;

import android.opengl.GLES20;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteRainbow extends Sprite {

	final float ALPHA_INC = 0.001F;
	final float MAX_ALPHA = 1.0F;
	final float MIN_ALPHA = 0.0F;
	float cur_alpha = 0;
	boolean isInc = true;

	public SpriteRainbow(float pX, float pY, float pWidth, float pHeight,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(pX, pY, pWidth, pHeight, pTextureRegion,
				pSpriteVertexBufferObject);
		
		// Starts fully transparent and fading in.
		setAlpha(cur_alpha);
		setBlendFunction(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
	
		
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		if (isInc) {
			cur_alpha+=ALPHA_INC;
			// Clamping to the limit before reversing keeps alpha inside 0 to 1 despite float
			// rounding.
			if (cur_alpha>=MAX_ALPHA) {cur_alpha = MAX_ALPHA; isInc=false;}
			} 
		else 
		{
			cur_alpha-=ALPHA_INC;
			if (cur_alpha<=MIN_ALPHA) {cur_alpha = MIN_ALPHA; isInc=true;}
		}
		
		setAlpha(cur_alpha);
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
		pGLState.enableDither();
		super.preDraw(pGLState, pCamera);
	}

	@Override
	protected void postDraw(final GLState pGLState, final Camera pCamera) {
		// Dithering is switched back off after drawing, so entities drawn later are not dithered.
		pGLState.disableDither();
		super.postDraw(pGLState, pCamera);
	}

}
