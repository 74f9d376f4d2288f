// Stand-in for the helper library's com.tools.util.StorageUtil: a writable temp folder,
// <external storage>/studyapp/temp (created if missing), else java.io.tmpdir.
package com.tools.util;

import android.os.Environment;

import java.io.File;

public class StorageUtil {

    public static File getTempDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "studyapp/temp");
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir;
        }
        return new File(System.getProperty("java.io.tmpdir"));
    }
}
