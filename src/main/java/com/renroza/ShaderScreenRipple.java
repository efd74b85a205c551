/*
 * Ripples the screen outward from a tap point by offsetting, per fragment, where a full-screen
 * texture is sampled. getInstance returns a single program, created on first use. link binds the
 * attribute slots, links, and stores four uniform locations in public static fields. bind itself
 * sends only the matrix and texture unit. The resolution and time uniforms hold whatever values
 * were last given to this program through the stored locations.
 */
package com.renroza;

import android.opengl.GLES20;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class ShaderScreenRipple extends ShaderProgram{

	private static ShaderScreenRipple INSTANCE;
	
	
	public static final String VERTEXSHADER =
	"precision highp float;\n" +
	"uniform mat4 u_modelViewProjectionMatrix;\n" +
	"attribute vec4 a_position;\n" +
	"attribute vec2 a_textureCoordinates;\n" +
	"varying vec2 v_textureCoordinates;\n" +
	"void main() {\n" +
			"	v_textureCoordinates = a_textureCoordinates;\n" +
	"	gl_Position = u_modelViewProjectionMatrix * a_position;\n" +
	"}";

	/**
	 * resolution.xy is the screen size in pixels and resolution.zw is the tap. Mirroring tap.x and
	 * then adding the mapped tap puts the ripple centre at (tap.x, height - tap.y) in gl_FragCoord
	 * pixels. For example, 480x800 with a tap at (120, 200) gives tPos (0.5, -0.5) and a centre at
	 * (120, 600). time.x moves the rings and time.y scales both ring density and amplitude. The
	 * texture is sampled by screen position, not v_textureCoordinates, and alpha is forced to 1.
	 */
	public static final String FRAGMENTSHADER =
	
	"precision highp float;\n"+
	"uniform sampler2D u_texture_0;\n"+
	"varying  vec2 v_textureCoordinates;\n"+
	
	"uniform vec4 resolution;\n"+
	"uniform vec2 time;\n"+
	
	"void main() {\n"+
	
	"	vec2 tap = resolution.zw;\n"+
	"	tap.x = resolution.x - tap.x;\n"+
	"	vec2 tPos = -1.0 + 2.0 * tap.xy / resolution.xy;\n"+
	"	vec2 cPos = -1.0 + 2.0 * gl_FragCoord.xy / resolution.xy;\n"+
	"	cPos = cPos + tPos;\n"+
	"	float cLength = length(cPos);\n"+
	"	float radius = 28.0 * time.y;\n" +
	"	float amplitude = 0.01 * time.y;\n" +
	"	vec2 uv = gl_FragCoord.xy/resolution.xy+(cPos/cLength)*cos(cLength*radius-time.x *4.0)*amplitude;\n"+
	"	vec3 col = texture2D(u_texture_0,uv).xyz;\n" +
	"	gl_FragColor = vec4(col,1.0); \n" +
	"}";
	
	 public static int sUniformModelViewPositionMatrixLocation = -1;
	 public static int sUniformTexture0Location = -1;
	 public static int sUniformResolution = -1;
	 public static int sUniformTime = -1;
	 private static final String UNIFORM_RESOLUTION="resolution";
	 private static final String UNIFORM_TIME="time";
	 public static ShaderScreenRipple getInstance() {
		 if (INSTANCE == null) {
			 INSTANCE = new ShaderScreenRipple();
		 }
		 return INSTANCE;
	 }
	
	/**
	 * Private, so getInstance is the only way to obtain the program.
	 */
	private ShaderScreenRipple() {
		super(VERTEXSHADER, FRAGMENTSHADER);
	}
	
	@Override
	protected void link(GLState pGLState) throws ShaderProgramLinkException {
		// Must precede super.link, since attribute bindings apply at link time.
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION);
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES);

		super.link(pGLState);

		ShaderScreenRipple.sUniformModelViewPositionMatrixLocation = this.getUniformLocation(ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX);
		ShaderScreenRipple.sUniformTexture0Location = this.getUniformLocation(ShaderProgramConstants.UNIFORM_TEXTURE_0);
		// Looked up after linking, when the locations exist.
		ShaderScreenRipple.sUniformResolution=this.getUniformLocation(UNIFORM_RESOLUTION);
		ShaderScreenRipple.sUniformTime=this.getUniformLocation(UNIFORM_TIME);
	}
	
	@Override
	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		// The colour array is kept disabled while this program is bound; unbind enables it again.
		GLES20.glDisableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		// The uploads below go to the program in use, so they follow super.bind.
		super.bind(pGLState, pVertexBufferObjectAttributes);
		GLES20.glUniformMatrix4fv(ShaderScreenRipple.sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
		GLES20.glUniform1i(ShaderScreenRipple.sUniformTexture0Location, 0);
		
	}

	@Override
	public void unbind(final GLState pGLState) throws ShaderProgramException {
		
		// Undoes the disable in bind before the base class unbinds.
		GLES20.glEnableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		super.unbind(pGLState);
	}
}
