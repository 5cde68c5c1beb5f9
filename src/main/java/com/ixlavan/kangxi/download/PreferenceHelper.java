/*
 * Runs each resource download on its own worker thread, at most one per name in this process, and
 * keeps its state in the provider's download table. download drives the whole sequence: fetch
 * streams the zip to disk and sends percent steps, saveState writes the row with unzip_status 0,
 * then the zip is unpacked and deleted, and the row is set to 1. The static downloading set is
 * shared by the caller and worker threads, and every access to it takes its own monitor.
 * isDownloaded reads only unzip_status, so a resource counts as present only after an unzip has
 * completed.
 */
package com.ixlavan.kangxi.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixlavan.kangxi.analytics.Analytics;
import com.ixlavan.kangxi.provider.KangxiProvider;
import com.ixlavan.kangxi.provider.SettingStore;
import com.ixlavan.kangxi.utils.AppConstants;
import com.ixlavan.kangxi.utils.AppGlobals;
import com.ixlavan.kangxi.utils.GzipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads the server's resource zips (GET API_BASE_URL + "resource/" + name + ".zip") and
 * unpacks them under SettingStore.getSdcardPath (the app's files folder when that is empty). The
 * state of each resource is a row of the provider's download table; unzip_status 1 means it is
 * downloaded and unpacked. Progress goes out as local broadcasts: download_start, download_step
 * (percent), download_finished (result), then, after a good download, unzip_finished (result).
 */
public class PreferenceHelper {
    /**
     * Receivers must register their LocalBroadcastManager filters with exactly these action
     * strings.
     */
    private static final String ACTION_DOWNLOAD_START = "${applicationId}.action.broadcast_download_start";
    private static final String ACTION_DOWNLOAD_STEP = "${applicationId}.action.broadcast_download_step";
    private static final String ACTION_DOWNLOAD_FINISHED = "${applicationId}.action.broadcast_download_finished";
    private static final String ACTION_UNZIP_FINISHED = "${applicationId}.action.broadcast_unzip_finished";
    /**
     * Every broadcast carries the resource name; the step broadcast adds an int percent, and the
     * two finished broadcasts add a boolean result.
     */
    private static final String PARAM_DOWNLOAD_RESNAME = "param_download_resname";
    private static final String PARAM_DOWNLOAD_STEP = "param_download_step";
    private static final String PARAM_DOWNLOAD_RESULT = "param_download_result";
    private static final String PARAM_UNZIP_RESNAME = "param_unzip_resname";
    private static final String PARAM_UNZIP_RESULT = "param_unzip_result";

    private static final String COLUMN_RESOURCE_NAME = "resource_name";
    private static final String COLUMN_DOWNLOAD_URL = "download_url";
    private static final String COLUMN_RESOURCE_SIZE = "resource_size";
    private static final String COLUMN_LOCAL_DOWNLOADED_SIZE = "local_downloaded_size";
    private static final String COLUMN_UNZIP_STATUS = "unzip_status";

    /**
     * Names of the resources whose download is running in this process.
     */
    private static final Set<String> downloading = new HashSet<String>();

    /**
     * Uses the context in AppGlobals, so AppInitializer.initialize must have run first; there is
     * no null check here.
     */
    public static boolean isDownloaded(String resName) {
        return isDownloaded(AppGlobals.appContext, resName);
    }

    /**
     * Takes the same lock as startDownload and the worker's finally, so adds and removes made on
     * any thread are seen here.
     */
    public static boolean isDownloading(String resName) {
        synchronized (downloading) {
            return downloading.contains(resName);
        }
    }

    /**
     * Starts the download of resName on a worker thread. Nothing starts while one for the same
     * name runs, nor, unless force is true, when the resource is already downloaded.
     */
    public static void startDownload(Context context, final String resName, boolean force) {
        // Only the application context reaches the worker thread, so a running download keeps no
        // activity alive.
        final Context appContext = context.getApplicationContext();
        // This check runs outside the lock. With force true it is skipped, and a resource that is
        // already present is fetched and unpacked again.
        if (!force && isDownloaded(appContext, resName)) {
            return;
        }
        synchronized (downloading) {
            // add returns false when the name is already in the set, so a second request for a
            // running download starts no thread.
            if (!downloading.add(resName)) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(appContext, resName);
                } finally {
                    // Removing the name in finally frees it even when download throws, so a later
                    // request can retry.
                    synchronized (downloading) {
                        downloading.remove(resName);
                    }
                }
            }
        }, "download-" + resName).start();
    }

    /**
     * The folder the resources are unpacked into.
     */
    public static File getResourceDir(Context context) {
        String path = SettingStore.getSdcardPath(context);
        if (TextUtils.isEmpty(path)) {
            return context.getFilesDir();
        }
        return new File(path);
    }

    private static boolean isDownloaded(Context context, String resName) {
        int unzipStatus = 0;
        Cursor cursor = null;
        try {
            // Asks only for the unzip_status of rows whose resource_name equals resName; when
            // several rows match, the first one decides.
            cursor = context.getContentResolver().query(KangxiProvider.downloadUri,
                    new String[]{COLUMN_UNZIP_STATUS}, COLUMN_RESOURCE_NAME + "=?",
                    new String[]{resName}, null);
            if (cursor != null && cursor.moveToFirst()) {
                unzipStatus = cursor.getInt(0);
            }
        } catch (Exception e) {
            // Frame 0 of a fresh Throwable is this method, so the report is tagged with this file
            // name and the line of this statement.
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            Analytics.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // No row, a null cursor and a failed query all leave the status at 0, so each of them
        // counts as not downloaded.
        return unzipStatus == 1;
    }

    private static void download(Context context, String resName) {
        String url = AppConstants.API_BASE_URL + "resource/" + resName + ".zip";
        File dir = getResourceDir(context);
        File zipFile = new File(dir, resName + ".zip");

        Intent start = new Intent(ACTION_DOWNLOAD_START);
        start.putExtra(PARAM_DOWNLOAD_RESNAME, resName);
        sendBroadcast(context, start);

        // Blocks the worker thread for the whole transfer; -1 means failure, while 0 is a valid
        // empty download.
        long size = fetch(context, url, zipFile, resName);
        boolean downloaded = size >= 0;
        if (downloaded) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_RESOURCE_NAME, resName);
            values.put(COLUMN_DOWNLOAD_URL, url);
            values.put(COLUMN_RESOURCE_SIZE, size);
            values.put(COLUMN_LOCAL_DOWNLOADED_SIZE, size);
            // Writing 0 here marks a forced re-download as absent until its unzip succeeds, so
            // isDownloaded is false in between.
            values.put(COLUMN_UNZIP_STATUS, 0);
            saveState(context, resName, values);
        }
        // Sent on both success and failure, so listeners always learn the outcome; unzip_finished
        // follows only when the result is true.
        Intent finished = new Intent(ACTION_DOWNLOAD_FINISHED);
        finished.putExtra(PARAM_DOWNLOAD_RESNAME, resName);
        finished.putExtra(PARAM_DOWNLOAD_RESULT, downloaded);
        sendBroadcast(context, finished);
        if (!downloaded) {
            // Removes any partial file. On failure the row keeps whatever state it had before.
            zipFile.delete();
            return;
        }

        boolean unzipped = GzipUtil.unzip(zipFile, dir);
        // The zip is deleted whether or not the unzip worked, so a failed unzip needs a new
        // download.
        zipFile.delete();
        // Only this update ever sets unzip_status to 1. It passes just that column and relies on
        // the row written after the download.
        if (unzipped) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_UNZIP_STATUS, 1);
            saveState(context, resName, values);
        }
        Intent unzipFinished = new Intent(ACTION_UNZIP_FINISHED);
        unzipFinished.putExtra(PARAM_UNZIP_RESNAME, resName);
        unzipFinished.putExtra(PARAM_UNZIP_RESULT, unzipped);
        sendBroadcast(context, unzipFinished);
    }

    /**
     * Writes the zip at url to zipFile, sending a step broadcast whenever the percentage grows
     * (the last one is 100). Returns the number of bytes written, or -1 when the download failed.
     */
    private static long fetch(Context context, String url, File zipFile, String resName) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // The return value of mkdirs is ignored; a folder that can't be made shows up as an
            // IOException when the file is opened.
            zipFile.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15 s to connect and 30 s between reads; a timeout is an IOException, so the
            // result becomes -1.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 fails before a file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            // getContentLength gives -1 when the server sends no length; total is then not
            // positive and no intermediate steps are sent.
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(zipFile);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastStep = -1;
            int count;
            // read may return fewer than 8192 bytes, so done counts only the bytes actually
            // written.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                done += count;
                if (total > 0) {
                    // Long arithmetic keeps done * 100 from overflowing; e.g. 8192 of 50000 bytes
                    // gives 819200 / 50000 = 16.
                    int step = (int) (done * 100 / total);
                    // A step goes out only when the percent rises and is still below 100, so
                    // several reads within one percent send a single broadcast.
                    if (step > lastStep && step < 100) {
                        lastStep = step;
                        sendStep(context, resName, step);
                    }
                }
            }
            // A stream that ends short of the announced length is a failure; when no length is
            // known, any size is accepted.
            if (total > 0 && done != total) {
                return -1;
            }
            // 100 is sent once, after the whole body has been read, including when no length was
            // known.
            sendStep(context, resName, 100);
            return done;
        } catch (IOException e) {
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            Analytics.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
            return -1;
        } finally {
            // Close errors are ignored because the result has already been decided.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void sendStep(Context context, String resName, int step) {
        Intent intent = new Intent(ACTION_DOWNLOAD_STEP);
        intent.putExtra(PARAM_DOWNLOAD_RESNAME, resName);
        intent.putExtra(PARAM_DOWNLOAD_STEP, step);
        sendBroadcast(context, intent);
    }

    /**
     * Updates the resource's row, or adds it when there is none.
     */
    private static void saveState(Context context, String resName, ContentValues values) {
        try {
            // update returns the number of matching rows; 0 means there is no row for resName yet.
            int rows = context.getContentResolver().update(KangxiProvider.downloadUri, values,
                    COLUMN_RESOURCE_NAME + "=?", new String[]{resName});
            if (rows == 0) {
                // The unzip values carry no name, so it is added before the insert; the download
                // values already hold it.
                values.put(COLUMN_RESOURCE_NAME, resName);
                context.getContentResolver().insert(KangxiProvider.downloadUri, values);
            }
        } catch (Exception e) {
            // Provider errors are reported and swallowed, and callers go on broadcasting as though
            // the state was saved.
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            Analytics.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
        }
    }

    private static void sendBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
