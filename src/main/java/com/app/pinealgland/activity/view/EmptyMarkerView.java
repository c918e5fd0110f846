/*
 * Declares no methods, so it only serves as a type that can be named.
 */
package com.app.pinealgland.activity.view;

public interface EmptyMarkerView {
}
