/* Stand-in for AndEngine's GLState: the model-view matrix and dither switch, kept without GL. */
package org.andengine.opengl.util;

import android.opengl.Matrix;

public class GLState {

	private final float[] mModelViewMatrix = new float[16];
	private boolean mDither;

	public GLState() {
		Matrix.setIdentityM(mModelViewMatrix, 0);
	}

	/** The projection is the identity here, so this is the model-view matrix. */
	public float[] getModelViewProjectionGLMatrix() {
		return mModelViewMatrix;
	}

	public void translateModelViewGLMatrixf(float pX, float pY, float pZ) {
		Matrix.translateM(mModelViewMatrix, 0, pX, pY, pZ);
	}

	public void rotateModelViewGLMatrixf(float pAngle, float pX, float pY, float pZ) {
		Matrix.rotateM(mModelViewMatrix, 0, pAngle, pX, pY, pZ);
	}

	public void enableDither() { mDither = true; }
	public void disableDither() { mDither = false; }
}
