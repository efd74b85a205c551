/*
 * Draws a texture through an AndEngine shader that shifts each fragment's horizontal sample
 * coordinate by a cosine wave running along y. Like the horizontal version, it keeps the phase in
 * a static time field measured in degrees, and an engine update handler or setTime changes it.
 * link binds the attribute slots, links, and stores uniform locations in static fields. bind turns
 * off the colour array, makes the program current, and uploads the matrix, texture unit 0 and the
 * phase in radians; unbind turns the array back on.
 */
package com.renroza;

import android.opengl.GLES20;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.util.math.MathUtils;

public class ShaderFishVertical extends ShaderProgram {
	/* Single instance */
	 private static ShaderFishVertical instance;
	 public static float scrWidth=480;
	 public static float scrHeight=800;
	 /**
	  * Phase in degrees, shared by every instance and read by bind on each use.
	  */
	 public static float time=0;
	 
	 public static float[] arr=new float[8];
	 /* This methods create the instance */
	 public static ShaderFishVertical getInstance() {
	 if (instance == null)
	 instance = new ShaderFishVertical();

	 return instance;
	 }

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
	 * The sample x is cx + cos(time + 5cy)/20. At time 0, the row cy = 0 shifts by 0.05 of the
	 * texture width, while the row cy ≈ 0.314, where the phase is π/2, does not shift at all.
	 */
	public static final String FRAGMENTSHADER =
	
	"precision highp float;\n"+
	"uniform sampler2D u_texture_0;\n"+
	"varying  vec2 v_textureCoordinates;\n"+
	
	"uniform vec2 resolution;\n"+
	"uniform float time;\n"+
	"uniform vec2 coorddivres;\n"+
	
	"void main() {\n"+
	"  float cx=v_textureCoordinates.x;"+
	"  float cy=v_textureCoordinates.y;"+
	"  float cx1=cx+cos(time+(5.0*cy))/20.0;\n"+
	"   vec2 coords=vec2(cx1,cy);"+
	"	vec4  col=texture2D(u_texture_0,coords);"+
	"	gl_FragColor = col; \n"+
	"}";
	
	 public static int sUniformModelViewPositionMatrixLocation = -1;
	 public static int sUniformTexture0Location = -1;
	 public static int sUniformResolution = -1;
	 public static int sUniformTime = -1;
	 public static int sUniformCoordDivRes = -1;
	 private static final String UNIFORM_RESOLUTION="resolution";
	 private static final String UNIFORM_TIME="time";
	 private static final String UNIFORM_COORD_DIV_RES="coorddivres";
	public ShaderFishVertical() {
		super(VERTEXSHADER, FRAGMENTSHADER);
	}
	
	@Override
	protected void link(GLState pGLState) throws ShaderProgramLinkException {
		// These bindings must precede super.link, since they apply only when the program is
		// linked.
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION);
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES);

		super.link(pGLState);

		// Read after linking, because an unlinked program has no uniform locations.
		ShaderFishVertical.sUniformModelViewPositionMatrixLocation = this.getUniformLocation(ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX);
		ShaderFishVertical.sUniformTexture0Location = this.getUniformLocation(ShaderProgramConstants.UNIFORM_TEXTURE_0);
		ShaderFishVertical.sUniformTime=this.getUniformLocation(UNIFORM_TIME);
	}
	
	
	
	/**
	 * Value is in degrees; bind converts it, and the update handler wraps it once it reaches
	 * 360000.
	 */
	public void setTime(float newtime){
		time=newtime;
	}
    
	int mCurrentWaveLength=0;
	
	/**
	 * Registers no handler, so the wave moves only when setTime is called.
	 */
	public void setup(float width,float height){
		scrWidth=width;
		scrHeight=height;
	}
	
	/**
	 * Each call adds another handler that advances time. At 250 degrees per second, time drops by
	 * 360000, a whole 1000 turns, after 1440 seconds.
	 */
	public void setup(final LimitedFPSEngine engine,float width,float height){
		scrWidth=width;
		scrHeight=height;
		engine.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(final float pSecondsElapsed) {
                
                    // For example, a 0.02-second frame adds 5 degrees.
                    ShaderFishVertical.time+=250*pSecondsElapsed;
                    if(ShaderFishVertical.time>=360000)ShaderFishVertical.time-=360000;

            }

            @Override
            public void reset() {

            }
        });
		
	}
	
	@Override
	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		// Disabled while this program draws and enabled again in unbind, so the two calls must
		// stay paired.
		GLES20.glDisableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		
		// Comes before the uniform uploads, since uniforms go to the program currently in use.
		super.bind(pGLState, pVertexBufferObjectAttributes);
		GLES20.glUniformMatrix4fv(ShaderFishVertical.sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
		GLES20.glUniform1i(ShaderFishVertical.sUniformTexture0Location, 0);

		// time is passed to the shader in radians
		GLES20.glUniform1f(ShaderFishVertical.sUniformTime,MathUtils.PI*time/180f);
		
	}

	@Override
	public void unbind(final GLState pGLState) throws ShaderProgramException {
		
		// Restores the colour array before the base class unbinds.
		GLES20.glEnableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		super.unbind(pGLState);
	}
}
