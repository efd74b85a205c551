/* Stand-in for AndEngine's Font: named by the wallpaper's fields only. */
package org.andengine.opengl.font;

public class Font {
}
