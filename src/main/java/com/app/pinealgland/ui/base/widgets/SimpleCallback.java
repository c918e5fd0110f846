/*
 * Base callback whose confirm and cancel hooks do nothing, so subclasses override only the hook
 * they need.
 */
package com.app.pinealgland.ui.base.widgets;

public class SimpleCallback {
    public void onConfirm(String deal) {
    }

    public void onCancel() {
    }
}
