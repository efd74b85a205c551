/* Stand-in for AndEngine's EngineOptions: the camera and whether sound is needed. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {

	private final Camera mCamera;
	private final AudioOptions mAudioOptions = new AudioOptions();

	/**
	 * Only the camera is kept; AndEngine's EngineOptions also stores the fullscreen flag,
	 * orientation and resolution policy.
	 */
	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, FillResolutionPolicy pResolutionPolicy, Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() { return mCamera; }
	public AudioOptions getAudioOptions() { return mAudioOptions; }

	public static class AudioOptions {

		private boolean mNeedsSound;

		public boolean needsSound() { return mNeedsSound; }
		public void setNeedsSound(boolean pNeedsSound) { mNeedsSound = pNeedsSound; }
	}
}
