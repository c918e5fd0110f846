/*
 * Callback whose call does nothing; the optional Context is stored but never read here.
 */
package com.app.pinealgland.push;

import android.content.Context;

import com.app.pinealgland.callback.Callback;

public class PushCallback implements Callback {
    private Context context;
    @Override
    public void call() {
    }

    public PushCallback(){}

    public PushCallback(Context context){
        this.context = context;
    }
}
