/*
 * Result wrapper holding a success flag, a typed message and an error string.
 */
package com.selvator.zhaopianhuifu.itf;

public interface MessageContent<T> {
    boolean isSuccess();
    T message();
    String errorMsg();
}
