/*
 * A hook with no arguments that a caller runs when a step ends.
 */
package com.app.pinealgland.callback;

/**
 * A plain callback with no arguments.
 */
public interface Callback {
    void call();
}
