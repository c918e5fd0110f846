/*
 * Checked exception that carries only a message, used when a badge count update fails.
 */
package com.app.pinealgland.utils.shortcutbadger;

@Deprecated
public class ShortcutBadgeException extends Exception {
    public ShortcutBadgeException(String message){
        super(message);
    }
}
