/* Stand-in for AndEngine's TiledTextureRegion: its size is one tile's. */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {

	private final int mTileCount;

	public TiledTextureRegion(String pAssetPath, float pTileWidth, float pTileHeight, int pTileCount) {
		super(pAssetPath, pTileWidth, pTileHeight);
		mTileCount = pTileCount;
	}

	@Override public int getTileCount() { return mTileCount; }
}
