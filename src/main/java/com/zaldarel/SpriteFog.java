/*
 * Moves a fog sprite rightward across the background at one of five per-frame speeds, starting
 * from a random point. Once it passes the background width, it restarts one sprite width left of 0
 * with a new random speed; y never changes.
 */
package com.zaldarel;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteFog extends Sprite {
	private int transspeed;
	int bgrwidth, bgrheight;
	Random rn = new Random();
	private float firstXRangeStart;
	private float firstYRangeStart;
	private int randomPos;
	private float speed = 0;

	public SpriteFog(float pBgrWidth, float pBgrHeight,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(0, 0, pTextureRegion.getWidth(), pTextureRegion.getHeight(),
				pTextureRegion, pSpriteVertexBufferObject);
		this.bgrwidth = (int) pBgrWidth;
		this.bgrheight = (int) pBgrHeight;

		firstXRangeStart = rn.nextInt(bgrwidth);
		firstYRangeStart = rn.nextInt(bgrheight);
		// Index 0 to 4, mapped in the update to 2.5, 2, 1.5, 1 or 0.5 units per frame.
		transspeed = rn.nextInt(5);
		randomPos = 0;
		rn.nextFloat();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		switch (transspeed) {
		case 0:
			speed = 2.5f;
			break;
		case 1:
			speed = 2F;
			break;
		case 2:
			speed = 1.5f;
			break;
		case 3:
			speed = 1F;
			break;
		case 4:
			speed = 0.5f;
			break;
		}

		// randomPos is only ever 0, so only the rightward case runs.
		switch (randomPos) {
		case 0:
			firstXRangeStart = firstXRangeStart + speed;
			if (firstXRangeStart > bgrwidth) {
				firstXRangeStart = -getWidth();
				transspeed = rn.nextInt(5);
			}
			break;
		}

		// Position is rewritten from the tracked values every frame, so moves made elsewhere are
		// overwritten.
		setX(firstXRangeStart);
		setY(firstYRangeStart);
		super.onManagedUpdate(pSecondsElapsed);
	}

}
