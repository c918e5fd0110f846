/*
 * Picks a name from the bundled asset file: reads the file whole, splits it into lines and returns
 * one line chosen by RandomUtils, trimmed.
 */
package com.app.pinealgland.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class NameGenerator {

    public static String readRandomName(Context context) throws IOException {
        InputStream ins = context.getAssets().open("random_name.txt");
        int length = ins.available();
        byte[] buffer = new byte[length];
        ins.read(buffer);
        ins.close();
        String randomName = new String(buffer,"");
        // If lines end with a carriage return before the newline, the final trim strips it.
        String[] names = randomName.split("\n");
        int nameNum = RandomUtils.nextInt(0,names.length -1);
        return names[nameNum].trim();
    }
}
