// A stand-in for the Hyphenate chat SDK's com.hyphenate.EMConnectionListener: EMClient calls
// onConnected when a user logs in.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
