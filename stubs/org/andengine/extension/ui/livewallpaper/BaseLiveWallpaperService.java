/* Stand-in for AndEngine's live wallpaper extension: a WallpaperService that builds the game when created and runs
   its engine's clock; its wallpaper engine hands on touches and surface changes. Nothing is rendered. */
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {

	protected org.andengine.engine.Engine mEngine;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final ShaderProgramManager mShaderProgramManager = new ShaderProgramManager();
	private final GLState mGLState = new GLState();
	private SoundManager mSoundManager;

	public TextureManager getTextureManager() { return mTextureManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
	public ShaderProgramManager getShaderProgramManager() { return mShaderProgramManager; }
	public SoundManager getSoundManager() { return mSoundManager; }

	/** Creates the engine, then resources, scene and population, each stage started by the last one's callback. */
	@Override
	public void onCreate() {
		super.onCreate();
		EngineOptions engineOptions = onCreateEngineOptions();
		// Always a LimitedFPSEngine capped at 60 frames per second here; AndEngine's service
		// instead takes its engine from an overridable factory method, which gives a plain Engine.
		mEngine = new LimitedFPSEngine(engineOptions, 60);
		if (engineOptions.getAudioOptions().needsSound())
			mSoundManager = new SoundManager();
		try {
			onCreateResources(this::onCreateResourcesFinished);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void onCreateResourcesFinished() {
		try {
			onCreateScene(this::onCreateSceneFinished);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void onCreateSceneFinished(final Scene pScene) {
		try {
			onPopulateScene(pScene, () -> {
				mEngine.setScene(pScene);
				mEngine.start();
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onDestroy() {
		mEngine.stop();
		super.onDestroy();
	}

	/** Hands a screen touch to the scene's touch areas in scene coordinates. */
	public void _onTouch(MotionEvent pMotionEvent) {
		Scene scene = mEngine.getScene();
		Camera camera = mEngine.getCamera();
		if (scene != null)
			scene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getX() + camera.getXMin(), pMotionEvent.getY() + camera.getYMin()));
	}

	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	public class LiveWallpaperEngine extends WallpaperService.Engine {

		@Override
		public void onCreate(SurfaceHolder pSurfaceHolder) {
			super.onCreate(pSurfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onTouchEvent(MotionEvent pMotionEvent) {
			_onTouch(pMotionEvent);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder pSurfaceHolder, int pFormat, int pWidth, int pHeight) {
			super.onSurfaceChanged(pSurfaceHolder, pFormat, pWidth, pHeight);
			BaseLiveWallpaperService.this.onSurfaceChanged(mGLState, pWidth, pHeight);
		}
	}
}
