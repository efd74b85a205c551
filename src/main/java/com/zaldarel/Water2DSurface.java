/*
 * Holds the static state of a water shader and its program. setup registers an engine update
 * handler that advances time by speed times the elapsed seconds. The nested shader program reads
 * time, time2 and the screen size in bind, and uploads them as uniforms together with the
 * projection matrix and texture unit 0. The program binds its attribute locations before linking
 * and caches its uniform locations afterwards, so those locations stay -1 until it has been
 * linked.
 */
package com.zaldarel;

import android.opengl.GLES20;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class Water2DSurface
{
	private static final Water2DSurface	INSTANCE	= new Water2DSurface();
	public static float	time = 0;
	public static float	time2 = 0;
	public static float speed = 0.5f;
	public static float scrWidth = 480;
	public static float scrHeight = 800;

	public static Water2DSurface getInstance()
	{
		return INSTANCE;
	}

	public WaterMaskEffectShaderProgram getShaderProgram()
	{
		return WaterMaskEffectShaderProgram.getInstance();
	}

	public void setup( LimitedFPSEngine fpsengine )
	{
		fpsengine.registerUpdateHandler( new IUpdateHandler()
		{
			@Override
			public void onUpdate( final float pSecondsElapsed )
			{
				// At speed 0.5 and 60 frames per second, time grows by about 0.0083 per frame,
				// which is 0.5 per second.
				time += speed * pSecondsElapsed;
			}

			@Override
			public void reset()
			{
			}
		} );
	}

	public static class WaterMaskEffectShaderProgram extends ShaderProgram
	{

		public static final String VERTEXSHADER = "uniform mat4 u_modelViewProjectionMatrix;\n"
		+ "attribute vec4 a_position;\n" 
		+ "attribute vec2 a_textureCoordinates;\n"
		+ "varying vec2 v_textureCoordinates;\n" 
		+ "void main() {\n"
		+ "	v_textureCoordinates = a_textureCoordinates;\n"
		+ "	gl_Position = u_modelViewProjectionMatrix * a_position;\n"
		+ "}";

		/**
		 * The resolution uniform carries the screen size in xy and a tap point in zw, and tap.x is
		 * mirrored. For 480x800 the point (240, 400) stays (240, 400), so tPos is (0, 0). time.y
		 * scales the ring radius and amplitude, so a time2 of 0 gives zero amplitude.
		 */
		public static final String FRAGMENTSHADER = "precision mediump float;\n"
		+ "uniform sampler2D u_texture_0;\n"
		+ "varying mediump vec2 v_textureCoordinates;\n"
		+ "uniform vec4 resolution;\n"
		+ "uniform vec2 time;\n"
		+"void main() {\n"
		+ "	vec2 tap = resolution.zw;\n"
		+ "	tap.x = resolution.x - tap.x;\n"
		+ "	vec2 tPos = -1.0 + 2.0 * tap.xy / resolution.xy;\n"
		+ "	vec2 cPos = -1.0 + 2.0 * gl_FragCoord.xy / resolution.xy;\n"
		+ "	cPos = cPos + tPos;\n"
		+ "	float cLength = length(cPos);\n"
		+ "	float radius = 18.0 * time.y;\n"
		+ "	float amplitude = 0.05 * time.y;\n"
		+ "	vec2 uv = gl_FragCoord.xy/resolution.xy+(cPos/cLength)*cos(cLength*radius-time.x *4.0)*amplitude;\n"
		+ "	vec3 col = texture2D(u_texture_0,uv).xyz;\n"
		+ "	gl_FragColor = texture2D(u_texture_0,v_textureCoordinates); \n"
		+ "}";
		
		private static final String	UNIFORM_RESOLUTION			= "resolution";
		
		private static final String	UNIFORM_TIME			= "time";

		private static WaterMaskEffectShaderProgram instance;

		
		public static int sUniformModelViewPositionMatrixLocation 	= -1;
		public static int sUniformTexture0Location 					= -1;
		public static int sUniformResolution 					= -1;
		public static int sUniformTime 					= -1;
		
		
		/**
		 * Created on the first call and reused afterwards, so every caller shares one program and
		 * the uniform locations its link stores.
		 */
		public static WaterMaskEffectShaderProgram getInstance()
		{
			if( instance == null )
			{
				instance = new WaterMaskEffectShaderProgram();
			}
			return instance;
		}

		private WaterMaskEffectShaderProgram()
		{
			super( VERTEXSHADER, FRAGMENTSHADER );
		}

		@Override
		public void bind( final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes )
		{
			// the shader has no color attribute
			GLES20.glDisableVertexAttribArray( ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION );
			
			super.bind( pGLState, pVertexBufferObjectAttributes );
			
			GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
			GLES20.glUniformMatrix4fv( sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0 );
			GLES20.glUniform1i( sUniformTexture0Location, 0 );
			GLES20.glUniform2f( sUniformTime, time , Water2DSurface.time2); 
			// For a 480x800 screen this uploads (480, 800, 240, 400): the screen size and its
			// centre.
			GLES20.glUniform4f( sUniformResolution, Water2DSurface.scrWidth, Water2DSurface.scrHeight, Water2DSurface.scrWidth/2, Water2DSurface.scrHeight/2);
		}

		@Override
		protected void link( final GLState pGLState ) throws ShaderProgramLinkException
		{
			// glBindAttribLocation only takes effect when the program is linked, so these calls
			// must come before super.link.
			GLES20.glBindAttribLocation( this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION );
			GLES20.glBindAttribLocation( this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES ); 

			super.link( pGLState );

			// Uniform locations exist only in a linked program, so they are read after super.link.
			sUniformModelViewPositionMatrixLocation = this.getUniformLocation( ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX );
			sUniformTexture0Location = this.getUniformLocation( ShaderProgramConstants.UNIFORM_TEXTURE_0 );
			sUniformTime = this.getUniformLocation( UNIFORM_TIME );
			sUniformResolution = this.getUniformLocation( UNIFORM_RESOLUTION );
		}

		@Override
		public void unbind( final GLState pGLState ) throws ShaderProgramException
		{
			GLES20.glEnableVertexAttribArray( ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION );
			super.unbind( pGLState );
		}
	}
}
