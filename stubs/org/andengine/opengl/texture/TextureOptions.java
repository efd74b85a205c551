/* Stand-in for AndEngine's TextureOptions: the filter and alpha mode that a texture asks for. */
package org.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
