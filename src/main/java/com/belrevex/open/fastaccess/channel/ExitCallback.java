/*
 * Receives the message from a successful exit.
 */
package com.belrevex.open.fastaccess.channel;

public interface ExitCallback {

	void onExitSuccess(String msg);
}
