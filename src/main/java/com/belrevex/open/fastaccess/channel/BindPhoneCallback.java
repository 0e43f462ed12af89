/*
 * Callback type with no methods, stored by the channel's setBindPhoneCallback.
 */
package com.belrevex.open.fastaccess.channel;

public interface BindPhoneCallback {
}
