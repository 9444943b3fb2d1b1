/*
 * Callback that receives one value, such as a MessageContent result.
 */
package com.selvator.zhaopianhuifu.itf;

public interface Handler<E> {
    void handle(E e);
}
