package com.obranix.shoudaomall.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    /** dir/name on the external storage, creating dir when needed */
    public static File getExternalFile(String dir, String name) {
        File parent = new File(Environment.getExternalStorageDirectory(), dir);
        parent.mkdirs();
        return new File(parent, name);
    }
}
