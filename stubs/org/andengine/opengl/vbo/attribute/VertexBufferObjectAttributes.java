/* Stand-in for AndEngine's VertexBufferObjectAttributes. */
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
}
