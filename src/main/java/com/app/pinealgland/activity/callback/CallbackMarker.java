/*
 * Declares an empty class with no members or behavior.
 */
package com.app.pinealgland.activity.callback;

public class CallbackMarker {
}
