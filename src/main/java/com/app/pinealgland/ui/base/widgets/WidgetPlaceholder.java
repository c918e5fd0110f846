/*
 * Declares an empty class with no fields or methods.
 */
package com.app.pinealgland.ui.base.widgets;

public class WidgetPlaceholder {
}
