// A stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMVoiceMessageBody (a voice file and its length in seconds).
package com.hyphenate.chat;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    private EMVoiceMessageBody(EMVoiceMessageBody sent) {
        super(sent);
        length = sent.length;
    }

    public int getLength() {
        return length;
    }

    @Override
    EMMessageBody copyForReceiver() {
        return new EMVoiceMessageBody(this);
    }
}
