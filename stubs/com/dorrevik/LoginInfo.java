package com.dorrevik;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the Dangle channel SDK's login answer: the umid and token are derived from the
 * name that was typed in; a failed or cancelled login carries only its message.
 */
public class LoginInfo {

	private final String msg;

	private final String userName;

	LoginInfo(String msg, String userName) {
		this.msg = msg;
		this.userName = userName;
	}

	public String getMsg() {
		return msg;
	}

	public String getUmid() {
		return derive("umid:");
	}

	public String getUserName() {
		return userName;
	}

	public String getNickName() {
		return userName;
	}

	public String getToken() {
		return derive("token:");
	}

	private String derive(String kind) {
		return UUID.nameUUIDFromBytes((kind + userName).getBytes(StandardCharsets.UTF_8)).toString();
	}
}
