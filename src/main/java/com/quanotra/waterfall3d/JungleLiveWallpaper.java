/*
 * Runs an animated live wallpaper: a background twice as wide as the screen is tall, scrolled
 * sideways by dragging, with water, waterfalls, smoke and fire, and optional light, night,
 * weather, animal and touch layers. onCreateEngineOptions sizes a smooth camera to the display.
 * onCreateResources reads the settings and loads textures through AtlasesLoad. onCreateScene
 * registers a per-frame handler and builds the entities through LoadResources. A settings change
 * only sets a flag (touch_var, nightmode_var, light_var or rebuild), and that handler acts on the
 * flag in the next frame, so scene edits happen on the update thread.
 */
package com.quanotra.waterfall3d;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.zendetor.ParticlePetals;
import com.zendetor.ParticleRain;
import com.zendetor.ParticleSmoke;
import com.zendetor.ParticleSunRays;
import com.zendetor.ParticleWaterfall;
import com.zendetor.particleFire;
import com.renroza.ShaderWavedDeformSquare;
import com.zaldarel.SpriteFog;
import com.drasavex.Touch;
import com.drasavex.TouchFlow;
import com.drasavex.TouchShine;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

/**
 * Lifecycle and settings callbacks are routed through this service. The fields below are shared
 * between the loading methods, the touch handler and the per-frame handler.
 */
public class JungleLiveWallpaper extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Created in onCreateScene. LoadResources attaches to it and the update handler edits it, so
	 * neither may run before it exists.
	 */
	private Scene mScene;

	/**
	 * Layer fixed to the screen rather than to the scrolling scene. Rain is attached here so it
	 * does not move with the camera.
	 */
	HUD mhud = new HUD();

	/**
	 * Last touch position. Each move event measures its horizontal drag from this point, then
	 * replaces it.
	 */
	float mTouchX = 0f;
	float mTouchY = 0f;
	int i = 1;

	/**
	 * Viewport one screen in size that slides across the wide background. Its bounds are set in
	 * LoadResources once the background width is known.
	 */
	private SmoothCamera mCamera;

	/**
	 * Texture atlases are created and loaded by AtlasesLoad(false) and released by
	 * AtlasesLoad(true) or by the update handler.
	 */
	private BitmapTextureAtlas atlas1, atlas2, atlas5, atlas6, atlas9, atlas10, atlas11;
	private BitmapTextureAtlas atlasBkg, atlas_nighttop, atlas_light, atlas_fireplace, atlas_fire, atlas_light1, atlas_light2;
	private BitmapTextureAtlas atlas_giraffe, atlas_lizard, atlas_tiger, atlas_light_alpha;
	BitmapTextureAtlas atlas_fog, atlas_fogtop, atlas_petals, atlas_rain;
	
	/**
	 * Name of the preference store that onCreateResources opens and listens to.
	 */
	public final String SHARED_PREFS_NAME = "BeachWaterfallLiveWallpaper";
	private static SharedPreferences mPrefs = null;

	/**
	 * mback picks the sky image and mfore the frame image: 0 gives the first, 1 the second, and
	 * any other value the third.
	 */
	int mback = 0, mfore = 0;
	/**
	 * mtouch 1 gives the flow effect and any other value the shine effect. mweather 0 gives fog, 1
	 * rain and other values petals. mlight 0 gives sun rays, 1 the first light sprite and other
	 * values the second.
	 */
	int mtouch = 0, mweather = 0, mlight = 0;
	/**
	 * Request flag set by onSharedPreferenceChanged and cleared by the update handler after it
	 * swaps the touch effect.
	 */
	boolean touch_var = false;
	/**
	 * Feature switches copied from the settings. The load methods check them to decide which
	 * textures and entities to create.
	 */
	boolean weather = false, light = true, giraffe = true, tiger = true, lizard = true, nightmode = false;
	boolean touchOnOff = true, nightmode_var = false, light_var = false, animal_soundOnOff = true;

	ITextureRegion regionBkg_back, regionSky, regionSunRay; 
	ITextureRegion regionTouchShine, regionTouchFlow, regionWater, regionSplash, region_rain;
	ITextureRegion region_lightalpha, region_fog, region_fogtop, region_light1, region_light2;
	ITextureRegion region_smoke, region_light, region_fireplace, region_nighttop, region_fire, region_petals;
	TiledTextureRegion region_giraffe, region_lizard, region_tiger;

	Sprite spriteBkg_back, spriteSky, spriteWater, sprite_lightalpha, sprite_nightmode, sprite_light, sprite_fogtop;
	ParticleWaterfall particleWaterfall, particleWaterfall1;
	ParticleSunRays particleSunRays;
	ParticleSmoke particle_smoke;
	ParticlePetals particlePetals;
	
	Font mFont;
	particleFire particlefire;
	ParticleRain particlerain;
	Touch touchEffect;
	AnimatedSprite sprite_giraffe, sprite_lizard, sprite_tiger;
	Sprite sprite_nighttop, sprite_fireplace;
	Sound sound_tiger, sound_lizard;
	Text mText;
	
	/**
	 * Request flag for a full reload of textures and entities. It is set by
	 * onSharedPreferenceChanged and cleared in the update handler.
	 */
	boolean rebuild = false;

	/**
	 * Fog layers. They are filled only when weather is on with mweather 0, and LoadResources(true)
	 * detaches all five slots.
	 */
	SpriteFog[] spritefog = new SpriteFog[5];

	/**
	 * Display size in pixels. It is read at start and replaced in onSurfaceChanged, and it drives
	 * every size and position in LoadResources.
	 */
	int screenWidth, screenHeight;

	/**
	 * Columns and rows of the tiled sprite sheets: giraffe 5×2 = 10 frames, lizard 4×3 = 12, tiger
	 * 7×4 = 28.
	 */
	int SPR_COLUMN1 = 5, SPR_ROW1 = 2;
	int SPR_COLUMN2 = 4, SPR_ROW2 = 3;
	int SPR_COLUMN3 = 7, SPR_ROW3 = 4;

	/**
	 * The camera covers exactly one screen. It moves sideways at up to 0.2083 screen widths per
	 * second (1080 px wide gives about 225 px/s), with 120 px/s vertically and a zoom rate of 5.
	 * setCenterDirect places it at the middle of the first screen at once, so the view starts at
	 * the background's left edge.
	 */
	@Override public EngineOptions onCreateEngineOptions() 
	{
		getScreenWidthHeight();
		mCamera = new SmoothCamera(0, 0, screenWidth, screenHeight, screenWidth*0.2083f, 120, 5);
		mCamera.setCenterDirect(screenWidth / 2, screenHeight / 2);
		mCamera.setResizeOnSurfaceSizeChanged(true);

		mCamera.setHUD(mhud);
		mhud.setPosition(0, 0);
		// Fullscreen, fixed portrait, and the fill policy stretches the view to the surface.
		final EngineOptions m = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), mCamera);
		// Sound support must be on here, otherwise SoundFactory in AtlasesLoad has no sound
		// manager to work with.
		m.getAudioOptions().setNeedsSound(true);

		return m;
	}

	@Override public void onCreateResources(final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception 
	{
		// The store is opened and this service is registered, so any later change calls
		// onSharedPreferenceChanged.
		mPrefs = this.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		
		//Start Initializing Variable;
		mback = 0; mfore = 0;mtouch = 0; touchOnOff = true;mweather = 0; weather = false
		;mlight = 0; light = false; nightmode = false; giraffe = false; tiger = true; lizard = true;
		animal_soundOnOff = false;
		//End Intialization
		
		onSharedPreferenceChanged(mPrefs, "");
		
		// The settings are read before textures load because AtlasesLoad chooses image files and
		// skips whole groups based on mfore, mback, nightmode, light, mlight, mweather and the
		// animal switches. The earlier call with an empty key fills those fields without setting
		// any request flag.
		AtlasesLoad(false);
		// The wave shader must be registered with the shader manager before LoadResources assigns
		// it to the water sprite.
		getShaderProgramManager().loadShaderProgram(ShaderWavedDeformSquare.getInstance());
		ShaderWavedDeformSquare.getInstance().setup(this.mEngine, screenWidth, screenHeight);		
		
		// The engine waits for this callback before moving on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	/**
	 * Each touch is passed to the touch effect in scene coordinates, and horizontal drags scroll
	 * the camera. A null event is ignored entirely, including the call to super.
	 */
	@Override public void _onTouch(MotionEvent event) 
	{
		if(event!=null)
		{
			// Horizontal scroll of the view: camera center minus half the screen. With width 1080
			// and center 900 the value is 360, so a tap at x 100 reaches the effect at scene x
			// 460.
			float mScrollValue = mCamera.getCenterX()-screenWidth/2;

			if(touchEffect!=null)
				touchEffect.touch(event.getX()+mScrollValue, event.getY());

			// A press only records the start point, so the first move measures from where the
			// finger landed.
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				mTouchX = event.getX();
				mTouchY = event.getY();
			}

			// Only the horizontal part of the drag matters. The start point is advanced on every
			// move, so each event measures just the step since the previous one.
			if(event.getAction()==MotionEvent.ACTION_MOVE)
			{
				float mX = event.getX();
				float mY = event.getY();
				float movementX = mX - mTouchX;

				mTouchX = mX;
				mTouchY = mY;

				// The step is scaled to a fraction of the screen width times 5. Dragging left by
				// 60 px on a 1080-wide screen gives 0.278, which moves the view right. Dragging
				// right moves it left.
				if(movementX<0)
					smoothMoveSprites(true, -(movementX/screenWidth)*5);
				else
					smoothMoveSprites(false, (movementX/screenWidth)*5);
			}
			// The engine's own touch handling still runs after the scroll logic, so scene touch
			// areas such as the lizard and tiger keep receiving events.
			super._onTouch(event);
		}
	}

	/**
	 * Sets a new camera target one third of a screen width to the right (isMove true) or left. The
	 * smooth camera then glides there at its capped speed, and the bounds keep it on the
	 * background.
	 */
	void smoothMoveSprites(boolean isMove, float speedXcoef)
	{
		// Steps below 0.1 are ignored. That is a drag under 2% of the width per event, about 21.6
		// px on a 1080-wide screen, so small finger jitter does not scroll.
		if(speedXcoef<0.1f) {return;}

		float mCameraX = mCamera.getCenterX();
		float mCameraY = mCamera.getCenterY();

		// The third is integer division (1080 gives 360). Fast repeated steps add up because each
		// one starts from the current center.
		if(isMove)
			mCamera.setCenter(mCameraX + screenWidth/3, mCameraY);
		else
			mCamera.setCenter(mCameraX - screenWidth/3, mCameraY);
	}

	/**
	 * Fills screenWidth and screenHeight from the default display's metrics. It is called before
	 * the camera is built.
	 */
	void getScreenWidthHeight()
	{
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels; screenHeight = dm.heightPixels;
	}

	/**
	 * Unload detaches a few entities and unloads every atlas, so the ones made again after it do
	 * not leave the old textures loaded.
	 */
	void AtlasesLoad(boolean Unload)
	{
		// The factory's base path is shared by every asset load, so it is set on each call before
		// any image name is used.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Unload first detaches the entities that use these textures, then unloads each atlas and
		// clears its sources. The first group is also set to null.
		if(Unload==true)
		{	
			if(spriteBkg_back!=null)	{spriteBkg_back.detachSelf(); spriteBkg_back = null;	}
			if(particleWaterfall!=null)	{particleWaterfall.detachSelf(); particleWaterfall = null; }
			if(spriteSky!=null)	{spriteSky.detachSelf(); spriteSky = null; }
			if(particleSunRays!=null) {particleSunRays.detachSelf(); particleSunRays = null; }
			if(touchEffect!=null) { touchEffect.detachSelf(); touchEffect = null; }
			
			if(atlas5!=null) { atlas5.unload(); atlas5.clearTextureAtlasSources(); atlas5=null; }
			if(atlas9!=null) { atlas9.unload(); atlas9.clearTextureAtlasSources(); atlas9=null; }
			if(atlas10!=null) { atlas10.unload(); atlas10.clearTextureAtlasSources(); atlas10=null; }
			if(atlas6!=null) { atlas6.unload(); atlas6.clearTextureAtlasSources(); atlas6=null; }
			if(atlas11!=null) { atlas11.unload(); atlas11.clearTextureAtlasSources(); atlas11=null; }
			if(atlas2!=null) { atlas2.unload(); atlas2.clearTextureAtlasSources(); atlas2=null; }
			if(atlas1!=null) { atlas1.unload(); atlas1.clearTextureAtlasSources(); atlas1=null; }
			for(BitmapTextureAtlas atlas : new BitmapTextureAtlas[] { atlasBkg, atlas_nighttop, atlas_light, atlas_light_alpha, atlas_light1, atlas_light2,
					atlas_fireplace, atlas_fire, atlas_fog, atlas_fogtop, atlas_rain, atlas_petals, atlas_giraffe, atlas_lizard, atlas_tiger })
				if(atlas!=null) { atlas.unload(); atlas.clearTextureAtlasSources(); }
	
		}		
		else
		{
			// Each atlas follows the same steps: create it, place one image at 0,0, then load it
			// into the texture manager. f4.png is loaded twice, for smoke here and for fire
			// further down.
			atlas10 = new BitmapTextureAtlas(this.getTextureManager(), 48, 48, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region_smoke = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas10, this, "f4.png", 0, 0);
			atlas10.load();

			atlas9 = new BitmapTextureAtlas(this.getTextureManager(), 2048, 1200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Any mfore value other than 0 or 1 falls to the third frame image.
			if(mfore == 0)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "main_frame.png", 0, 0);
			else if(mfore == 1)
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "main_frame2.png", 0, 0);
			else
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "main_frame3.png", 0, 0);
			atlas9.load();

			atlas5 = new BitmapTextureAtlas(this.getTextureManager(), 2048, 739, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Same three-way choice for the sky, driven by mback.
			if(mback == 0)
				regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas5, this, "back1.png", 0, 0);
			else if(mback == 1)
				regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas5, this, "back2.png", 0, 0);
			else
				regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas5, this, "back3.png", 0, 0);
			atlas5.load();

			atlas6 = new BitmapTextureAtlas(this.getTextureManager(), 90, 90, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionSplash = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas6, this, "splash1.png", 0, 0);
			atlas6.load();

			atlas2 = new BitmapTextureAtlas(this.getTextureManager(), 32,32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionTouchFlow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, this, "flow.png", 0, 0);
			atlas2.load();
			
			atlas1 = new BitmapTextureAtlas(this.getTextureManager(), 32,32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, this, "particle.png", 0, 0);
			atlas1.load();

			atlasBkg = new BitmapTextureAtlas(this.getTextureManager(), 682, 367, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionWater = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBkg, this, "water.png", 0, 0);
			atlasBkg.load();
			
			// Night textures are loaded only when night mode is on. LoadResources builds the night
			// sprites under the same condition, so their regions exist whenever they are used.
			if(nightmode == true)
			{
				atlas_nighttop = new BitmapTextureAtlas(this.getTextureManager(), 2048, 1200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_nighttop = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_nighttop, this, "night_top.png", 0, 0);
				atlas_nighttop.load();
				
				atlas_light = new BitmapTextureAtlas(this.getTextureManager(), 2048, 1200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_light = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light, this, "light_glow_off.png", 0, 0);
				atlas_light.load();
				
				atlas_light_alpha = new BitmapTextureAtlas(this.getTextureManager(), 2048, 1200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_lightalpha = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light_alpha, this, "light_glow_on.png", 0, 0);
				atlas_light_alpha.load();
			}
				
			

			// Light textures load only when the light switch is on. The choice follows mlight, and
			// LoadResources attaches the matching light entity.
			if(light == true)
			{
				if(mlight == 0)
				{
					atlas11 = new BitmapTextureAtlas(this.getTextureManager(), 512, 8, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					regionSunRay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas11, this, "sun_ray.png", 0, 0);
					atlas11.load();
				}
				
				if(mlight == 1)
				{
					atlas_light1 = new BitmapTextureAtlas(this.getTextureManager(), 2048, 1200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					region_light1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light1, this, "sun_light1.png", 0, 0);
					atlas_light1.load();
				}
				else
				{
					atlas_light2 = new BitmapTextureAtlas(this.getTextureManager(), 2048, 1200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					region_light2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light2, this, "sun_light1.png", 0, 0);
					atlas_light2.load();
				}
			}
			atlas_fireplace = new BitmapTextureAtlas(this.getTextureManager(), 261, 150, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region_fireplace = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fireplace, this, "fireplace.png", 0, 0);
			atlas_fireplace.load();
			
			atlas_fire = new BitmapTextureAtlas(this.getTextureManager(), 48, 48, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region_fire = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fire, this, "f4.png", 0, 0);
			atlas_fire.load();
			
			// Fog textures load only for weather style 0. The rain and petal atlases below load
			// regardless of the weather setting.
			if(mweather == 0)
			{
				atlas_fog = new BitmapTextureAtlas(this.getTextureManager(), 593, 465, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_fog = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fog, this, "cloudmrng_2.png", 0, 0);
				atlas_fog.load();
	
				atlas_fogtop = new BitmapTextureAtlas(this.getTextureManager(), 410, 205, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_fogtop = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_fogtop, this, "fogtop.png", 0, 0);
				atlas_fogtop.load();
			}
			
			atlas_rain = new BitmapTextureAtlas(this.getTextureManager(), 30, 200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region_rain = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_rain, this, "drop.png", 0, 0);
			atlas_rain.load();
			
			atlas_petals = new BitmapTextureAtlas(this.getTextureManager(), 96, 73, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region_petals = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_petals, this, "autmn_leaf_1.png", 0, 0);
			atlas_petals.load();
			
			// Tiled regions split each sheet into the column and row counts declared in the
			// fields. Each animal sheet loads only when its switch is on, and LoadResources checks
			// the same switch before building the sprite.
			if(giraffe == true)
			{
				atlas_giraffe = new BitmapTextureAtlas(this.getTextureManager(), 2003, 846, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_giraffe = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_giraffe, this.getAssets(), "giraffe1.png", 0, 0, SPR_COLUMN1, SPR_ROW1);
				atlas_giraffe.load();
			}
			
			if(lizard == true)
			{
				atlas_lizard = new BitmapTextureAtlas(this.getTextureManager(), 604, 453, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_lizard = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_lizard, this.getAssets(), "lizard.png", 0, 0, SPR_COLUMN2, SPR_ROW2);
				atlas_lizard.load();
			}
			
			if(tiger == true)
			{
				atlas_tiger = new BitmapTextureAtlas(this.getTextureManager(), 1988, 1136, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				region_tiger = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_tiger, this.getAssets(), "tiger.png", 0, 0, SPR_COLUMN3, SPR_ROW3);
				atlas_tiger.load();
			}
	
			// Sounds load from sfx/. If either file fails, the stack trace is printed and loading
			// continues.
			SoundFactory.setAssetBasePath("sfx/");

			try 
			{
				sound_tiger = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "lion_tiger_or_other_large_cat_growl_002.mp3");
				sound_lizard = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "animals077.mp3");
			} 
			catch (final IOException e) 
			{ e.printStackTrace(); }
		}
	}

	/**
	 * With Unload set, every entity this method can create is detached and its field cleared.
	 * Otherwise the scene is rebuilt from the current settings and the regions that AtlasesLoad
	 * prepared. Rebuild callers unload first so no layer appears twice.
	 */
	void LoadResources(boolean Unload)
	{
		// Each null check lets the unload run even when a feature was off and its entity was never
		// made.
		if(Unload == true)
		{
			if(spriteBkg_back!=null) {spriteBkg_back.detachSelf(); spriteBkg_back = null; }
			if(spriteSky!=null) {spriteSky.detachSelf(); spriteSky = null; }
			if(particleWaterfall!=null) {particleWaterfall.detachSelf(); particleWaterfall = null; }
			if(particleWaterfall1!=null) {particleWaterfall1.detachSelf(); particleWaterfall1 = null; }
			if(particleSunRays!=null) {particleSunRays.detachSelf(); particleSunRays = null; }
			if(touchEffect!=null) { touchEffect.detachSelf(); touchEffect = null; }
			if(spriteWater!=null) { spriteWater.detachSelf(); spriteWater = null; }
			if(particle_smoke!=null) { particle_smoke.detachSelf(); particle_smoke = null; }
			if(sprite_nighttop!=null) { sprite_nighttop.detachSelf(); sprite_nighttop = null; }
			if(sprite_light!=null) { sprite_light.detachSelf(); sprite_light = null; }
			if(sprite_lightalpha!=null) { sprite_lightalpha.detachSelf(); sprite_lightalpha = null; }
			if(sprite_nightmode!=null) { sprite_nightmode.detachSelf(); sprite_nightmode = null; }
			if(sprite_fireplace!=null) { sprite_fireplace.detachSelf(); sprite_fireplace = null; }
			if(particlefire!=null) { particlefire.detachSelf(); particlefire = null; }
			for(int i = 0; i < 5; i++) if(spritefog[i]!=null) { spritefog[i].detachSelf(); spritefog[i] = null; }
			if(sprite_fogtop!=null) { sprite_fogtop.detachSelf(); sprite_fogtop = null; }
			if(particlerain!=null) { particlerain.detachSelf(); particlerain = null; }
			if(particlePetals!=null) { particlePetals.detachSelf(); particlePetals = null; }
			// The lizard and tiger are unregistered as touch areas before detaching, so the scene
			// stops routing touches to them. The giraffe is never registered.
			if(sprite_lizard!=null) { mScene.unregisterTouchArea(sprite_lizard); sprite_lizard.detachSelf(); sprite_lizard = null; }
			if(sprite_giraffe!=null) { sprite_giraffe.detachSelf(); sprite_giraffe = null; }
			if(sprite_tiger!=null) { mScene.unregisterTouchArea(sprite_tiger); sprite_tiger.detachSelf(); sprite_tiger = null; }
		}
		else
		{
			// The update handler recomputes this offset every frame from the camera position. It
			// starts from zero here.
			ShaderWavedDeformSquare.getInstance().setOffset(0);
			//Start Background
			float mWidth = 2f*screenHeight, mHeight = screenHeight; int mZIndex = 50; float mCoordY = 0;
			// The background is 2 × screenHeight wide and screenHeight tall (1920 high gives 3840
			// × 1920). Every other position below is a fraction of this size.
			spriteBkg_back = new Sprite(0,0, mWidth, mHeight, this.regionBkg_back, this.getVertexBufferObjectManager());
			spriteBkg_back.setZIndex(mZIndex);
			mScene.attachChild(spriteBkg_back);
			mCamera.setBoundsEnabled(true);
			// X bounds run from 0 to the background width and both Y bounds are half the screen
			// height. The view can only slide sideways across the background, and its vertical
			// center stays pinned.
			mCamera.setBounds(0, screenHeight/2, spriteBkg_back.getWidth(), screenHeight/2);
			//End Background
			
			//Start Sky
			mWidth = spriteBkg_back.getWidth(); mHeight = screenHeight*0.6f; mZIndex = 5; mCoordY = 0;
			// The sky spans the full background width and the top 60% of the height. With z 5 it
			// sits behind the frame at 50.
			spriteSky = new Sprite(0,0, mWidth, mHeight, this.regionSky, this.getVertexBufferObjectManager());
			spriteSky.setZIndex(mZIndex);
			mScene.attachChild(spriteSky);
			//End Sky
			
			//Start Water center	
			mWidth = 0.41162f*spriteBkg_back.getWidth(); mHeight = 0.2816666f*spriteBkg_back.getHeight(); mZIndex = 0; mCoordY = 0.4216666f*spriteBkg_back.getHeight();
			// The water is placed by fractions of the background. At 3840 × 1920 it sits at x ≈
			// 832, y ≈ 810, about 1581 × 541 in size. With z 0 it is the lowest layer, and it is
			// drawn through the wave shader.
			spriteWater = new Sprite(0.21679f*spriteBkg_back.getWidth(), mCoordY,  mWidth, mHeight, this.regionWater, this.getVertexBufferObjectManager());
			spriteWater.setZIndex(mZIndex);
			mScene.attachChild(spriteWater);
			// The shader is given the current size again because onSurfaceChanged may have changed
			// it since onCreateResources.
			ShaderWavedDeformSquare.getInstance().setup(screenWidth, screenHeight);
			spriteWater.setShaderProgram(ShaderWavedDeformSquare.getInstance());
			//END Water Center

			//Start Paricle Waterfall
			particleWaterfall = new ParticleWaterfall(true, 0, 0.77148437f*spriteBkg_back.getWidth(), 0, screenWidth, screenHeight, false, this.regionSplash, this.getVertexBufferObjectManager(), 0.25f*screenWidth);
			particleWaterfall.setZIndex(10);
			mScene.attachChild(particleWaterfall);
			//End Particle Waterfall

			//Start Particle Waterfall LEFT
			particleWaterfall1 = new ParticleWaterfall(true, 0, 0.36816406f*spriteBkg_back.getWidth(), 0, screenWidth, screenHeight, false, this.regionSplash, this.getVertexBufferObjectManager(), 0.33f*screenWidth);
			particleWaterfall1.setZIndex(15);
			mScene.attachChild(particleWaterfall1);
			//End Particle Waterfall LEFT
					
			particle_smoke = new ParticleSmoke(true, 0.393554f*spriteBkg_back.getWidth(), 0.5325f*spriteBkg_back.getHeight(), this.region_smoke, this.getVertexBufferObjectManager(), screenWidth);
			particle_smoke.setZIndex(15);
			mScene.attachChild(particle_smoke);

			// At most one light entity is created: sun rays for mlight 0, or a pulsing
			// full-background sprite using region_light1 (mlight 1) or region_light2.
			if(light == true)
			{
				if(mlight == 0)
				{
					particleSunRays = new ParticleSunRays(screenWidth, screenHeight, this.regionSunRay, this.getVertexBufferObjectManager());
					particleSunRays.setZIndex(150);
					mScene.attachChild(particleSunRays);
				}
				else if(mlight == 1)
				{
					// Each frame the alpha moves by 1: down while the flag is true and the value
					// is at least 35, up until it reaches 250. The flag flips at each end, so one
					// round trip takes about 430 frames. The scale follows as alpha/500 + 1, from
					// about 1.07 at 35 to 1.5 at 250.
					sprite_lightalpha = new  Sprite(0,0, spriteBkg_back.getWidth(), spriteBkg_back.getHeight(), this.region_light1, this.getVertexBufferObjectManager())
					{
						// Direction of the pulse: true means fading down.
						boolean alpha = true;
	
						@Override protected void onManagedUpdate(float pSecondsElapsed) 
						{
							if(alpha == true)
							{
								if(getAlpha()>=35)
									setAlpha(getAlpha()-1);
								else
									alpha = false;
							}
							else
							{
								if(getAlpha()>=250)
									alpha = true;
								else
									setAlpha(getAlpha()+1);
							}
							this.setScale(getAlpha()/500.0f+1);
							super.onManagedUpdate(pSecondsElapsed);
						}
					};
					sprite_lightalpha.setZIndex(60);
					mScene.attachChild(sprite_lightalpha);
				}
				else
				{
					// Same pulse and scale as above, using the second light region.
					sprite_lightalpha = new  Sprite(0,0, spriteBkg_back.getWidth(), spriteBkg_back.getHeight(), this.region_light2, this.getVertexBufferObjectManager())
					{
						boolean alpha = true;
	
						@Override protected void onManagedUpdate(float pSecondsElapsed) 
						{
							if(alpha == true)
							{
								if(getAlpha()>=35)
									setAlpha(getAlpha()-1);
								else
									alpha = false;
							}
							else
							{
								if(getAlpha()>=250)
									alpha = true;
								else
									setAlpha(getAlpha()+1);
							}
							this.setScale(getAlpha()/500.0f+1);
							super.onManagedUpdate(pSecondsElapsed);
						}
					};
					sprite_lightalpha.setZIndex(60);
					mScene.attachChild(sprite_lightalpha);
				}
			}
			
			// Night mode stacks three full-background layers at z 60: the night overlay, the
			// glow-off image, and the glow-on image, which pulses like the light sprite but keeps
			// its scale.
			if(nightmode == true)
			{
				sprite_nighttop = new Sprite(0, 0, spriteBkg_back.getWidth(), spriteBkg_back.getHeight(), region_nighttop, this.getVertexBufferObjectManager());
				sprite_nighttop.setZIndex(60);
				mScene.attachChild(sprite_nighttop);
				
				sprite_light = new Sprite(0, 0, spriteBkg_back.getWidth(), spriteBkg_back.getHeight(), region_light, this.getVertexBufferObjectManager());
				sprite_light.setZIndex(60);
				mScene.attachChild(sprite_light);
				
				sprite_nightmode = new Sprite(0, 0, spriteBkg_back.getWidth(), spriteBkg_back.getHeight(), region_lightalpha, this.getVertexBufferObjectManager())
				{
					boolean alpha = true;
	
					@Override	protected void onManagedUpdate(float pSecondsElapsed) 
					{
						if(alpha == true)
						{
							if(getAlpha()>=35)
								setAlpha(getAlpha()-1);
							else
								alpha = false;
						}
						else
						{
							if(getAlpha()>=250)
								alpha = true;
							else
								setAlpha(getAlpha()+1);
						}
						super.onManagedUpdate(pSecondsElapsed);
					}
				};
				sprite_nightmode.setZIndex(60);
				mScene.attachChild(sprite_nightmode);
			}

			// The fireplace is scaled by screenWidth / 675. On a 1080-wide screen that is 1.6, so
			// a region 261 wide becomes 417.6.
			sprite_fireplace = new Sprite(0.7265625f*spriteBkg_back.getWidth(), 0.7316666f*spriteBkg_back.getHeight(), region_fireplace.getWidth()*(screenWidth/675.0f), region_fireplace.getHeight()*(screenWidth/675.0f), region_fireplace, this.getVertexBufferObjectManager());
			sprite_fireplace.setZIndex(60);
			mScene.attachChild(sprite_fireplace);
			
			// The fire is placed a third of the way across and a quarter of the way down the
			// fireplace. Its scale is screenHeight / 50 (1920 gives 38.4).
			particlefire = new particleFire(0.7265625f*spriteBkg_back.getWidth()+sprite_fireplace.getWidth()/3.0f, 0.7316666f*spriteBkg_back.getHeight()+sprite_fireplace.getHeight()/4.0f, region_fire, this.getVertexBufferObjectManager(), screenHeight);
			particlefire.setScale(screenHeight/50.0f);
			particlefire.setZIndex(60);
			mScene.attachChild(particlefire);

			// When weather is off, no weather entity is created, although the rain and petal
			// textures are still loaded.
			if(weather == true)
			{
				if(mweather == 0)
				{
					// Five fog sprites are placed at z 200, the highest in the scene, above the
					// fog-top layer at 180.
					for(int i=0; i < 5; i++)
					{
						spritefog[i] = new SpriteFog(spriteBkg_back.getWidth(), spriteBkg_back.getHeight(), this.region_fog, this.getVertexBufferObjectManager());	
						spritefog[i].setZIndex(200);
						mScene.attachChild(spritefog[i]);
					}
	
					sprite_fogtop = new Sprite(0,0, spriteBkg_back.getWidth(), spriteBkg_back.getHeight(), this.region_fogtop, this.getVertexBufferObjectManager());
					sprite_fogtop.setZIndex(180);
					mScene.attachChild(sprite_fogtop);
				}
				else if(mweather == 1)
				{
					// Rain goes on the HUD so it stays fixed to the screen while the background
					// scrolls.
					particlerain = new ParticleRain(screenWidth, screenHeight, region_rain, this.getVertexBufferObjectManager());
					mhud.attachChild(particlerain);
					mCamera.setHUD(mhud);
				}
				else
				{
					particlePetals = new ParticlePetals(screenWidth,screenHeight,spriteBkg_back.getWidth(),-10, region_petals, this.getVertexBufferObjectManager(), 2);
					particlePetals.setZIndex(180);
					mScene.attachChild(particlePetals);
				}
			}
			
			if(lizard == true)
			{
				// Every 500 update calls the lizard plays its frames once at 200 ms each, and
				// makes its sound if sound is on. The counter counts frames, not seconds, so the
				// gap depends on frame rate.
				sprite_lizard = new AnimatedSprite(0.15285157f*spriteBkg_back.getWidth(), 0.313f*spriteBkg_back.getHeight(), region_lizard, this.getVertexBufferObjectManager()){
			  		int time = 0;
			  		@Override protected void onManagedUpdate(float pSecondsElapsed) 
					{
			  			time ++;
			  			if(time >= 500)
			  			{
			  				animate(200, false);
			  				if(animal_soundOnOff == true)
			  					sound_lizard.play();
			  				time = 0;
			  			}
			  			super.onManagedUpdate(pSecondsElapsed);
					}
					
					// A touch restarts the animation only if it has stopped, but the sound plays
					// on every touch while sound is on.
					@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
					{
						 if(sprite_lizard.isAnimationRunning()==false) animate(200, false); 
						 if(animal_soundOnOff == true) sound_lizard.play(); 
						 return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					}
				};
		  		// The sprite is scaled by screenHeight / 800 (1920 gives 2.4). Registering it as a
		  		// touch area is what makes onAreaTouched fire.
		  		sprite_lizard.setScale(screenHeight/800.0f);
				sprite_lizard.setZIndex(90);
				mScene.attachChild(sprite_lizard);
				mScene.registerTouchArea(sprite_lizard);
			}
			
			if(giraffe == true)
			{
				// The giraffe's top is set so its frame ends at 90% of the background height: at
				// 1920 high that is 1728 minus the frame height. It starts one frame width beyond
				// the right edge.
				float r = spriteBkg_back.getHeight()*0.9f-region_giraffe.getHeight(); 
				sprite_giraffe = new AnimatedSprite(spriteBkg_back.getWidth()+region_giraffe.getWidth(), r, region_giraffe, this.getVertexBufferObjectManager())
				{
					int time = 0; boolean mtime = true;

			  		// While walking, the giraffe moves left by screenWidth / 300 pixels per frame
			  		// (integer division, 1080 gives 3). Once it is fully off the left side, it
			  		// jumps past the right edge plus a third of a frame and waits 500 frames
			  		// before walking again.
			  		@Override protected void onManagedUpdate(float pSecondsElapsed) 
					{
			  			if(mtime == true)
			  				setX(getX()-screenWidth/300);
			  			else
			  			{
			  				time ++;
				  			if(time >= 500)
				  			{
				  				time = 0;
				  				mtime = true;
				  			}	
			  			}
			  			if(getX() < -region_giraffe.getWidth())
			  			{
			  				setX(spriteBkg_back.getWidth()+region_giraffe.getWidth()+region_giraffe.getWidth()/3.0f);
			  				mtime = false;
			  			}

			  			super.onManagedUpdate(pSecondsElapsed);
					}
				};
				sprite_giraffe.setScale(screenHeight/600.0f);
				sprite_giraffe.setZIndex(110);
				mScene.attachChild(sprite_giraffe);
				// The giraffe's leg animation loops continuously at 200 ms per frame, separate
				// from the walking motion.
				sprite_giraffe.animate(200);
			}
			 
			if(tiger == true)
			{
				// The tiger's frame ends at 75% of the background height. Its timed and touched
				// behavior matches the lizard's, with the growl sound.
				float r = spriteBkg_back.getHeight()*0.75f-region_tiger.getHeight();
				sprite_tiger = new AnimatedSprite(0.27f*spriteBkg_back.getWidth(),r, region_tiger, this.getVertexBufferObjectManager()){
			  		int time = 0;
			  		@Override protected void onManagedUpdate(float pSecondsElapsed) 
					{
			  			time ++;
			  			if(time >= 500)
			  			{
			  				animate(200, false);
			  				if(animal_soundOnOff == true)
			  					sound_tiger.play();
			  				time = 0;
			  			}
			  			super.onManagedUpdate(pSecondsElapsed);
					}
			  		@Override	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						 if(sprite_tiger.isAnimationRunning()==false) animate(200, false); if(animal_soundOnOff == true) sound_tiger.play(); return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					};
				};
				
		  		sprite_tiger.setScale(screenHeight/800.0f);
				sprite_tiger.setZIndex(100);
				mScene.attachChild(sprite_tiger);
				mScene.registerTouchArea(sprite_tiger);
			}

			// Flow is used for mtouch 1 and shine for any other value, at z 75. If touch is off,
			// no effect exists and _onTouch skips it.
			if(touchOnOff == true)
			{
				if(mtouch == 1)
				{
					touchEffect = new TouchFlow(this.regionTouchFlow, this.getVertexBufferObjectManager());
					touchEffect.setZIndex(75);
					mScene.attachChild(touchEffect);
					Log.e("touch flow:::::::::::::", "touch flow:::::::::::::");
				}
				else
				{
					touchEffect = new TouchShine(screenWidth, this.regionTouchShine, this.getVertexBufferObjectManager());
					touchEffect.setZIndex(75);
					mScene.attachChild(touchEffect);
					Log.e("touch shine:::::::::::::", "touch shine:::::::::::::");
				}
			}

			// Z indices only change the draw order after the children are sorted, so this runs
			// once all layers are attached.
			mScene.sortChildren();
		}
	}

	/**
	 * The handler extends FPSLogger but replaces onUpdate without calling super, so it acts only
	 * as a per-frame hook. It is registered before the scene exists and uses mScene only once a
	 * request flag is set.
	 */
	@Override public void onCreateScene(final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception
	{
		this.mEngine.registerUpdateHandler(new FPSLogger()
		{
			@Override	public void reset() { }
			
			@Override
			public void onUpdate(float pSecondsElapsed) 
			{
				if(spriteBkg_back!=null)
				{
					// The shader offset is the scroll expressed as a fraction of the background
					// width. With width 1080, center 1500 and background 3840, it is (540 − 1500)
					// / 3840 = −0.25.
					ShaderWavedDeformSquare.getInstance().setOffset((screenWidth/2 - mCamera.getCenterX())/spriteBkg_back.getWidth());
				}
					
				// Scene graph changes driven by these flags run here on the update thread, and
				// each flag is cleared once its work is done. rebuild remakes the whole scene with
				// the textures that the settings now choose.
				if(rebuild == true)
				{
					// Textures are released and reloaded first so that the entities built next use
					// the regions of the new atlases.
					AtlasesLoad(true);
					AtlasesLoad(false);
					LoadResources(true);
					LoadResources(false);
					rebuild = false;
				}

				// Only the touch effect is swapped. In this path the new effect gets z 55, while
				// LoadResources uses 75.
				if(touch_var == true)
				{
					if(touchEffect!=null) { touchEffect.detachSelf(); touchEffect = null; }
					
					if(touchOnOff == true)
					{
						if(mtouch == 1)
						{
							touchEffect = new TouchFlow(JungleLiveWallpaper.this.regionTouchFlow, JungleLiveWallpaper.this.getVertexBufferObjectManager());
							touchEffect.setZIndex(55);
							mScene.attachChild(touchEffect);
							Log.e("touch flow:::::::::::::", "touch flow:::::::::::::");
						}
						else
						{
							touchEffect = new TouchShine(screenWidth, JungleLiveWallpaper.this.regionTouchShine, JungleLiveWallpaper.this.getVertexBufferObjectManager());
							touchEffect.setZIndex(55);
							mScene.attachChild(touchEffect);
							Log.e("touch shine:::::::::::::", "touch shine:::::::::::::");
						}
					}
					
					touch_var = false;
					mScene.sortChildren();
				}
				
				// Daylight layers are detached and their atlases unloaded and cleared before the
				// night textures and sprites are created.
				if(nightmode_var == true)
				{
					if(particleSunRays!=null) {particleSunRays.detachSelf(); particleSunRays = null; }
					if(sprite_lightalpha!=null) { sprite_lightalpha.detachSelf(); sprite_lightalpha = null; }
					if(atlas_light1!=null) { atlas_light1.unload(); atlas_light1.clearTextureAtlasSources(); }
					if(atlas_light2!=null) { atlas_light2.unload(); atlas_light2.clearTextureAtlasSources(); }
					if(atlas11!=null) { atlas11.unload(); atlas11.clearTextureAtlasSources(); }
					
					// New night layers are built only when night mode is on.
					// onSharedPreferenceChanged sets this flag only in that case.
					if(nightmode == true)
					{
						atlas_nighttop = new BitmapTextureAtlas(JungleLiveWallpaper.this.getTextureManager(), 2048, 1200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
						region_nighttop = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_nighttop, JungleLiveWallpaper.this, "night_top.png", 0, 0);
						atlas_nighttop.load();
						
						atlas_light = new BitmapTextureAtlas(JungleLiveWallpaper.this.getTextureManager(), 2048, 1200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
						region_light = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light, JungleLiveWallpaper.this, "light_glow_off.png", 0, 0);
						atlas_light.load();
						
						atlas_light_alpha = new BitmapTextureAtlas(JungleLiveWallpaper.this.getTextureManager(), 2048, 1200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
						region_lightalpha = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light_alpha, JungleLiveWallpaper.this, "light_glow_on.png", 0, 0);
						atlas_light_alpha.load();
			
						sprite_nighttop = new Sprite(0, 0, spriteBkg_back.getWidth(), spriteBkg_back.getHeight(), region_nighttop, JungleLiveWallpaper.this.getVertexBufferObjectManager());
						sprite_nighttop.setZIndex(60);
						mScene.attachChild(sprite_nighttop);
						
						sprite_light = new Sprite(0, 0, spriteBkg_back.getWidth(), spriteBkg_back.getHeight(), region_light, JungleLiveWallpaper.this.getVertexBufferObjectManager());
						sprite_light.setZIndex(60);
						mScene.attachChild(sprite_light);
						
						sprite_nightmode = new Sprite(0,0, spriteBkg_back.getWidth(), spriteBkg_back.getHeight(), region_lightalpha, JungleLiveWallpaper.this.getVertexBufferObjectManager())
						{
							boolean alpha = true;
		
							@Override	protected void onManagedUpdate(float pSecondsElapsed) 
							{
								if(alpha == true)
								{
									if(getAlpha()>=35)
										setAlpha(getAlpha()-1);
									else
										alpha = false;
								}
								else
								{
									if(getAlpha()>=250)
										alpha = true;
									else
										setAlpha(getAlpha()+1);
								}
								super.onManagedUpdate(pSecondsElapsed);
							}
						};
						sprite_nightmode.setZIndex(60);
						mScene.attachChild(sprite_nightmode);
						
						mScene.sortChildren();
					}
					nightmode_var = false;
				}
				
				// Night layers are detached and their atlases unloaded and cleared, and the light
				// shown before is detached and its atlases unloaded, before the light chosen by
				// mlight is loaded and attached.
				if(light_var == true)
				{
					if(sprite_nighttop!=null) { sprite_nighttop.detachSelf(); sprite_nighttop = null; }
					if(sprite_light!=null) { sprite_light.detachSelf(); sprite_light = null; }
					if(sprite_nightmode!=null) { sprite_nightmode.detachSelf(); sprite_nightmode = null; }
					if(atlas_nighttop!=null) { atlas_nighttop.unload(); atlas_nighttop.clearTextureAtlasSources(); }
					if(atlas_light!=null) { atlas_light.unload(); atlas_light.clearTextureAtlasSources(); }
					if(atlas_light_alpha!=null) { atlas_light_alpha.unload(); atlas_light_alpha.clearTextureAtlasSources(); }
					if(atlas_light1!=null) { atlas_light1.unload(); atlas_light1.clearTextureAtlasSources(); }
					if(atlas_light2!=null) { atlas_light2.unload(); atlas_light2.clearTextureAtlasSources(); }
					if(atlas11!=null) { atlas11.unload(); atlas11.clearTextureAtlasSources(); }
					if(particleSunRays!=null) {particleSunRays.detachSelf(); particleSunRays = null; }
					if(sprite_lightalpha!=null) { sprite_lightalpha.detachSelf(); sprite_lightalpha = null; }
					
					// For mlight 0 the sun-ray atlas is loaded. The if/else that follows loads the
					// first light atlas for 1 and the second for any other value.
					if(mlight == 0)
					{
						atlas11 = new BitmapTextureAtlas(JungleLiveWallpaper.this.getTextureManager(), 512, 8, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
						regionSunRay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas11, JungleLiveWallpaper.this, "sun_ray.png", 0, 0);
						atlas11.load();
					}
					
					if(mlight == 1)
					{
						atlas_light1 = new BitmapTextureAtlas(JungleLiveWallpaper.this.getTextureManager(), 2048, 1200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
						region_light1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light1, JungleLiveWallpaper.this, "sun_light1.png", 0, 0);
						atlas_light1.load();
					}
					else
					{
						atlas_light2 = new BitmapTextureAtlas(JungleLiveWallpaper.this.getTextureManager(), 2048, 1200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
						region_light2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light2, JungleLiveWallpaper.this, "sun_light1.png", 0, 0);
						atlas_light2.load();
					}
					
					// Exactly one light entity is attached, chosen by mlight as in LoadResources.
					if(mlight == 0)
					{
						particleSunRays = new ParticleSunRays(screenWidth, screenHeight, JungleLiveWallpaper.this.regionSunRay, JungleLiveWallpaper.this.getVertexBufferObjectManager());
						particleSunRays.setZIndex(150);
						mScene.attachChild(particleSunRays);
					}
					else if(mlight == 1)
					{
						sprite_lightalpha = new  Sprite(0,0, spriteBkg_back.getWidth(), spriteBkg_back.getHeight(), region_light1, JungleLiveWallpaper.this.getVertexBufferObjectManager())
						{
							boolean alpha = true;
		
							@Override protected void onManagedUpdate(float pSecondsElapsed) 
							{
								if(alpha == true)
								{
									if(getAlpha()>=35)
										setAlpha(getAlpha()-1);
									else
										alpha = false;
								}
								else
								{
									if(getAlpha()>=250)
										alpha = true;
									else
										setAlpha(getAlpha()+1);
								}
								this.setScale(getAlpha()/500.0f+1);
								super.onManagedUpdate(pSecondsElapsed);
							}
						};
						sprite_lightalpha.setZIndex(60);
						mScene.attachChild(sprite_lightalpha);
					}
					else
					{
						sprite_lightalpha = new  Sprite(0,0, spriteBkg_back.getWidth(), spriteBkg_back.getHeight(), region_light2, JungleLiveWallpaper.this.getVertexBufferObjectManager())
						{
							boolean alpha = true;
		
							@Override protected void onManagedUpdate(float pSecondsElapsed) 
							{
								if(alpha == true)
								{
									if(getAlpha()>=35)
										setAlpha(getAlpha()-1);
									else
										alpha = false;
								}
								else
								{
									if(getAlpha()>=250)
										alpha = true;
									else
										setAlpha(getAlpha()+1);
								}
								this.setScale(getAlpha()/500.0f+1);
								super.onManagedUpdate(pSecondsElapsed);
							}
						};
						sprite_lightalpha.setZIndex(60);
						mScene.attachChild(sprite_lightalpha);
					}
				
					// The flag is cleared before sorting, so the work runs once per request.
					light_var = false;
					
					mScene.sortChildren();
				}
			}
		});

		// The scene is created before LoadResources(false), which attaches to it and needs the
		// regions loaded in onCreateResources.
		mScene = new Scene();
		LoadResources(false);

		// The engine receives the built scene and can start drawing.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
	}

	/**
	 * When the surface size differs from the stored size, the size is saved and every entity is
	 * rebuilt to fit. Textures are kept. The camera is then resized and pointed back at the middle
	 * of the first screen.
	 */
	@Override public void onSurfaceChanged(final GLState pGLState, final int pWidth, final int pHeight) 
	{
		if((screenWidth != pWidth) || (screenHeight != pHeight))
		{
			screenWidth = pWidth;
			screenHeight = pHeight;
	
			LoadResources(true);
			LoadResources(false);
		}

		mCamera.setSurfaceSize(0, 0, pWidth, pHeight);
		mCamera.setCenter(screenWidth/2, screenHeight/2);
		mhud.setPosition(0, 0);

		super.onSurfaceChanged(pGLState, pWidth, pHeight);
	}
	
	/**
	 * Everything is already attached in onCreateScene, so this step only reports completion.
	 */
	@Override public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	/**
	 * Reads every setting, then asks the update handler for the change that the key needs: the
	 * touch effect, the night layers, the light, or a rebuild of the scene. The sound switch
	 * needs none, and the empty key at start needs none either.
	 */
	@Override public void onSharedPreferenceChanged(SharedPreferences prefs, String key) 
	{
		// Every call rereads all settings, so the fields always match the whole store. List
		// settings are stored as strings and parsed as int, and a non-numeric string makes
		// parseInt throw.
		mback = Integer.parseInt(prefs.getString("BackgroundPref", "0"));
		mfore = Integer.parseInt(prefs.getString("ForegroundPref", "0"));
		touchOnOff = prefs.getBoolean("TouchOnOffPref", true);
		mtouch = Integer.parseInt(prefs.getString("TouchPref", "0"));
		weather = prefs.getBoolean("WeatherOnOffPref", false);
		mweather = Integer.parseInt(prefs.getString("WeatherPref", "0"));
		light = prefs.getBoolean("SunLightOnOffPref", false);
		mlight = Integer.parseInt(prefs.getString("LightPref", "0"));
		nightmode = prefs.getBoolean("NightOnOffPref", false);
		giraffe = prefs.getBoolean("GiraffeOnOffPref", false);
		tiger = prefs.getBoolean("TigerOnOffPref", true);
		lizard = prefs.getBoolean("LizardOnOffPref", true);
		animal_soundOnOff = prefs.getBoolean("SoundOnOffPref", false);

		// Only the first matching branch applies. Turning night on sets just nightmode_var.
		// Turning night off fails the second test and reaches the last branch, which asks for a
		// rebuild. Changing LightPref while light is off matches no branch, so nothing is rebuilt.
		if("TouchOnOffPref".equals(key) || "TouchPref".equals(key))
			touch_var = true;
		else if("NightOnOffPref".equals(key) && nightmode)
			nightmode_var = true;
		else if(("SunLightOnOffPref".equals(key) || "LightPref".equals(key)) && light)
			light_var = true;
		else if("BackgroundPref".equals(key) || "ForegroundPref".equals(key) || "WeatherOnOffPref".equals(key)
				|| "WeatherPref".equals(key) || "GiraffeOnOffPref".equals(key) || "TigerOnOffPref".equals(key)
				|| "LizardOnOffPref".equals(key) || "NightOnOffPref".equals(key) || "SunLightOnOffPref".equals(key))
			rebuild = true;
	}
}
