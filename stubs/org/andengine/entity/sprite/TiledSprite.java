/* Stand-in for AndEngine's TiledSprite: one tile of a tiled region at a time, sized as one tile. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {

	private final int mTileCount;
	private int mCurrentTileIndex;
	private boolean mFlippedVertical;

	public TiledSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getTileCount() { return mTileCount; }
	public int getCurrentTileIndex() { return mCurrentTileIndex; }
	public void setCurrentTileIndex(int pTileIndex) { mCurrentTileIndex = pTileIndex; }
	/**
	 * The flag is only stored here; AndEngine's sprite also recomputes its texture coordinates
	 * from it.
	 */
	public void setFlippedVertical(boolean pFlippedVertical) { mFlippedVertical = pFlippedVertical; }
}
