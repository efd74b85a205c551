/* Stand-in for AndEngine's Sprite: a textured rectangle with its size, shader and touch test, drawn by nothing. */
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {

	protected float mWidth, mHeight;
	private ShaderProgram mShaderProgram;

	public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
	}

	public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		mRotationCenterX = pWidth / 2;
		mRotationCenterY = pHeight / 2;
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }

	public ShaderProgram getShaderProgram() { return mShaderProgram; }
	public void setShaderProgram(ShaderProgram pShaderProgram) { mShaderProgram = pShaderProgram; }

	/** Whether a scene point lies on the sprite as scaled about its centre. */
	public boolean contains(float pX, float pY) {
		float halfWidth = mWidth * mScaleX / 2, halfHeight = mHeight * mScaleY / 2;
		float centerX = mX + mWidth / 2, centerY = mY + mHeight / 2;
		return Math.abs(pX - centerX) <= halfWidth && Math.abs(pY - centerY) <= halfHeight;
	}

	/** Returns true when the touch is used up; the plain sprite lets it pass on. */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
