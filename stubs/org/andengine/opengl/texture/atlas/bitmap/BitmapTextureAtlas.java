/* Stand-in for AndEngine's BitmapTextureAtlas: regions are sized from their assets, so loading and unloading do nothing, as no GL runs. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
	}

	public void clearTextureAtlasSources() {
	}

	public void load() {
	}

	public void unload() {
	}
}
