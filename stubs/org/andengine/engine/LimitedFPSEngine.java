/* Stand-in for AndEngine's LimitedFPSEngine: the Engine itself, ticking about 60 times a second whatever frame rate is given. */
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {

	public LimitedFPSEngine(EngineOptions pEngineOptions, int pFramesPerSecond) {
		super(pEngineOptions);
	}
}
