/* Stand-in for the particle of the AndEngine fork that this app was written for: an entity with its life time,
   its physics and the fields that the app's particle code keeps per particle. */
package org.andengine.entity.particle;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.Entity;

public class Particle<T extends Entity> {

	public float scater_speed_x, scater_speed_y;
	public boolean valueb1;
	public float valuef1;
	public boolean alphaincrement, alphaincrementWasInit;
	public int conditionIndex;
	public float scaleDownTo, speedX, speedY, speedScale, sizeScale, rotation;
	/** The seconds since the particle's last update. */
	public float drawDelay;
	public float top, left;

	private final T mEntity;
	private final PhysicsHandler mPhysicsHandler;
	private float mLifeTime;
	private float mExpireTime;

	Particle(T pEntity) {
		mEntity = pEntity;
		mPhysicsHandler = new PhysicsHandler(pEntity);
	}

	public T getEntity() { return mEntity; }
	public PhysicsHandler getPhysicsHandler() { return mPhysicsHandler; }
	public float getLifeTime() { return mLifeTime; }
	public void setExpireTime(float pExpireTime) { mExpireTime = pExpireTime; }

	boolean isExpired() {
		return mExpireTime >= 0 && mLifeTime >= mExpireTime;
	}

	/** Makes a used particle new at the given point. */
	void reset(float pX, float pY) {
		scater_speed_x = scater_speed_y = valuef1 = 0;
		valueb1 = alphaincrement = alphaincrementWasInit = false;
		conditionIndex = 0;
		scaleDownTo = speedX = speedY = speedScale = sizeScale = rotation = drawDelay = 0;
		mLifeTime = 0;
		mExpireTime = -1;
		mPhysicsHandler.setVelocity(0, 0);
		mPhysicsHandler.setAcceleration(0, 0);
		mEntity.setPosition(pX, pY);
		mEntity.setRotation(0);
		mEntity.setScale(1);
		mEntity.setColor(1, 1, 1);
		mEntity.setAlpha(1);
		left = pX;
		top = pY;
	}

	void onUpdate(float pSecondsElapsed) {
		mLifeTime += pSecondsElapsed;
		drawDelay = pSecondsElapsed;
		mPhysicsHandler.onUpdate(pSecondsElapsed);
	}
}
