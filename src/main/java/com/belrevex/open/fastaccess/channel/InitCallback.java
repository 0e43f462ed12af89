/*
 * Receives an init outcome, with a message for success or failure.
 */
package com.belrevex.open.fastaccess.channel;

public interface InitCallback {

	void onInitSuccess(String msg);

	void onInitFail(String msg);
}
