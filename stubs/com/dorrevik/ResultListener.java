package com.dorrevik;

/**
 * Stand-in for the Dangle channel SDK's listener of submitted role data.
 */
public interface ResultListener {

	void onResult(Object result);
}
