package com.belrevex.open.fastaccess.proxy;

/**
 * Runs work on a thread of the game's, such as its GL thread.
 */
public interface HandlerThreadRunner {

	void runOnThread(Runnable runnable);
}
