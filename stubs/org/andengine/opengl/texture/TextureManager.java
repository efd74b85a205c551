/* Stand-in for AndEngine's TextureManager: the set of textures loaded for the engine. */
package org.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {

	private final HashSet<Object> mLoadedTextures = new HashSet<Object>();

	public void loadTexture(Object pTexture) {
		mLoadedTextures.add(pTexture);
	}

	public void unloadTexture(Object pTexture) {
		mLoadedTextures.remove(pTexture);
	}
}
