package com.dorrevik;

/**
 * Stand-in for the Dangle channel SDK's init listener.
 */
public interface InitListener {

	void onInitComplete();
}
