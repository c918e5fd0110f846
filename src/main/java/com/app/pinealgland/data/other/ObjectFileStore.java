/*
 * Saves one Java-serialized object per name in the app's private file area and reads it back. Both
 * methods add ".s" to the name, so saveObject(ctx, "cart", o) writes "cart.s" and loadObject(ctx,
 * "cart") reads that same file. Failures are printed and never thrown.
 */
package com.app.pinealgland.data.other;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectFileStore {
    public static void saveObject(Context context, String filename, Object obj) {
        try {
            // MODE_PRIVATE replaces any earlier file of this name. obj must be Serializable, or
            // writeObject throws and the IOException handler catches it.
            FileOutputStream fos = context.openFileOutput(filename + ".s", Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            // closing flushes the buffered object data to the file
            oos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object loadObject(Context context, String fileName) {
        Object obj = null;
        FileInputStream fis;
        try {
            // A missing file, unreadable data or an unknown class all end in the catch below, and
            // the method returns null, so callers must null-check before casting.
            fis = context.openFileInput(fileName + ".s");
            ObjectInputStream ois = new ObjectInputStream(fis);
            obj = ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return obj;
    }

}
