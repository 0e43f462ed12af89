/*
 * Tells the game about a logged-in user, a login failure message, or a logout with its
 * customParam.
 */
package com.belrevex.open.fastaccess.channel.callback;

import com.belrevex.open.fastaccess.channel.UserLoginResponse;

public interface LoginCallback {

	void onLoginSuccess(UserLoginResponse userLoginResponse);

	void onLoginFailed(String msg);

	void onLogout(Object customParam);
}
