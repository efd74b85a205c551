/* Stand-in for AndEngine's SmoothCamera: setCenter sets a target that the view approaches at capped speeds. */
package org.andengine.engine.camera;

public class SmoothCamera extends Camera {

	private final float mMaxVelocityX, mMaxVelocityY;
	private float mTargetCenterX, mTargetCenterY;

	/**
	 * pMaxZoomFactorChange is ignored because this stub has no zoom. AndEngine's SmoothCamera
	 * eases zoom changes by it.
	 */
	public SmoothCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX, float pMaxVelocityY, float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		mMaxVelocityX = pMaxVelocityX;
		mMaxVelocityY = pMaxVelocityY;
		mTargetCenterX = getCenterX();
		mTargetCenterY = getCenterY();
	}

	@Override
	public void setCenter(float pCenterX, float pCenterY) {
		mTargetCenterX = pCenterX;
		mTargetCenterY = pCenterY;
	}

	public void setCenterDirect(float pCenterX, float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		mTargetCenterX = pCenterX;
		mTargetCenterY = pCenterY;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		float stepX = mMaxVelocityX * pSecondsElapsed, stepY = mMaxVelocityY * pSecondsElapsed;
		float dX = Math.max(-stepX, Math.min(stepX, mTargetCenterX - getCenterX()));
		float dY = Math.max(-stepY, Math.min(stepY, mTargetCenterY - getCenterY()));
		super.setCenter(getCenterX() + dX, getCenterY() + dY);
	}
}
