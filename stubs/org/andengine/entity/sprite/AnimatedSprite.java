/* Stand-in for AndEngine's AnimatedSprite: steps through its tiles as the engine's time passes. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {

	private long mFrameDurationMillis;
	private boolean mLoop;
	private boolean mAnimationRunning;
	private float mAnimationSeconds;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/** Loops through all tiles, each shown for the given milliseconds. */
	public void animate(long pFrameDurationMillis) {
		animate(pFrameDurationMillis, true);
	}

	/** Starts again from the first tile; without loop it stops on the last one. */
	public void animate(long pFrameDurationMillis, boolean pLoop) {
		mFrameDurationMillis = pFrameDurationMillis;
		mLoop = pLoop;
		mAnimationSeconds = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(0);
	}

	public boolean isAnimationRunning() { return mAnimationRunning; }

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (mAnimationRunning) {
			mAnimationSeconds += pSecondsElapsed;
			int frame = (int) (mAnimationSeconds * 1000 / mFrameDurationMillis);
			if (mLoop) {
				setCurrentTileIndex(frame % getTileCount());
			} else if (frame >= getTileCount()) {
				setCurrentTileIndex(getTileCount() - 1);
				mAnimationRunning = false;
			} else {
				setCurrentTileIndex(frame);
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
