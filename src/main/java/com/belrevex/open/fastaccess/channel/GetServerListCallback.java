/*
 * Receives the failure message when no server list is available.
 */
package com.belrevex.open.fastaccess.channel;

public interface GetServerListCallback {

	void onFail(String msg);
}
