package com.zentavex.study.helper;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps a Serializable object in the app's private file named by the key.
 */
public class DataStore {

    /**
     * The file is replaced, not appended to. If the write fails, the error is only logged and the
     * file may be left truncated; readData then returns null for it.
     */
    public static void saveData(String key, Object data, Context context) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE));
            out.writeObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** The stored object, or null when there is none or it can't be read. */
    public static Object readData(String key, Context context) {
        // Tested first so a key never saved returns null without logging a stack trace.
        if (!context.getFileStreamPath(key).exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(context.openFileInput(key));
            // The caller casts the result, so it must know the class that was written under this
            // key.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
    }
}
