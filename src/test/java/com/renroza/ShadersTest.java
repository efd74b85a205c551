/*
 * Checks that each timed shader's clock advances only through the update handlers registered on a
 * test engine, and that the fish and waved clocks drop back at 360000. Shader times are static and
 * carry over between tests, so the tests read starting values or set them rather than assuming
 * zero.
 */
package com.renroza;

import static org.junit.Assert.*;

import com.zaldarel.Water2DSurface;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShadersTest {

	/** An engine with every timed shader set up on it. */
	static LimitedFPSEngine setUpEngine() {
		// A 60 fps engine with a 480 by 800 portrait camera. Each test builds a new one, so
		// handlers from earlier tests stay on engines that are never updated.
		LimitedFPSEngine e = new LimitedFPSEngine(new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), new Camera(0, 0, 480, 800)), 60);
		ShaderFishHorizontal.getInstance().setup(e, 480, 800);
		ShaderFishVertical.getInstance().setup(e, 480, 800);
		ShaderWavedDeformSquare.getInstance().setup(e, 480, 800);
		Water2DSurface.getInstance().setup(e);
		return e;
	}

	@Test
	public void shaderTimesAdvanceWithTheEngineOnceSetUp() {
		LimitedFPSEngine e = setUpEngine();
		float h = ShaderFishHorizontal.time, v = ShaderFishVertical.time, w = ShaderWavedDeformSquare.time, s = Water2DSurface.time;
		// Half a second at 250 degrees per second adds 125. The water surface instead adds its own
		// speed times 0.5.
		e.onUpdate(0.5f);
		assertEquals(h + 125, ShaderFishHorizontal.time, 0.05);
		assertEquals(v + 125, ShaderFishVertical.time, 0.05);
		assertEquals(w + 125, ShaderWavedDeformSquare.time, 0.05);
		assertEquals(s + Water2DSurface.speed * 0.5f, Water2DSurface.time, 1e-3);
	}

	@Test
	public void shaderTimesDropByAThousandTurnsAt360000() {
		LimitedFPSEngine e = setUpEngine();
		ShaderFishHorizontal.getInstance().setTime(359900);
		ShaderFishVertical.getInstance().setTime(359900);
		// Set directly, since this shader has no setTime method.
		ShaderWavedDeformSquare.time = 359900;
		// Each 0.2 s step adds 50: 359900 becomes 359950, then 360000, which drops to 0.
		for (float t : new float[] { 359950, 0 }) { // just short of 360000, then on it
			e.onUpdate(0.2f);
			assertEquals(t, ShaderFishHorizontal.time, 0);
			assertEquals(t, ShaderFishVertical.time, 0);
			assertEquals(t, ShaderWavedDeformSquare.time, 0);
		}
	}
}
