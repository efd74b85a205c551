/*
 * Runs one shared GLES20 shader program. link binds the position and texture-coordinate attributes
 * and stores four uniform locations in static fields. bind then uploads the matrix, texture unit
 * 0, time and offset before each draw. Time is a static counter in degrees that an update handler
 * from setup(engine, ...) advances, and it is turned into radians only when uploaded. Every value
 * the shader reads is static, so all users share one clock and one offset. link must run before
 * bind has real uniform locations.
 */
package com.renroza;

import android.opengl.GLES20;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.util.math.MathUtils;

/**
 * Waves the texture of a square both ways, cos(time + 5*cy)/40 across and sin(time + 5*cx)/40
 * down, and shifts the horizontal lookup by offset, the camera scroll as a fraction of the
 * background width, so the water follows the scroll.
 */
public class ShaderWavedDeformSquare extends ShaderProgram {
	/* Single instance */
	 private static ShaderWavedDeformSquare instance;
	 /**
	  * Stored by setup; these default to a 480 by 800 portrait screen until setup is called.
	  */
	 public static float scrWidth=480;
	 public static float scrHeight=800;
	 /**
	  * Shader clock in degrees. It is read and written from the update handler, from bind and, in
	  * tests, directly.
	  */
	 public static float time=0;
	 /**
	  * Added to the horizontal texture coordinate, so -0.1 makes each pixel sample a tenth of the
	  * texture width further left.
	  */
	 public static float offset=0;

	 /**
	  * Creates the program on the first call and returns that same object afterwards, so link,
	  * setup and bind all act on one program.
	  */
	 public static ShaderWavedDeformSquare getInstance() {
	 if (instance == null)
	 instance = new ShaderWavedDeformSquare();

	 return instance;
	 }

	public static final String FRAGMENTSHADER =

	"precision highp float;\n"+
	"uniform sampler2D u_texture_0;\n"+
	"varying  vec2 v_textureCoordinates;\n"+
	"uniform float time;\n"+
	"uniform float offset;\n"+

	"void main() {\n"+
	"  float cx=v_textureCoordinates.x;"+
	"  float cy=v_textureCoordinates.y;"+
	"  float cx1=cx+offset+cos(time+(5.0*cy))/40.0;\n"+
	"  float cy1=cy+sin(time+(5.0*cx))/40.0;\n"+
	"	gl_FragColor = texture2D(u_texture_0,vec2(cx1,cy1)); \n"+
	"}";

	 /**
	  * These stay -1 until link runs. GLES20 ignores uniform calls at location -1, so a bind
	  * before link uploads nothing.
	  */
	 public static int sUniformModelViewPositionMatrixLocation = -1;
	 public static int sUniformTexture0Location = -1;
	 public static int sUniformTime = -1;
	 public static int sUniformOffset = -1;
	 private static final String UNIFORM_TIME="time";
	 private static final String UNIFORM_OFFSET="offset";

	/**
	 * Private so that getInstance is the only way to get the program. It reuses the vertex shader
	 * of ShaderFishHorizontal with this class's fragment shader.
	 */
	private ShaderWavedDeformSquare() {
		super(ShaderFishHorizontal.VERTEXSHADER, FRAGMENTSHADER);
	}

	@Override
	protected void link(GLState pGLState) throws ShaderProgramLinkException {
		// Attribute bindings only take effect at the next link, so they must come before
		// super.link.
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION);
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES);

		super.link(pGLState);

		// Uniform locations exist only once the program is linked, which is why these lookups
		// follow super.link.
		ShaderWavedDeformSquare.sUniformModelViewPositionMatrixLocation = this.getUniformLocation(ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX);
		ShaderWavedDeformSquare.sUniformTexture0Location = this.getUniformLocation(ShaderProgramConstants.UNIFORM_TEXTURE_0);
		ShaderWavedDeformSquare.sUniformTime=this.getUniformLocation(UNIFORM_TIME);
		ShaderWavedDeformSquare.sUniformOffset=this.getUniformLocation(UNIFORM_OFFSET);
	}

	/**
	 * Writes the shared static, so the new offset shows from the next bind on any sprite using
	 * this program.
	 */
	public void setOffset(float newoffset){
		offset=newoffset;
	}

	public void setup(float width,float height){
		scrWidth=width;
		scrHeight=height;
	}

	/**
	 * Time grows by 250 degrees per second and drops by 360000 on reaching it, as in
	 * ShaderFishHorizontal.
	 */
	public void setup(final Engine engine,float width,float height){
		setup(width, height);
		// Each call registers one more handler, so two calls on the same engine add 500 degrees
		// per second.
		engine.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(final float pSecondsElapsed) {
                    // The handler adds 250 degrees per second of engine time, so at 60 frames a
                    // second each frame adds about 4.17 degrees.
                    ShaderWavedDeformSquare.time+=250*pSecondsElapsed;
                    // 360000 degrees is a whole number of turns, so the drop leaves sin and cos
                    // unchanged. For example, 359950 plus 50 reaches 360000 and becomes 0.
                    if(ShaderWavedDeformSquare.time>=360000)ShaderWavedDeformSquare.time-=360000;
            }

            @Override
            public void reset() {
            }
        });
	}

	@Override
	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		// The fragment shader reads only the texture, so the color attribute array is switched off
		// while this program is bound. unbind switches it back on for the programs drawn next.
		GLES20.glDisableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);

		super.bind(pGLState, pVertexBufferObjectAttributes);
		GLES20.glUniformMatrix4fv(ShaderWavedDeformSquare.sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
		// Samples u_texture_0 from texture unit 0, so the sprite's texture must be bound to that
		// unit.
		GLES20.glUniform1i(ShaderWavedDeformSquare.sUniformTexture0Location, 0);
		// time is passed to the shader in radians
		GLES20.glUniform1f(ShaderWavedDeformSquare.sUniformTime,MathUtils.PI*time/180f);
		GLES20.glUniform1f(ShaderWavedDeformSquare.sUniformOffset,offset);
	}

	@Override
	public void unbind(final GLState pGLState) throws ShaderProgramException {
		// Restores the color attribute array that bind disabled, before the base unbind.
		GLES20.glEnableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		super.unbind(pGLState);
	}
}
