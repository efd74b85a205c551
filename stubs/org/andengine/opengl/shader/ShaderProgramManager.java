/* Stand-in for AndEngine's ShaderProgramManager: loading a shader program does nothing, as no GL runs. */
package org.andengine.opengl.shader;

public class ShaderProgramManager {

	public void loadShaderProgram(ShaderProgram pShaderProgram) {
	}
}
