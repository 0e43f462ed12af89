/*
 * Receives the failure message when selecting a server is not supported.
 */
package com.belrevex.open.fastaccess.channel;

public interface SelectServerCallback {

	void onFail(String msg);
}
