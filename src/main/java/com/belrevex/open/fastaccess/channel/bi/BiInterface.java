/*
 * Callback type with no methods; the channel base answers null for it.
 */
package com.belrevex.open.fastaccess.channel.bi;

public interface BiInterface {
}
