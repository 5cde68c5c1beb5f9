package com.ixlavan.kangxi.utils;

import com.ixlavan.kangxi.analytics.Analytics;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the downloaded resource zips. The copy buffer is kept between unpacks; resetBytePool
 * drops it, and the next unpack makes a new one.
 */
public class GzipUtil {
    private static final int BUFFER_SIZE = 16 * 1024;
    private static volatile byte[] bytePool;

    /**
     * Unpacks every entry of zipFile under destDir. Each file is written beside its place and
     * renamed when complete, so a reader never sees a half-written file. Returns false when
     * anything fails or an entry points outside destDir.
     */
    public static synchronized boolean unzip(File zipFile, File destDir) {
        byte[] buffer = bytePool;
        if (buffer == null) {
            buffer = new byte[BUFFER_SIZE];
            bytePool = buffer;
        }
        ZipInputStream in = null;
        try {
            in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            String destPath = destDir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(destPath)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                File temp = new File(target.getPath() + ".tmp");
                OutputStream out = new FileOutputStream(temp);
                try {
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
                if (!temp.renameTo(target)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            Analytics.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void resetBytePool() {
        bytePool = null;
    }
}
