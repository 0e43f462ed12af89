package com.belrevex.open.fastaccess.channel;

/**
 * The login callback of the deprecated applicationInit: the same contract as callback.LoginCallback.
 */
public interface LoginCallback extends com.belrevex.open.fastaccess.channel.callback.LoginCallback {
}
