/* Stand-in for AndEngine's TextureManager: the engine's handle that atlases are made with; it holds nothing, as no GL runs. */
package org.andengine.opengl.texture;

public class TextureManager {
}
