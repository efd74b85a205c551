/* Stand-in for AndEngine's ShaderProgram: keeps its sources; no GL program is made, so no uniform has a location. */
package org.andengine.opengl.shader;

import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/**
 * Holds both sources only; unlike AndEngine, it compiles, links and binds no GL program; uniforms
 * give -1.
 */
public class ShaderProgram {

	protected final String mVertexShaderSource;
	protected final String mFragmentShaderSource;
	protected int mProgramID = -1;

	public ShaderProgram(String pVertexShaderSource, String pFragmentShaderSource) {
		mVertexShaderSource = pVertexShaderSource;
		mFragmentShaderSource = pFragmentShaderSource;
	}

	protected void link(GLState pGLState) throws ShaderProgramLinkException {
	}

	public int getUniformLocation(String pUniformName) {
		return -1;
	}

	public void bind(GLState pGLState, VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
	}

	public void unbind(GLState pGLState) throws ShaderProgramException {
	}
}
