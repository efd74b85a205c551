/* Stand-in for AndEngine's Camera: the visible part of the scene, its bounds and its HUD, with no projection. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class Camera {

	private float mXMin, mYMin, mWidth, mHeight;
	private boolean mBoundsEnabled;
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;
	private boolean mResizeOnSurfaceSizeChanged;
	private HUD mHUD;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mXMin = pX;
		mYMin = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getXMin() { return mXMin; }
	public float getYMin() { return mYMin; }
	public float getCenterX() { return mXMin + mWidth / 2; }
	public float getCenterY() { return mYMin + mHeight / 2; }

	/** Centres the view on the point, kept within the bounds when they are enabled. */
	public void setCenter(float pCenterX, float pCenterY) {
		applyCenter(pCenterX, pCenterY);
	}

	private void applyCenter(float pCenterX, float pCenterY) {
		if (mBoundsEnabled) {
			pCenterX = clamp(pCenterX, mBoundsXMin, mBoundsXMax, mWidth);
			pCenterY = clamp(pCenterY, mBoundsYMin, mBoundsYMax, mHeight);
		}
		mXMin = pCenterX - mWidth / 2;
		mYMin = pCenterY - mHeight / 2;
	}

	/** Keeps the view inside [min, max]; bounds narrower than the view centre it on them. */
	private static float clamp(float pCenter, float pMin, float pMax, float pSize) {
		if (pMax - pMin < pSize)
			return (pMin + pMax) / 2;
		return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
	}

	public void setBoundsEnabled(boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
	}

	public void setBounds(float pXMin, float pYMin, float pXMax, float pYMax) {
		mBoundsXMin = pXMin;
		mBoundsYMin = pYMin;
		mBoundsXMax = pXMax;
		mBoundsYMax = pYMax;
	}

	public void setHUD(HUD pHUD) { mHUD = pHUD; }

	public void setResizeOnSurfaceSizeChanged(boolean pResizeOnSurfaceSizeChanged) {
		mResizeOnSurfaceSizeChanged = pResizeOnSurfaceSizeChanged;
	}

	/** With resizing on, the view takes the surface's size around its centre. */
	public void setSurfaceSize(int pSurfaceX, int pSurfaceY, int pSurfaceWidth, int pSurfaceHeight) {
		if (mResizeOnSurfaceSizeChanged) {
			float centerX = getCenterX(), centerY = getCenterY();
			mWidth = pSurfaceWidth;
			mHeight = pSurfaceHeight;
			applyCenter(centerX, centerY);
		}
	}

	public void onUpdate(float pSecondsElapsed) {
		if (mHUD != null)
			mHUD.onUpdate(pSecondsElapsed);
	}
}
