/*
 * Generic callback: onSuccess takes no argument and returns a T, while onFailure receives the
 * Throwable.
 */
package com.ixrinex.ixrinex.callbacks;

public interface OperationCallback<T> {

    T onSuccess();
    void onFailure(Throwable throwable);
}
