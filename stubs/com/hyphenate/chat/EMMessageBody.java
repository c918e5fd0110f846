// A stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMMessageBody: the base of the message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
    /** A copy for the receiver's side of a message (attachments not yet fetched there). */
    abstract EMMessageBody copyForReceiver();
}
