// A stand-in for Umeng share's com.umeng.socialize.Config: the dialog shown while a share starts.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static Dialog dialog;
}
