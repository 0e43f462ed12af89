package com.dorrevik;

/**
 * Stand-in for the Dangle channel SDK's logout listener.
 */
public interface LogoutListener {

	void onLogoutSuccess();

	void onLogoutError(String errMsg);
}
