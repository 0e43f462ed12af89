package com.dorrevik;

/**
 * Stand-in for the Dangle channel SDK's result listener: status 2000 success, 2001 failure, 2002
 * cancelled.
 */
public interface CallbackListener<T> {

	void callback(int status, T data);
}
