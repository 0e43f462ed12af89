/*
 * Interface with no methods; the channel base answers null for it.
 */
package com.belrevex.open.fastaccess.channel.push;

public interface PushInterface {
}
