/*
 * Robolectric tests of the running wallpaper service. Each test writes settings into the
 * wallpaper's preferences file, starts the service and advances the main looper clock, which
 * drives the engine's updates. It then checks the scene, camera, sprites and shader statics,
 * reading private fields by name where needed. Touches are sent through an engine's onTouchEvent,
 * and mid-run preference edits are given 100 ms to reach the scene.
 */
package com.quanotra.waterfall3d;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.drasavex.TouchFlow;
import com.drasavex.TouchShine;
import com.renroza.ShaderWavedDeformSquare;

import java.time.Duration;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	/**
	 * The same file name that the settings screen's preference manager uses.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("BeachWaterfallLiveWallpaper", 0);
	}

	private static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Waits one second of looper time so that the scene is built before any checks.
	 */
	private static JungleLiveWallpaper start() {
		JungleLiveWallpaper w = Robolectric.setupService(JungleLiveWallpaper.class);
		run(1000);
		return w;
	}

	/**
	 * A fresh engine is made for each event, and these tests rely on the event still reaching the
	 * service's shared scene.
	 */
	private static void touch(JungleLiveWallpaper w, int action, float x, float y) {
		w.onCreateEngine().onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static Scene scene(JungleLiveWallpaper w) {
		return ReflectionHelpers.getField(w, "mScene");
	}

	private static Camera camera(JungleLiveWallpaper w) {
		return ReflectionHelpers.getField(w, "mCamera");
	}

	private static int alive(Object particleSystem) {
		return ReflectionHelpers.getField(particleSystem, "mParticlesAlive");
	}

	@Test
	public void startsWithTheSceneInZOrder() {
		JungleLiveWallpaper w = start();
		Scene scene = scene(w);
		// The scene's children must be exactly these, in this index order. Giraffe, weather and
		// light layers are off by default.
		Entity[] layers = { w.spriteWater, w.spriteSky, w.particleWaterfall, w.particleWaterfall1, w.particle_smoke, w.spriteBkg_back,
				w.sprite_fireplace, w.particlefire, w.touchEffect, w.sprite_lizard, w.sprite_tiger };
		for (int i = 0; i < layers.length; i++)
			assertSame(layers[i], scene.getChildByIndex(i));
		assertEquals(layers.length, scene.getChildCount());
		assertSame(ShaderWavedDeformSquare.getInstance(), w.spriteWater.getShaderProgram());
		// The background is twice the screen height wide, for example 1600 on an 800-high screen.
		assertEquals(2f * w.screenHeight, w.spriteBkg_back.getWidth(), 0);
		assertTrue(w.touchEffect instanceof TouchShine);
		assertNotNull(w.sound_tiger);
		assertNotNull(w.sound_lizard);
		assertNull(w.sprite_giraffe);
	}

	@Test
	public void runsOnTheEnginesClock() {
		// Set before start because these settings are read when the scene is built.
		prefs().edit().putBoolean("GiraffeOnOffPref", true).putBoolean("SoundOnOffPref", true).commit();
		JungleLiveWallpaper w = start();
		float giraffeX = w.sprite_giraffe.getX(), time = ShaderWavedDeformSquare.time;
		boolean tigerPlayed = false, lizardPlayed = false;
		// Ten seconds in 100 ms steps. Animations are sampled at every step because each may stop
		// between checks. The particle limit of 135 comes from 50 a second times 2.7 s.
		for (int i = 0; i < 100; i++) {
			run(100);
			tigerPlayed |= w.sprite_tiger.isAnimationRunning();
			lizardPlayed |= w.sprite_lizard.isAnimationRunning();
		}
		assertTrue(w.sprite_giraffe.getX() < giraffeX);
		assertTrue(w.sprite_giraffe.isAnimationRunning());
		assertTrue(tigerPlayed && lizardPlayed);
		assertTrue(ShaderWavedDeformSquare.time > time);
		// Waterfall particles spawn at 30 to 50 a second and expire after 2.7 s.
		assertTrue(alive(w.particleWaterfall) > 0 && alive(w.particleWaterfall) <= 135);
	}

	@Test
	public void giraffePastTheLeftEdgeWaitsBeyondTheRightOne() {
		prefs().edit().putBoolean("GiraffeOnOffPref", true).commit();
		JungleLiveWallpaper w = start();
		// Far past the left edge. Within 100 ms the giraffe is placed beyond the background's
		// right edge, held there for 4 s, and moving again within the next 6 s.
		w.sprite_giraffe.setX(-1000);
		run(100);
		float waiting = w.sprite_giraffe.getX();
		assertTrue(waiting > w.spriteBkg_back.getWidth());
		run(4000);
		assertEquals(waiting, w.sprite_giraffe.getX(), 0);
		run(6000);
		assertTrue(w.sprite_giraffe.getX() < waiting);
	}

	@Test
	public void horizontalDragScrollsTheCameraAndTheWater() {
		JungleLiveWallpaper w = start();
		float start = camera(w).getCenterX();
		// A 100 px leftward drag moves the camera centre right by a third of the screen once it
		// has settled.
		touch(w, MotionEvent.ACTION_DOWN, 200, 100);
		touch(w, MotionEvent.ACTION_MOVE, 100, 100);
		run(3000);
		float center = camera(w).getCenterX();
		assertEquals(start + w.screenWidth / 3, center, 0.01);
		// The water offset follows the camera. On a 480-wide screen with a 1600-wide background
		// and centre 400, it is (240 - 400) / 1600 = -0.1.
		assertEquals((w.screenWidth / 2 - center) / w.spriteBkg_back.getWidth(), ShaderWavedDeformSquare.offset, 1e-6);
	}

	@Test
	public void smallDragsNullEventsAndTheBoundsKeepTheCamera() {
		JungleLiveWallpaper w = start();
		float start = camera(w).getCenterX();
		// A null event, a 5 px move and a rightward drag at the left bound must all leave the
		// camera where it is.
		w._onTouch(null);
		touch(w, MotionEvent.ACTION_DOWN, 200, 100);
		touch(w, MotionEvent.ACTION_MOVE, 195, 100);
		touch(w, MotionEvent.ACTION_MOVE, 295, 100);
		run(3000);
		assertEquals(start, camera(w).getCenterX(), 0);
		// Ten drags of 160 px on a 480-wide screen cover 1600, more than the 1120 scroll range.
		// The camera therefore stops at the background width minus half a screen.
		for (int i = 0; i < 10; i++) {
			touch(w, MotionEvent.ACTION_DOWN, 300, 100);
			touch(w, MotionEvent.ACTION_MOVE, 200, 100);
			run(3000);
		}
		assertEquals(w.spriteBkg_back.getWidth() - w.screenWidth / 2f, camera(w).getCenterX(), 0.01);
	}

	@Test
	public void touchEffectShinesAtTheTouchInSceneCoordinates() {
		JungleLiveWallpaper w = start();
		touch(w, MotionEvent.ACTION_DOWN, 200, 100);
		touch(w, MotionEvent.ACTION_MOVE, 100, 100);
		run(3000);
		// The camera's left edge in scene units, for example 400 - 240 = 160.
		float scroll = camera(w).getCenterX() - w.screenWidth / 2;
		// A touch at screen x 50 must emit particles near scene x 50 + scroll, with y unchanged
		// because the camera only scrolls sideways.
		touch(w, MotionEvent.ACTION_DOWN, 50, 300);
		run(100);
		Particle<?>[] particles = ReflectionHelpers.getField(w.touchEffect, "mParticles");
		boolean atTouch = false;
		// Only the first alive entries of the particle array are live.
		for (int i = 0; i < alive(w.touchEffect); i++)
			atTouch |= Math.abs(particles[i].getEntity().getX() - (50 + scroll)) < 10 && Math.abs(particles[i].getEntity().getY() - 300) < 10;
		assertTrue(scroll > 0 && atTouch);
	}

	@Test
	public void touchingTheTigerOrTheLizardPlaysIt() {
		prefs().edit().putBoolean("SoundOnOffPref", true).commit();
		JungleLiveWallpaper w = start();
		// A corner touch hits neither animal and starts no animation.
		touch(w, MotionEvent.ACTION_DOWN, 1, 1);
		assertFalse(w.sprite_tiger.isAnimationRunning() || w.sprite_lizard.isAnimationRunning());
		touch(w, MotionEvent.ACTION_DOWN, w.sprite_tiger.getX() + w.sprite_tiger.getWidth() / 2, w.sprite_tiger.getY() + w.sprite_tiger.getHeight() / 2);
		assertTrue(w.sprite_tiger.isAnimationRunning());
		touch(w, MotionEvent.ACTION_DOWN, w.sprite_lizard.getX() + w.sprite_lizard.getWidth() / 2, w.sprite_lizard.getY() + w.sprite_lizard.getHeight() / 2);
		assertTrue(w.sprite_lizard.isAnimationRunning());
	}

	@Test
	public void lightAndNightSettingsReachTheRunningWallpaper() {
		// Sunlight on adds the sun-ray particles to the scene.
		prefs().edit().putBoolean("SunLightOnOffPref", true).commit();
		JungleLiveWallpaper w = start();
		assertSame(scene(w), w.particleSunRays.getParent());
		// Night on drops the sun rays and adds both night sprites.
		prefs().edit().putBoolean("NightOnOffPref", true).commit();
		run(100);
		assertNull(w.particleSunRays);
		assertSame(scene(w), w.sprite_nighttop.getParent());
		assertSame(scene(w), w.sprite_nightmode.getParent());
		// With night off and light set to 1, the night top goes away and a light sprite is added
		// whose alpha changes over time, with still no sun rays.
		prefs().edit().putBoolean("NightOnOffPref", false).putString("LightPref", "1").commit();
		run(100);
		assertNull(w.sprite_nighttop);
		float alpha = w.sprite_lightalpha.getAlpha();
		run(500);
		assertNotEquals(alpha, w.sprite_lightalpha.getAlpha(), 0);
		assertSame(scene(w), w.sprite_lightalpha.getParent());
		assertNull(w.particleSunRays);
		// Sunlight off removes the light sprite.
		prefs().edit().putBoolean("SunLightOnOffPref", false).commit();
		run(100);
		assertNull(w.sprite_lightalpha);
	}

	@Test
	public void otherSettingsReachTheRunningWallpaper() {
		prefs().edit().putBoolean("GiraffeOnOffPref", true).commit();
		JungleLiveWallpaper w = start();
		Entity background = w.spriteBkg_back;
		// Sound on sets the flag, and touch setting 1 swaps in a flow effect whose particles blend
		// with GL_SRC_ALPHA as the source.
		prefs().edit().putBoolean("SoundOnOffPref", true).putString("TouchPref", "1").commit();
		run(100);
		assertTrue(w.animal_soundOnOff);
		assertTrue(w.touchEffect instanceof TouchFlow);
		Particle<?>[] flow = ReflectionHelpers.getField(w.touchEffect, "mParticles");
		assertEquals(GLES20.GL_SRC_ALPHA, (int) ReflectionHelpers.getField(flow[0].getEntity(), "mBlendFunctionSource"));
		// These changes keep the same background sprite.
		assertSame(background, w.spriteBkg_back);
		// Weather 1 with weather on puts rain on the HUD rather than the scene. Giraffe off drops
		// it, background 1 loads the back2 sky, and the background sprite is rebuilt.
		prefs().edit().putString("WeatherPref", "1").putBoolean("WeatherOnOffPref", true).putBoolean("GiraffeOnOffPref", false)
				.putString("BackgroundPref", "1").commit();
		run(100);
		assertSame(w.mhud, w.particlerain.getParent());
		assertNull(w.sprite_giraffe);
		assertTrue(w.regionSky.toString().endsWith("back2.png"));
		assertNotSame(background, w.spriteBkg_back);
		float tigerX = w.sprite_tiger.getX() + w.sprite_tiger.getWidth() / 2, tigerY = w.sprite_tiger.getY() + w.sprite_tiger.getHeight() / 2;
		// Tiger off drops the sprite. Touching its old place afterwards must not throw.
		prefs().edit().putBoolean("TigerOnOffPref", false).commit();
		run(100);
		assertNull(w.sprite_tiger);
		touch(w, MotionEvent.ACTION_DOWN, tigerX, tigerY);
	}

	@Test
	public void everyPictureAndWeatherTheSettingsChooseLoads() {
		prefs().edit().putBoolean("WeatherOnOffPref", true).commit();
		JungleLiveWallpaper w = start();
		// Weather on defaults to fog, so at least five fog sprites and a fog top are in the scene.
		assertSame(scene(w), w.spritefog[4].getParent());
		assertSame(scene(w), w.sprite_fogtop.getParent());
		// Weather 2 swaps the fog for petals, and foreground 1 loads main_frame2.
		prefs().edit().putString("WeatherPref", "2").putString("ForegroundPref", "1").commit();
		run(100);
		assertNull(w.sprite_fogtop);
		assertSame(scene(w), w.particlePetals.getParent());
		assertTrue(w.regionBkg_back.toString().endsWith("main_frame2.png"));
		// Foreground 2 loads main_frame3, and background 2 loads the back3 sky.
		prefs().edit().putString("ForegroundPref", "2").putString("BackgroundPref", "2").commit();
		run(100);
		assertTrue(w.regionBkg_back.toString().endsWith("main_frame3.png"));
		assertTrue(w.regionSky.toString().endsWith("back3.png"));
	}

	@Test
	public void newSurfaceSizeRebuildsTheSceneAndRecentres() {
		JungleLiveWallpaper w = start();
		WallpaperService.Engine engine = w.onCreateEngine();
		Entity background = w.spriteBkg_back;
		// The same size keeps the existing scene.
		engine.onSurfaceChanged(null, 0, w.screenWidth, w.screenHeight);
		assertSame(background, w.spriteBkg_back);
		touch(w, MotionEvent.ACTION_DOWN, 200, 100);
		touch(w, MotionEvent.ACTION_MOVE, 100, 100);
		run(3000);
		// A new size rebuilds the scene. The background becomes 2 times 800 = 1600 wide, the
		// camera is recentred at (240, 400) whatever the earlier scroll, and the old background is
		// detached.
		engine.onSurfaceChanged(null, 0, 480, 800);
		run(3000);
		assertEquals(1600, w.spriteBkg_back.getWidth(), 0);
		assertEquals(240, camera(w).getCenterX(), 0);
		assertEquals(400, camera(w).getCenterY(), 0);
		assertNull(background.getParent());
	}
}
