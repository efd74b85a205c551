/*
 * Runs each particle system for a set number of equal frames, then checks its living particles
 * against formulas in their age. The checks cover counts against spawn rate and lifetime, as well
 * as position, scale, alpha, rotation, tint and the scatter speeds a touch sets. run reads the
 * system's private particle array and live count by reflection, so a test sees the particles alive
 * after its last update. red reads a sprite's private red channel the same way. Ranges take the
 * place of exact values for counts and spawn places.
 */
package com.zendetor;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ParticlesTest {

	static final TextureRegion R32 = new TextureRegion("gfx/particle.png", 32, 32);
	static final VertexBufferObjectManager VBO = new VertexBufferObjectManager();

	/** Runs the system for the given frames and returns its living particles. */
	static List<Particle<UncoloredSprite>> run(BatchedSpriteParticleSystem s, int frames, float dt) {
		for (int i = 0; i < frames; i++)
			s.onUpdate(dt);
		// The first mParticlesAlive entries are taken as the living ones. The list is copied, but
		// its particles are the system's own objects, which later updates still change; the touch
		// tests rely on that.
		Particle<UncoloredSprite>[] p = ReflectionHelpers.getField(s, "mParticles");
		int alive = ReflectionHelpers.getField(s, "mParticlesAlive");
		return new ArrayList<Particle<UncoloredSprite>>(Arrays.asList(p).subList(0, alive));
	}

	static void in(float v, float min, float max) {
		assertTrue(v + " not in " + min + ".." + max, v >= min && v <= max);
	}

	/**
	 * The tests expect red to be 1 for white systems and 0.4 otherwise.
	 */
	static float red(UncoloredSprite s) {
		return ReflectionHelpers.getField(s, "mRed");
	}

	@Test
	public void bubblesSpeedUpDownwardAndLiveAtMostFifteenSeconds() {
		ParticleBubble b = new ParticleBubble(false, 1000, 800, R32, VBO);
		var p = run(b, 60, 0.1f);
		in(p.size(), 29, 49); // 5–8 a second, none expired before 7 s
		for (var q : p) {
			float t = q.getLifeTime();
			// Adding 16, half of the 32 region, turns the sprite's top-left corner into its
			// centre.
			in(q.getEntity().getX() + 16, 75, 425);
			// y grows as v·t + a·t²/2, with v from 12 to 31.25 and a from 7 to 25, plus 0.6 of
			// slack. At t = 2 that gives about 38..113.
			in(q.getEntity().getY() + 16, 12 * t + 3.5f * t * t - 0.6f, 31.25f * t + 12.5f * t * t + 0.6f);
			in(q.getEntity().getScaleX(), 0.1f, 0.6f);
		}
		// Another 200 frames, 20 s, carry every particle past 15 s, so any particle seen at 15 s
		// or older fails.
		for (int i = 0; i < 200; i++)
			for (var q : run(b, 1, 0.1f))
				assertTrue(q.getLifeTime() < 15);
	}

	@Test
	public void fountainTintsByFlagAndWidensItsDropsAfterOneAndAHalfSeconds() {
		for (boolean white : new boolean[] { true, false }) {
			var p = run(new ParticleFountain(white, 240, 700, 0.1f, R32, VBO), 100, 0.05f);
			in(p.size(), 75, 105); // 20–25 a second, 4 s each
			for (var q : p) {
				// k rises from 0 at 1.5 s to 1 at the 4 s end of life. At t = 2.75, k is 0.5, so
				// the scale is 0.55 by 0.8.
				float t = q.getLifeTime(), k = Math.max(0, t - 1.5f) / 2.5f;
				assertTrue(t < 4);
				assertEquals(0.1f + 0.9f * k, q.getEntity().getScaleX(), 1e-3);
				assertEquals(0.1f + 1.4f * k, q.getEntity().getScaleY(), 1e-3);
				assertEquals(white ? 1 : 0.4f, red(q.getEntity()), 0);
			}
		}
	}

	@Test
	public void starsFillToAHundredAndTwinkleWhileTurning() {
		var p = run(new ParticleStars(240, 400, 480, 800, R32, VBO), 40, 0.05f);
		// Two seconds are enough to reach exactly 100 living stars.
		assertEquals(100, p.size());
		for (var q : p) {
			UncoloredSprite s = q.getEntity();
			// Twinkling leaves alpha at exactly 0.8 or 1, never between.
			assertTrue(s.getAlpha() == 0.8f || s.getAlpha() == 1);
			in(s.getScaleX(), 0.2f, 1);
			// Rotation is 24 per second of age, so 48 at t = 2.
			assertEquals(24 * q.getLifeTime(), s.getRotation(), 1e-2);
		}
	}

	@Test
	public void sunRaysGrowAndFadeInAndOutOverEightSeconds() {
		var p = run(new ParticleSunRays(480, 800, R32, VBO), 300, 0.05f);
		assertFalse(p.isEmpty());
		for (var q : p) {
			float t = q.getLifeTime();
			assertTrue(t < 8);
			// Alpha rises linearly to 0.58 at 4 s and falls back to 0 at 8 s, so it is 0.29 at
			// both t = 2 and t = 6.
			assertEquals(0.58f * Math.min(t, 8 - t) / 4, q.getEntity().getAlpha(), 1e-3);
			// Scale grows to 15 over the first 4 s and then holds, so it is 3.75 at t = 1.
			assertEquals(15 * Math.min(t, 4) / 4, q.getEntity().getScaleX(), 0.2);
		}
	}

	@Test
	public void fireSparksRiseAndFadeInTheirLastHalfSecond() {
		var p = run(new particleFire(240, 600, R32, VBO, 500), 150, 0.02f);
		in(p.size(), 40, 65); // 30–40 a second, 1.5 s each
		for (var q : p) {
			float t = q.getLifeTime();
			assertTrue(t < 1.5f);
			// Alpha holds at 0.8 until 1 s, then falls linearly to 0 at 1.5 s, so it is 0.4 at t =
			// 1.25.
			assertEquals(t <= 1 ? 0.8f : 0.8f * (1.5f - t) / 0.5f, q.getEntity().getAlpha(), 1e-3);
			// Scale shrinks from 2 by 0.2 a second, reaching 1.7 at the 1.5 s end.
			assertEquals(2 - 0.2f * t, q.getEntity().getScaleX(), 1e-3);
			// Centre y starts within 10 of 600 and rises 40..60 a second. y grows downward, hence
			// the negative bounds.
			in(q.getEntity().getY() + 16 - 600, -60 * t - 10.01f, -40 * t + 10.01f);
		}
	}

	@Test
	public void waterfallFadesInAndOutAndScalesBySizeFlagsAndWidth() {
		for (boolean big : new boolean[] { false, true }) {
			// big also sets num and halves the width: a scale base of 2 · 0.3 · 0.5 instead of 2 · 0.9
			ParticleWaterfall w = new ParticleWaterfall(big, 0, 240, 0, 0, big ? 512 : 1024, big, R32, VBO, 100);
			// Lifetimes are 2.7 s for big drops and 6.5 s for small ones. The 8 s of updates
			// outlast both, so the count is a steady state of rate times lifetime: about 78..138
			// big and 189..332 small.
			float sb = big ? 0.3f : 1.8f, life = big ? 2.7f : 6.5f, minAlpha = 1;
			var p = run(w, 80, 0.1f);
			in(p.size(), 29 * life, 51 * life); // 30–50 a second
			for (var q : p) {
				float t = q.getLifeTime(), a = q.getEntity().getAlpha();
				assertTrue(t < life);
				// Scale grows from 0.3 to 0.9 of the base over 5.2 s and then holds. Big drops
				// live only 2.7 s, so they reach at most 0.3 · (0.3 + 0.6 · 2.7 / 5.2) ≈ 0.18.
				assertEquals(sb * (0.3f + 0.6f * Math.min(t, 5.2f) / 5.2f), q.getEntity().getScaleX(), 1e-3);
				// Both sizes fade in over 0.2 s and stay opaque until 2.2 s. Big drops then fade
				// over 0.5 s to their 2.7 s end. Small drops hold until 5.2 s, then fade over 1.3
				// s to 6.5 s.
				if (t <= 2.2f)
					assertEquals(Math.min(1, t / 0.2f), a, 1e-3);
				else if (big)
					assertEquals(1 - (t - 2.2f) / 0.5f, a, 1e-3);
				else
					assertEquals(t <= 5.2f ? 1 : 1 - (t - 5.2f) / 1.3f, a, 1e-3);
				if (t > 2.2f)
					minAlpha = Math.min(minAlpha, a);
			}
			assertTrue(minAlpha < 0.3f); // the oldest have nearly faded out
		}
	}

	@Test
	public void rainDropsTakeALayerAndRespawnOnlyPastTheRightOrBottomEdge() {
		ParticleRain r = new ParticleRain(480, 800, R32, VBO);
		for (var d : run(r, 1, 0.1f)) { // new drops, not yet moved, start as respawned ones do
			// Speeds span 37.5..262.5: the lowest and highest condition bases below, 50 and 250,
			// each widened by 12.5.
			in(d.speedY, 37.5f, 262.5f);
			in(d.rotation, -17.5f, -12.5f);
			in(d.left, -6.4f, 510.4f);
			in(d.top, 0, 768);
		}
		var q = run(r, 10, 0.1f).get(0);
		in(q.speedScale, 0.6f, 1); // spawned on a layer
		float[][] layers = { { 0.4f, 0.6f }, { 0.7f, 0.8f }, { 1, 1 }, { 1, 1 } }; // layer 3 keeps them
		for (int layer = 0; layer < 4; layer++) {
			// The layers run in order on one drop, so layer 3 is checked against what layer 2
			// left, 1 and 1. That leaves speedScale at 1 for the moves below.
			r.setLayer(layer, q);
			assertEquals(layers[layer][0], q.sizeScale, 0);
			assertEquals(layers[layer][1], q.speedScale, 0);
		}
		float[][] at = { { 100, 100 }, { 100, 801 }, { 481, 100 } }; // inside, past bottom, past right
		for (int i = 0; i < 3; i++) {
			q.left = at[i][0];
			q.top = at[i][1];
			// Zeroed speeds and rotation make any new value come from this one update.
			q.speedY = q.speedX = q.rotation = 0;
			r.onUpdate(0.01f);
			if (i == 0) {
				// Inside the screen the drop is not respawned. Its speed moves at most 12.5 from
				// 0, and the drop moves speedY · 0.01 · 1.6, which is 0.16 at speedY 10.
				in(q.speedY, -12.5f, 12.5f);
				assertEquals(100 + q.speedY * 0.01f * 1.6f, q.top, 1e-3);
			} else {
				// Past the bottom (801) or the right edge (481), the drop respawns with speedY
				// near the base its conditionIndex selects, plus a fresh rotation and place.
				float base = new float[] { 50, 60, 250 }[q.conditionIndex];
				in(q.speedY, base - 12.5f, base + 12.5f);
				in(q.rotation, -17.5f, -12.5f);
				in(q.left, -6.4f, 510.4f);
				in(q.top, 0, 768);
			}
			// In every case the sprite itself must sit at left and top.
			assertEquals(q.left, q.getEntity().getX(), 0);
			assertEquals(q.top, q.getEntity().getY(), 0);
		}
	}

	@Test
	public void smokePuffsGrowAndFadeOverTwoAndAHalfSeconds() {
		for (boolean white : new boolean[] { true, false }) {
			var p = run(new ParticleSmoke(white, 240, 400, R32, VBO, 480), 150, 0.02f);
			in(p.size(), 84, 128); // 35–50 a second
			for (var q : p) {
				float t = q.getLifeTime();
				assertTrue(t < 2.5f);
				// Alpha climbs from 0.2 to 0.8 over the first second, then falls to 0 at 2.5 s, so
				// it is 0.4 at t = 1.75.
				assertEquals(t <= 1 ? 0.2f + 0.6f * t : 0.8f * (2.5f - t) / 1.5f, q.getEntity().getAlpha(), 1e-3);
				// Scale grows 2.5 a second to 2.5 at 1 s, then 1 a second to 4 at 2.5 s; both
				// pieces meet at t = 1.
				assertEquals(t <= 1 ? 2.5f * t : 1.5f + t, q.getEntity().getScaleX(), 1e-3);
				assertEquals(white ? 1 : 0.4f, red(q.getEntity()), 0);
			}
		}
	}

	@Test
	public void smokeTouchPushesOnlyThePuffsUnderIt() {
		ParticleSmoke sm = new ParticleSmoke(true, 240, 400, R32, VBO, 480);
		var p = run(sm, 100, 0.02f);
		Particle<UncoloredSprite> hit = null;
		// The puff picked is larger than 1 and under 2 s old, so a touch 5 from its corner lands
		// well inside it.
		for (var q : p)
			if (q.getEntity().getScaleX() > 1 && q.getLifeTime() < 2)
				hit = q;
		float x = hit.getEntity().getX(), y = hit.getEntity().getY();
		sm.touch(x + 5, y + 5);
		for (var q : p) {
			UncoloredSprite s = q.getEntity();
			boolean under = Math.abs(x + 5 - s.getX()) < 32 * s.getScaleX() && Math.abs(y + 5 - s.getY()) < 32 * s.getScaleY();
			// A puff under the touch, within 32 times its scale on both axes, gets a sideways
			// speed of size 1; every other puff gets none.
			assertEquals(under ? 1 : 0, Math.abs(q.scater_speed_x), 0);
		}
		float v = hit.scater_speed_x;
		// With dt only 0.0001 the expected move is the whole v, so the push is applied per update
		// and not scaled by time. The speed then keeps 0.99 of its size.
		sm.onUpdate(0.0001f);
		assertEquals(x + v, hit.getEntity().getX(), 0.01);
		assertEquals(0.99f, Math.abs(hit.scater_speed_x), 1e-4);
	}

	@Test
	public void firefliesDriftFromTheirStripAndFlickerUpToSixTenths() {
		particleFireflies f = new particleFireflies(480, 800, R32, VBO);
		var p = run(f, 300, 0.1f);
		assertTrue(p.size() >= 5); // 0.2–1 a second for 30 s, none expired
		for (var q : p) {
			in(q.getEntity().getX() + 16, 0, 480);
			// Centre y starts within 5 of 0 and moves down 10 a second, so a firefly 12 s old is
			// at 115..125.
			in(q.getEntity().getY() + 16 - 10 * q.getLifeTime(), -5.05f, 5.05f);
		}
		UncoloredSprite s = p.get(0).getEntity();
		boolean peaked = false;
		for (int i = 0; i < 100; i++) { // rises and falls 0.02 an update between 0 and 0.6
			float a = s.getAlpha();
			f.onUpdate(0.1f);
			in(s.getAlpha(), 0, 0.6f);
			assertEquals(a, s.getAlpha(), 0.0201f);
			// At the 0.6 top the flicker must turn back, to 0.58 on the next update.
			if (a == 0.6f)
				assertEquals(0.58f, s.getAlpha(), 1e-4);
			peaked |= a == 0.6f;
		}
		assertTrue(peaked);
	}

	@Test
	public void firefliesTouchScattersOnlyTheNewestAndClampsToThree() {
		particleFireflies f = new particleFireflies(480, 800, R32, VBO);
		f.touch(100, 100); // none alive: nothing to push
		var p = run(f, 200, 0.1f);
		// Only the last living particle is expected to be pushed; every earlier one must keep zero
		// scatter speeds.
		var last = p.get(p.size() - 1);
		float x = last.getEntity().getX(), y = last.getEntity().getY();
		// a quarter width to the left gives 1 / (2 · 0.25); on it and just right of it clamp
		float[][] cases = { { -120, 2 }, { 0, 3 }, { 1, -3 } };
		for (float[] c : cases) {
			f.touch(x + c[0], y);
			assertEquals(c[1], last.scater_speed_x, 1e-4);
			// The vertical speed matches the horizontal one in size; its sign is not checked.
			assertEquals(Math.abs(c[1]), Math.abs(last.scater_speed_y), 1e-4);
		}
		for (var q : p.subList(0, p.size() - 1))
			assertTrue(q.scater_speed_x == 0 && q.scater_speed_y == 0);
		f.onUpdate(0.1f);
		// After the last touch's -3 the firefly has moved 3 left, and its speed has shrunk to
		// -2.96.
		assertEquals(x - 3, last.getEntity().getX(), 1e-3);
		assertEquals(-2.96f, last.scater_speed_x, 1e-4);
	}

	@Test
	public void petalsTurnAndAreScatteredByATouch() {
		ParticlePetals pe = new ParticlePetals(480, 800, 480, 10, R32, VBO, 2);
		var p = run(pe, 100, 0.02f);
		in(p.size(), 19, 41); // 10–20 a second
		for (var q : p) {
			in(q.getEntity().getScaleX(), 0.288f, 0.672f); // 0.6–1.4 of 480 / 1000
			assertEquals(120 * q.getLifeTime(), q.getEntity().getRotation(), 1e-2);
		}
		// Unlike the fireflies, a petal touch pushes every living petal 3 away from the touch's x,
		// to the left for x below 240, with a vertical speed of size 3.
		pe.touch(240, 400);
		float[] x = new float[p.size()];
		for (int i = 0; i < p.size(); i++) {
			x[i] = p.get(i).getEntity().getX();
			assertEquals(x[i] < 240 ? -3 : 3, p.get(i).scater_speed_x, 0);
			assertEquals(3, Math.abs(p.get(i).scater_speed_y), 0);
		}
		// With dt 0.001 the push is nearly the whole move; afterwards each horizontal speed has
		// size 2.96.
		pe.onUpdate(0.001f);
		for (int i = 0; i < p.size(); i++) {
			assertEquals(x[i] + (x[i] < 240 ? -3 : 3), p.get(i).getEntity().getX(), 0.02);
			assertEquals(2.96f, Math.abs(p.get(i).scater_speed_x), 1e-4);
		}
	}
}
