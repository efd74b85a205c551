/*
 * Builds the launcher with a main launcher intent and prints its visible views. It then creates
 * the wallpaper service and an engine, hands the engine a surface of the service's own size and
 * advances the looper clock three seconds. Private scene and camera fields are read by name
 * through reflection, and each scene and HUD child is printed with its Z index, position, particle
 * count and the wallpaper field that holds it. Renaming those fields breaks the printout.
 */
package com.quanotra.waterfall3d;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The README's start command: opens the launcher screen as the launcher does, creates the
 * wallpaper service and its engine as the picker does, lets it run three seconds and prints
 * what each shows. It is left out of the test run; run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Launcher_act launcher = Robolectric.buildActivity(Launcher_act.class, launch).setup().get();
		System.out.println("Launcher screen (" + launcher.getTitle() + "):");
		printViews(launcher.getWindow().getDecorView(), "  ");

		JungleLiveWallpaper wallpaper = Robolectric.setupService(JungleLiveWallpaper.class);
		WallpaperService.Engine engine = wallpaper.onCreateEngine();
		// The holder is null and the size is the service's own, so the scene is not rebuilt for a
		// new size.
		engine.onSurfaceChanged(null, 0, wallpaper.screenWidth, wallpaper.screenHeight);
		// idleFor advances the main looper clock by three seconds and runs every task that falls
		// due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		Entity scene = ReflectionHelpers.getField(wallpaper, "mScene");
		Camera camera = ReflectionHelpers.getField(wallpaper, "mCamera");
		System.out.println("Wallpaper " + wallpaper.screenWidth + "x" + wallpaper.screenHeight + ", scene layers in Z order:");
		printLayers(wallpaper, scene);
		System.out.println("HUD:");
		printLayers(wallpaper, wallpaper.mhud);
		System.out.println("Camera centre: " + camera.getCenterX() + ", " + camera.getCenterY());
	}

	/**
	 * Skips views that are not visible, along with their children. The indent is passed on
	 * unchanged, so the output is one flat list.
	 */
	private static void printViews(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// Prints every leaf view, but a group only when it has an id. Groups without an id are
		// walked without being printed.
		if (!(view instanceof ViewGroup) || !id.isEmpty())
			System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printViews(((ViewGroup) view).getChildAt(i), indent);
	}

	/** Names each layer after the wallpaper's field that holds it. */
	private static void printLayers(JungleLiveWallpaper wallpaper, Entity parent) throws IllegalAccessException {
		// For each child, every declared field of the wallpaper is checked, including private and
		// static ones. When several fields match, the last one wins.
		for (int i = 0; i < parent.getChildCount(); i++) {
			Entity layer = parent.getChildByIndex(i);
			String name = layer.getClass().getName();
			for (Field field : JungleLiveWallpaper.class.getDeclaredFields()) {
				field.setAccessible(true);
				Object value = field.get(wallpaper);
				if (value == layer)
					name = field.getName();
				else if (value instanceof Object[] && java.util.Arrays.asList((Object[]) value).contains(layer))
					name = field.getName() + "[" + java.util.Arrays.asList((Object[]) value).indexOf(layer) + "]";
			}
			// The count of live particles is read from a private field of the particle system.
			String particles = layer instanceof BatchedSpriteParticleSystem ? ", " + ReflectionHelpers.getField(layer, "mParticlesAlive") + " particles" : "";
			System.out.println("  Z " + layer.getZIndex() + "  " + name + " at " + layer.getX() + ", " + layer.getY() + particles);
		}
	}
}
