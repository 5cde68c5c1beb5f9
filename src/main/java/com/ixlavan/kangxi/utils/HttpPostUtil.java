/*
 * Builds a multipart body in three pieces: a head holding every form field plus the file part's
 * headers, the raw file bytes, and a closing boundary. Because all three lengths are known before
 * connecting, the request streams in fixed-length mode and progress is reported against an exact
 * total. One listener, set before uploadFile, receives every event synchronously on the uploading
 * thread.
 */
package com.ixlavan.kangxi.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A multipart/form-data POST over HttpURLConnection, run on the caller's thread. The listener hears
 * 100 when the upload starts, 101 after each block written (bytes so far of the total), 102 when the
 * server answered (its HTTP code and body, whatever the code), and 103 when it failed (the HTTP code
 * if one arrived, 2000 when the server could not be reached).
 */
public class HttpPostUtil {

    /**
     * These two params describe the file part (its type and its field name); they are not sent as
     * form fields.
     */
    private static final String KEY_CONTENT_TYPE = "Content-Type";
    private static final String KEY_CONTENT_NAME = "Key-Content-Name";

    private static final String LINE_END = "\r\n";
    /**
     * Sent as httpCode with event 103 when the host could not be resolved, connected to or routed
     * to; it lies outside the HTTP status range, so callers can tell it from a server answer.
     */
    public static final int HTTP_CODE_NO_NETWORK = 2000;

    public interface UploadListener {
        void onEvent(int code, long uploaded, long total, int httpCode, String body);
    }

    private UploadListener listener;

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Sends params as form fields and, when filePath names an existing file, that file as one more
     * part. Field values are sent as UTF-8.
     */
    public void uploadFile(String url, Map<String, String> params, String filePath) {
        // The current time makes the boundary differ per request; the boundary text must not occur
        // inside a field value or the file, or the server would split the body there.
        String boundary = "----KangxiFormBoundary" + System.currentTimeMillis();
        File file = null;
        // An empty path, a missing file or a folder gives an upload of the form fields only, with
        // no file part.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).isFile()) {
            file = new File(filePath);
        }

        String fileType = "application/octet-stream";
        String fileField = "file";
        StringBuilder head = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // These two keys are consumed here and never sent; without them the file part uses
            // application/octet-stream and the field name file.
            if (KEY_CONTENT_TYPE.equals(entry.getKey())) {
                fileType = entry.getValue();
            } else if (KEY_CONTENT_NAME.equals(entry.getKey())) {
                fileField = entry.getValue();
            } else {
                // Each field becomes the boundary line, a Content-Disposition line naming the key,
                // an empty line, then the value and CRLF; keys and values go in as given, with no
                // escaping.
                head.append("--").append(boundary).append(LINE_END)
                        .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END)
                        .append(LINE_END)
                        .append(entry.getValue()).append(LINE_END);
            }
        }
        // The file part's headers end the head; the file's bytes are streamed separately after it.
        if (file != null) {
            head.append("--").append(boundary).append(LINE_END)
                    .append("Content-Disposition: form-data; name=\"").append(fileField)
                    .append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END)
                    .append("Content-Type: ").append(fileType).append(LINE_END)
                    .append(LINE_END);
        }
        byte[] headBytes = head.toString().getBytes(StandardCharsets.UTF_8);
        // With a file, the leading CRLF ends the file bytes before the closing delimiter; without
        // one, the last field already ended with CRLF.
        byte[] tailBytes = ((file != null ? LINE_END : "") + "--" + boundary + "--" + LINE_END)
                .getBytes(StandardCharsets.UTF_8);
        // Example: a 300-byte head, a 10000-byte file and a 50-byte tail give 10350, which must
        // equal the bytes actually written, since fixed-length mode fails the request with an
        // IOException on any other count.
        long total = headBytes.length + (file != null ? file.length() : 0) + tailBytes.length;

        // Event 100 is sent before any connection is tried, so a listener sees it even when the
        // host is unreachable.
        notifyEvent(100, 0, total, 0, null);
        HttpURLConnection connection = null;
        int httpCode = 0;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Fixed-length mode sends the body as it is written instead of buffering all of it to
            // work out Content-Length.
            connection.setFixedLengthStreamingMode(total);

            long uploaded = 0;
            // getOutputStream opens the connection, so connection failures surface here and go to
            // the catch blocks.
            OutputStream out = connection.getOutputStream();
            out.write(headBytes);
            uploaded += headBytes.length;
            notifyEvent(101, uploaded, total, 0, null);
            if (file != null) {
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        uploaded += count;
                        // At most one 101 event per 8 KB block; uploaded grows by the bytes
                        // actually read and ends at total.
                        notifyEvent(101, uploaded, total, 0, null);
                    }
                } finally {
                    in.close();
                }
            }
            out.write(tailBytes);
            uploaded += tailBytes.length;
            notifyEvent(101, uploaded, total, 0, null);
            out.flush();
            out.close();

            // Waits for the server's status after the body is sent; from here on httpCode holds
            // it, so a later read failure reports that status with 103.
            httpCode = connection.getResponseCode();
            // For 400 and above the body comes from the error stream, as getInputStream would
            // throw; the error stream can be null when the server sent no body, giving a null
            // body.
            InputStream bodyStream = httpCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = bodyStream == null ? null : readText(bodyStream);
            notifyEvent(102, uploaded, total, httpCode, body);
        } catch (UnknownHostException | ConnectException | NoRouteToHostException e) {
            notifyEvent(103, 0, total, HTTP_CODE_NO_NETWORK, null);
        } catch (IOException e) {
            // Any other I/O failure reports httpCode, which is still 0 if no status had arrived.
            notifyEvent(103, 0, total, httpCode, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Events go out only while a listener is set; without one uploadFile still runs but reports
     * nothing.
     */
    private void notifyEvent(int code, long uploaded, long total, int httpCode, String body) {
        if (listener != null) {
            listener.onEvent(code, uploaded, total, httpCode, body);
        }
    }

    /**
     * Reads the stream to its end and decodes it as UTF-8, closing it even when reading fails.
     */
    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
