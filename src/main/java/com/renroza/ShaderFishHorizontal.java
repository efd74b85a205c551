/*
 * Draws a texture through an AndEngine shader that shifts each fragment's vertical sample
 * coordinate by a cosine wave running along x, animated by the static time value. getInstance
 * hands out a lazily created program. link fixes the attribute slots before linking and records
 * uniform locations in static fields afterwards. bind then uploads the matrix, the texture unit
 * and time, converted from degrees to radians. Time advances in the handler that the engine form
 * of setup registers, or is set directly through setTime.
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

public class ShaderFishHorizontal extends ShaderProgram {
	/* Single instance */
	 private static ShaderFishHorizontal instance;
	 public static float scrWidth=480;
	 public static float scrHeight=800;
	 /**
	  * Wave phase in degrees, shared by every instance; the update handler writes it and bind
	  * reads it.
	  */
	 public static float time=0;
	 
	 public static float[] arr=new float[8];
	 /* This methods create the instance */
	 public static ShaderFishHorizontal getInstance() {
	 if (instance == null)
	 instance = new ShaderFishHorizontal();

	 return instance;
	 }

	/**
	 * Passes texture coordinates through unchanged; its attribute names are the ones link binds to
	 * fixed locations.
	 */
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
	 * The sample y is cy + cos(time + 5(1 - cx))/20, so the shift is at most 0.05 of the texture
	 * height. For example, at time 0 the right edge (cx = 1) samples 0.05 further along y, and the
	 * phase changes by 5 radians across the width.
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
	"  float cy1=cy+cos(time+(5.0*(1.0-cx)))/20.0;\n"+
	"   vec2 coords=vec2(cx,cy1);"+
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
	public ShaderFishHorizontal() {
		super(VERTEXSHADER, FRAGMENTSHADER);
	}
	
	@Override
	protected void link(GLState pGLState) throws ShaderProgramLinkException {
		// Attribute bindings only take effect at the next link, so they must be made before
		// super.link.
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION);
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES);

		super.link(pGLState);

		// Uniform locations exist only in a linked program, so they are read after super.link.
		ShaderFishHorizontal.sUniformModelViewPositionMatrixLocation = this.getUniformLocation(ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX);
		ShaderFishHorizontal.sUniformTexture0Location = this.getUniformLocation(ShaderProgramConstants.UNIFORM_TEXTURE_0);
		ShaderFishHorizontal.sUniformTime=this.getUniformLocation(UNIFORM_TIME);
	}
	
	
	
	/**
	 * Takes degrees; the update handler wraps the value only once it reaches 360000.
	 */
	public void setTime(float newtime){
		time=newtime;
	}
    
	int mCurrentWaveLength=0;
	
	/**
	 * Stores the sizes only and registers no handler, so time then changes only through setTime.
	 */
	public void setup(float width,float height){
		scrWidth=width;
		scrHeight=height;
	}
	
	/**
	 * Every call registers another handler, so calling this twice doubles the wave speed. Time
	 * grows by 250 degrees per second and drops by 360000, a whole 1000 turns, on reaching it, which
	 * keeps the float small enough to stay precise without a jump in the wave.
	 */
	public void setup(final LimitedFPSEngine engine,float width,float height){
		scrWidth=width;
		scrHeight=height;
		engine.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(final float pSecondsElapsed) {
                
                    // At 60 frames per second this adds about 4.17 degrees a frame, which is 0.69
                    // wave cycles per second.
                    ShaderFishHorizontal.time+=250*pSecondsElapsed;
                    if(ShaderFishHorizontal.time>=360000)ShaderFishHorizontal.time-=360000;

            }

            @Override
            public void reset() {

            }
        });
		
	}
	
	@Override
	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		// The colour array is disabled for as long as this program is bound and is enabled again in
		// unbind; the two calls must stay paired.
		GLES20.glDisableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		
		// Uniforms are set on the program in use, so these uploads must follow super.bind.
		super.bind(pGLState, pVertexBufferObjectAttributes);
		GLES20.glUniformMatrix4fv(ShaderFishHorizontal.sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
		// The sampler reads texture unit 0.
		GLES20.glUniform1i(ShaderFishHorizontal.sUniformTexture0Location, 0);

		// time is passed to the shader in radians
		GLES20.glUniform1f(ShaderFishHorizontal.sUniformTime,MathUtils.PI*time/180f);
		
	}

	@Override
	public void unbind(final GLState pGLState) throws ShaderProgramException {
		
		GLES20.glEnableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		super.unbind(pGLState);
	}
}
