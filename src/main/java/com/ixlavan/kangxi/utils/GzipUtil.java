/*
 * Extracts zip archives with java.util.zip, writing each entry under a destination folder and
 * creating folders as needed. unzip is synchronized because every call shares one static copy
 * buffer, which it makes lazily and keeps in bytePool. resetBytePool only drops the reference, so
 * the memory goes once no running unzip holds it. I/O failures are reported through Analytics and
 * turned into a false result.
 */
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
     * Unpacks every entry of zipFile under destDir. Returns false when anything fails.
     */
    public static synchronized boolean unzip(File zipFile, File destDir) {
        // Taken into a local so that a resetBytePool call during the unpack, which is not
        // synchronized, cannot null the buffer in use.
        byte[] buffer = bytePool;
        if (buffer == null) {
            buffer = new byte[BUFFER_SIZE];
            bytePool = buffer;
        }
        ZipInputStream in = null;
        try {
            in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file entry can come before its folder's entry, or with none at all, so the
                // parent folder is made here.
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    int count;
                    // After getNextEntry, read returns -1 at the end of the current entry, not of
                    // the archive, so this loop copies exactly one file.
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
            }
            return true;
        } catch (IOException e) {
            // Element 0 is this method's own frame, so the report is tagged with the source
            // position of this catch.
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            Analytics.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
            return false;
        } finally {
            if (in != null) {
                // A failure while closing is ignored; the result already returned stands.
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
