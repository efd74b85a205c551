/* Stand-in for AndEngine's ShaderProgramManager: holds the shader programs loaded for the engine. */
package org.andengine.opengl.shader;

import java.util.ArrayList;

public class ShaderProgramManager {

	private final ArrayList<ShaderProgram> mShaderPrograms = new ArrayList<ShaderProgram>();

	public void loadShaderProgram(ShaderProgram pShaderProgram) {
		if (!mShaderPrograms.contains(pShaderProgram))
			mShaderPrograms.add(pShaderProgram);
	}
}
