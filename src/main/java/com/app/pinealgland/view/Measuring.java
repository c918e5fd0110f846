/*
 * Lets a view report whether a measure pass has run without a following layout.
 */
package com.app.pinealgland.view;

public interface Measuring {
    boolean isMeasuring();
}
