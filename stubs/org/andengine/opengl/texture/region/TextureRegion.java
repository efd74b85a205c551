/* Stand-in for AndEngine's TextureRegion: the size of an asset's picture; toString names the asset. */
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {

	private final String mAssetPath;
	private final float mWidth, mHeight;

	public TextureRegion(String pAssetPath, float pWidth, float pHeight) {
		mAssetPath = pAssetPath;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override public float getWidth() { return mWidth; }
	@Override public float getHeight() { return mHeight; }

	@Override
	public String toString() {
		return mAssetPath;
	}
}
