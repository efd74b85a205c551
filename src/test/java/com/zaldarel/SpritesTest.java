/*
 * Drives each scene sprite with onUpdate calls of fixed length and checks its position, rotation,
 * alpha or tile against hand-worked numbers. Each test builds a fresh sprite on the shared region
 * R32 and manager VBO, then steps it with run or with single updates. Where start or respawn
 * places vary, the checks use ranges through in. Some tests set fields or positions directly to
 * force an edge case, such as a sprite just past a bound.
 */
package com.zaldarel;

import static org.junit.Assert.*;

import com.renroza.ShaderFishHorizontal;
import com.renroza.ShaderFishVertical;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies the Android framework classes on a plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SpritesTest {

	/**
	 * One region and one manager serve every test; the tests only pass them to constructors.
	 */
	static final TextureRegion R32 = new TextureRegion("gfx/particle.png", 32, 32);
	static final VertexBufferObjectManager VBO = new VertexBufferObjectManager();

	/**
	 * Each update is one second, so a per-second speed here is also the move per frame.
	 */
	static void run(Entity e, int frames) {
		for (int i = 0; i < frames; i++)
			e.onUpdate(1);
	}

	/**
	 * Inclusive range check; its failure message shows the value and the range.
	 */
	static void in(float v, float min, float max) {
		assertTrue(v + " not in " + min + ".." + max, v >= min && v <= max);
	}

	@Test
	public void bkgGlidesAndSlowsToAStop() {
		SpriteBkg b = new SpriteBkg(400, 0, 1600, 800, R32, VBO);
		b.startMove(0.5f, 800, 800);
		b.onUpdate(1);
		assertEquals(400.5f, b.getX(), 1e-4);
		run(b, 200); // 0.5 + 0.495 + ... + 0.005
		// The hundred moves from 0.5 down to 0.005 sum to 100 · (0.5 + 0.005) / 2 = 25.25, so from
		// 400 the sprite ends near 425.25 and the rest of the 200 updates leave it still.
		in(b.getX(), 425.2f, 425.3f);
		float x = b.getX();
		b.startMove(-0.004f, 800, 800); // within ±0.005: it does not move
		run(b, 10);
		assertEquals(x, b.getX(), 0);
	}

	@Test
	public void bkgStopsAtEitherBound() {
		SpriteBkg b = new SpriteBkg(400, 0, 1600, 800, R32, VBO);
		for (float speed : new float[] { -5, 5 }) {
			b.startMove(speed, 800, 800);
			run(b, 1000);
			// The same sprite is reused, so the second pass starts from the left bound 0 and must
			// glide all the way to 800.
			assertEquals(speed < 0 ? 0 : 800, b.getX(), 0);
			assertFalse(b.getWasMoving());
		}
	}

	@Test
	public void cloudsDriftFiveAFrameInTheTopThirtyPercent() {
		for (int i = 0; i < 20; i++) {
			// Built afresh each round so twenty starts are checked; y must lie in 0..240, which is
			// 30 % of the 800 height.
			SpriteClouds c = new SpriteClouds(480, 800, 100, 50, R32, VBO);
			float x = c.getX();
			in(c.getY(), 0, 240);
			c.onUpdate(1);
			// One update of one second moves the cloud 5 in the direction that isMovingRight
			// gives.
			assertEquals(x + (c.isMovingRight ? 5 : -5), c.getX(), 1e-4);
		}
	}

	@Test
	public void cloudsRespawnOnTheSideTheyEnterFrom() {
		SpriteClouds c = new SpriteClouds(480, 800, 100, 50, R32, VBO);
		// from x, moving right?, then the ranges x and y land in; the first two end just short of the edge
		float[][] cases = { { 525, 1, 530, 530, 500, 500 }, { -95, 0, -100, -100, 500, 500 },
				{ 526, 1, -100, -50, 0, 240 }, { -96, 0, 480, 680, 0, 240 } };
		for (int i = 0; i < 40; i++) {
			// A step of 5 takes 525 to 530 and -95 to -100, and the cloud stays. From 526 and -96
			// it passes those by one, and the cloud reappears at -100..-50 or at 480..680, behind
			// its direction of travel.
			float[] k = cases[i % 4];
			c.isMovingRight = k[1] == 1;
			// y is set to 500, outside the 0..240 band, so a y still at 500 shows no respawn and a
			// y in 0..240 shows one.
			c.setPosition(k[0], 500);
			c.onUpdate(1);
			in(c.getX(), k[2], k[3]);
			in(c.getY(), k[4], k[5]);
		}
	}

	@Test
	public void leafDriftsTurnsAndWrapsToTheLeft() {
		SpriteFloatingLeaf l = new SpriteFloatingLeaf(480, 800, 800, 32, 32, R32, VBO);
		in(l.getX(), -160, 640);
		l.setPosition(100, 300);
		l.onUpdate(0.5f);
		// With no touch, one update of 0.5 s moves the leaf 5 right, keeps y and turns it by 1.5
		// either way, hence the absolute rotation.
		assertEquals(105, l.getX(), 1e-4);
		assertEquals(300, l.getY(), 0);
		assertEquals(1.5f, Math.abs(l.getRotation()), 1e-4);
		l.setPosition(673, 300); // past the strip's right edge plus its width
		l.onUpdate(0.5f);
		// It reappears at -192, which is 32 (its width) left of -160, the lowest start x accepted
		// above, and its rotation is reset to 0.
		assertEquals(-192, l.getX(), 0);
		assertEquals(0, l.getRotation(), 0);
	}

	@Test
	public void leafIsPushedAwayFromATouchAtMostTwoAFrame() {
		SpriteFloatingLeaf l = new SpriteFloatingLeaf(480, 800, 800, 32, 32, R32, VBO);
		// touch offset from the leaf, then its move on the next frame: 100 / distance, clamped
		float[][] cases = { { 200, 200, -0.35355f, -0.35355f }, { -200, -200, 0.35355f, 0.35355f },
				{ 10, -10, -2, 2 }, { 0, 0, 2, -2 } };
		// Each axis moves away from the touch by 100 over the distance. At offset (200, 200) the
		// distance is 282.84 and the move is 0.35355. At (10, -10) the move would be 7.07 and is
		// clamped to 2. A touch right on the leaf, distance 0, still gives 2, to the right and up.
		for (float[] c : cases) {
			l.setPosition(100, 300);
			l._onTouch(100 + c[0], 300 + c[1]);
			l.onUpdate(0.5f);
			// The expected x has no drift of 5 added, so the update after a touch moves the leaf
			// by the push alone.
			assertEquals(100 + c[2], l.getX(), 1e-3);
			assertEquals(300 + c[3], l.getY(), 1e-3);
		}
	}

	@Test
	public void flowerSwaysWithinAQuarterDegree() {
		SpriteFlower f = new SpriteFlower(100, 200, R32, VBO);
		// Both extremes start at 0, so each side of the sway must actually be reached.
		float min = 0, max = 0;
		for (int i = 0; i < 60; i++) {
			f.onUpdate(1);
			min = Math.min(min, f.getRotation());
			max = Math.max(max, f.getRotation());
		}
		in(min, -0.24f, -0.2f);
		in(max, 0.2f, 0.24f);
	}

	@Test
	public void lanternSwingsOnceTouchedThenComesToRest() {
		SpriteLantern l = new SpriteLantern(0, 0, 32, 64, R32, VBO);
		run(l, 10);
		// Untouched, the lantern stays at 0.
		assertEquals(0, l.getRotation(), 0);
		l.onAreaTouched(new TouchEvent(10, 10), 10, 10);
		float min = 0, max = 0;
		for (int i = 0; i < 200; i++) {
			float r = l.getRotation();
			l.onUpdate(1);
			// While swinging, every frame turns it by exactly 0.2.
			assertEquals(0.2f, Math.abs(l.getRotation() - r), 1e-4);
			min = Math.min(min, l.getRotation());
			max = Math.max(max, l.getRotation());
		}
		// Steps of 0.2 can overshoot the ±5 turning points by at most one step, hence the limits
		// of 5.21.
		in(min, -5.21f, -5);
		in(max, 5.0001f, 5.21f);
		run(l, 120); // rests at 0 after its sixth pass through the centre
		assertEquals(0, l.getRotation(), 0);
		// Ten more frames show it stays at rest rather than passing through 0 again.
		run(l, 10);
		assertEquals(0, l.getRotation(), 0);
	}

	@Test
	public void moonTurnsSevenTenthsOfADegreeASecond() {
		SpriteMoon m = new SpriteMoon(0, 0, 32, 32, R32, VBO);
		m.onUpdate(2);
		m.onUpdate(1);
		// Updates of 2 s and 1 s at 0.7 a second give 2.1.
		assertEquals(2.1f, m.getRotation(), 1e-5);
	}

	@Test
	public void rainbowFadesInThenOutWithinZeroToOne() {
		SpriteRainbow r = new SpriteRainbow(0, 0, 32, 32, R32, VBO);
		// max starts at 0 and min at 1, so only alpha values actually reached count.
		float max = 0, min = 1;
		for (int i = 0; i < 1010; i++) {
			r.onUpdate(1);
			max = Math.max(max, r.getAlpha());
		}
		assertEquals(1, max, 0);
		// By 1010 s alpha has reached 1 and begun to fall again.
		assertTrue(r.getAlpha() < 1);
		for (int i = 0; i < 1010; i++) {
			r.onUpdate(1);
			min = Math.min(min, r.getAlpha());
		}
		assertEquals(0, min, 0);
		assertTrue(r.getAlpha() > 0);
	}

	@Test
	public void fishSwimsItsWayWithItsShaderAndIsReplacedPastTheFarEdge() {
		// per type: move in 0.5 s, start range x0, x1, y0, y1, then a point past the far edge
		float[][] t = { { -30, 0, 512, 752, 0, 800, -32, 100 }, { 30, 0, -128, -32, 0, 800, 512, 100 },
				{ 0, -30, 0, 480, 832, 1232, 100, -32 }, { 0, 30, 0, 480, -432, -32, 100, 832 } };
		for (int type = 0; type < 4; type++) {
			float[] c = t[type];
			// Each type starts off screen on the side it swims from. Type 0 moves 30 left in 0.5 s
			// from x 512..752, right of the 480 width, and type 3 moves down from y -432..-32.
			SpriteShaderFish f = new SpriteShaderFish(type, 0, 480, 800, 32, 32, R32, VBO);
			// Types 0 and 1 must share the horizontal shader's single instance, and types 2 and 3
			// the vertical one's.
			assertSame(type < 2 ? ShaderFishHorizontal.getInstance() : ShaderFishVertical.getInstance(), f.getShaderProgram());
			// The second round checks the fish that replaces the first after it is moved past the
			// far edge. The replacement must again start in the type's range and swim at the same
			// speed.
			for (int i = 0; i < 2; i++) {
				in(f.getX(), c[2], c[3]);
				in(f.getY(), c[4], c[5]);
				float x = f.getX(), y = f.getY();
				f.onUpdate(0.5f);
				assertEquals(x + c[0], f.getX(), 1e-3);
				assertEquals(y + c[1], f.getY(), 1e-3);
				f.setPosition(c[6], c[7]);
				f.onUpdate(0.5f);
			}
		}
	}

	@Test
	public void cometShowsEveryThirtySeconds() {
		SpriteTiledComet c = new SpriteTiledComet(480, 800, new TiledTextureRegion("gfx/particle.png", 64, 64, 4), VBO);
		run(c, 30);
		// After 30 s the comet is still parked at y 960, below the 800 height.
		assertEquals(960, c.getY(), 0);
		for (int show = 0; show < 2; show++) {
			c.onUpdate(1); // over 30 s hidden
			// x lands in 144..336, the middle 40 % of the 480 width.
			in(c.getX(), 144, 336);
			for (int tile = 0; tile < 4; tile++) {
				assertEquals(tile, c.getCurrentTileIndex());
				// Each frame shows the next of the four tiles and lifts the comet by 6: y is 800,
				// 794, 788, then 782.
				assertEquals(800 - 6 * tile, c.getY(), 0);
				c.onUpdate(1);
			}
			assertEquals(0, c.getCurrentTileIndex());
			// After the last tile the comet returns to tile 0 and parks at 864 (800 + 64), where
			// it waits another 30 s.
			assertEquals(864, c.getY(), 0);
			run(c, 30);
			assertEquals(864, c.getY(), 0);
		}
	}

	@Test
	public void fogDriftsRightAndWrapsOffTheLeftEdge() {
		SpriteFog f = new SpriteFog(200, 100, R32, VBO);
		f.onUpdate(1);
		// y is read after one update and must then hold through all 1000 updates.
		float y = f.getY();
		boolean wrapped = false;
		for (int i = 0; i < 1000; i++) {
			float x = f.getX();
			f.onUpdate(1);
			assertEquals(y, f.getY(), 0);
			if (f.getX() < x) {
				assertTrue(f.getX() == -32 && x > 197.5f); // only once past the width
				wrapped = true;
			} else
				in(f.getX() - x, 0.5f, 2.5f);
		}
		assertTrue(wrapped);
	}
}
