/* Stand-in for AndEngine's IUpdateHandler: work that the engine runs on each tick. */
package org.andengine.engine.handler;

public interface IUpdateHandler {

	void onUpdate(float pSecondsElapsed);

	void reset();
}
