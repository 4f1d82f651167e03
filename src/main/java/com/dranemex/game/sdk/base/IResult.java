/*
 * Single-method callback that carries one string result back to a caller.
 */
package com.dranemex.game.sdk.base;

public interface IResult {
    void onResult(String data);
}
