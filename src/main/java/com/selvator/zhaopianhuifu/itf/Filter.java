/*
 * Predicate that decides whether a single value is accepted.
 */
package com.selvator.zhaopianhuifu.itf;

public interface Filter<T> {
    boolean accept(T t);
}
