package com.zaldarel;

import android.opengl.GLES20;

import com.utils.Utils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Lantern that swings when touched, rotating a fixed step per frame.
 */
public class SpriteLantern extends Sprite {

	final float ANGLE_INCREMENT = 0.2f;
	final float MAX_SWAYING_CYCLE = 6;
	final float MAX_ANGLE = 5f;
	final float MIN_ANGLE = -5f;

	float curAngle = 0f;
	int curCycle = 0;

	boolean incrementAngle = true;
	boolean isSwaying = false;

	public SpriteLantern(float pX, float pY, float pWidth, float pHeight,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(pX, pY, pWidth, pHeight, pTextureRegion,
				pSpriteVertexBufferObject);

		setRotationCenterY(1f);
		setBlendFunction(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		setAlpha(0.8f);
		
		// Random first swing direction, so lanterns do not move in unison.
		incrementAngle = Utils.getRandomBoolean();
	}

	/**
	 * A touch starts the swing and resets the cycle count, even mid-swing.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// restart the swaying
		isSwaying = true;
		curCycle = 0;

		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		// While swaying the angle bounces between -5 and just over 5, in 0.2 steps per frame, and
		// comes to rest at 0 on its sixth pass through the centre.
		if (isSwaying) {

			if (!incrementAngle) {
				curAngle -= ANGLE_INCREMENT;
				if (curAngle <= MIN_ANGLE)
					incrementAngle = true;
			} else {
				curAngle += ANGLE_INCREMENT;
				if (curAngle > MAX_ANGLE)
					incrementAngle = false;
			}
			if (curAngle > -0.1f && curAngle < 0.1f) {
				curAngle = 0f;
				curCycle++;
				if (curCycle >= MAX_SWAYING_CYCLE)
					isSwaying = false;
			}
		}

		// Applied every frame, so when not swaying the angle holds at 0, where the swing stopped.
		setRotation(curAngle);
		super.onManagedUpdate(pSecondsElapsed);
	}

}
