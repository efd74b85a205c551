/* Stand-in for AndEngine's ShaderProgramLinkException. */
package org.andengine.opengl.shader.exception;

public class ShaderProgramLinkException extends ShaderProgramException {
}
