/*
 * Declares one no-argument, no-result hook, onCancel, for code run on cancellation.
 */
package com.ixrinex.ixrinex.callbacks;

public interface CancellationCallback {
    void onCancel();
}
