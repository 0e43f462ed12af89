package com.belrevex.open.fastaccess.channel;

/**
 * The back end's user, as its login check answers it.
 */
public class UserLoginResponse {

	private String userId;

	private String token;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
