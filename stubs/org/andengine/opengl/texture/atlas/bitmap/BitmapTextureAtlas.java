/* Stand-in for AndEngine's BitmapTextureAtlas: the regions placed on it, loaded and unloaded with no GL texture. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BitmapTextureAtlas {

	private final TextureManager mTextureManager;
	private final ArrayList<ITextureRegion> mTextureAtlasSources = new ArrayList<ITextureRegion>();

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
		mTextureManager = pTextureManager;
	}

	void addTextureAtlasSource(ITextureRegion pTextureRegion) {
		mTextureAtlasSources.add(pTextureRegion);
	}

	public void clearTextureAtlasSources() {
		mTextureAtlasSources.clear();
	}

	public void load() {
		mTextureManager.loadTexture(this);
	}

	public void unload() {
		mTextureManager.unloadTexture(this);
	}
}
