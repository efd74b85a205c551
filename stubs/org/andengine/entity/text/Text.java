/* Stand-in for AndEngine's Text: named by the wallpaper's fields only. */
package org.andengine.entity.text;

public class Text {
}
