/*
 * Downloads an update APK over HTTP into a file named from the build number, resuming from
 * whatever bytes an earlier attempt left on disk. download first fetches the content length with a
 * plain GET. It then requests the remaining bytes with a Range header, writes them at the matching
 * file offset, and reports each chunk's fraction to VersionUpdate.UpdateProgress. Both requests
 * use OkHttp's synchronous execute, so download blocks the calling thread. cancel only sets a flag
 * that the copy loop checks between chunks.
 */
package com.lantevan.aiot.hyper.service.Version;

import com.lantevan.aiot.hyper.bean.PgyerApp;
import com.lantevan.aiot.hyper.service.Helper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Downloader {
    private final File downloadFile;
    private final PgyerApp pgyerApp;
    private String filePath = "";
    /**
     * Bytes already in the file. It starts from the existing file length, is reset to 0 when the
     * server sends the full body, and grows with each chunk written.
     */
    private long downloadSize = 0;
    private boolean cancel = false;

    public Downloader(PgyerApp pgyerApp) {
        this.pgyerApp = pgyerApp;
        // With a buildVersionNo of 42, the name ends in com.lantevan.aiot.hyper_42.apk, so each
        // build resumes only its own partial file.
        this.filePath = Helper.GetDownloadFilePath() + "com.lantevan.aiot.hyper_" + pgyerApp.buildVersionNo + ".apk";
        this.downloadFile = new File(filePath);
    }

    /**
     * Issues a full GET just to read the declared body length, then closes the response without
     * reading the body. Returns 0 on IOException, on an unsuccessful or bodiless response, or when
     * the body reports 0. OkHttp reports -1 for an unknown length, and that value is returned as
     * is.
     */
    private long getContentLength(String downloadUrl) {
        long contentLength = 0;
        try {
            Request request = new Request.Builder().url(downloadUrl).build();
            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful() && response.body() != null) {
                contentLength = response.body().contentLength();
                response.close();
                return contentLength;
            }
        } catch (IOException ignored) {
        }
        return contentLength;
    }

    // 取消下载
    public void cancel() {
        this.cancel = true;
    }

    public String download() {
        long totalLength = getContentLength(this.pgyerApp.downloadURL);
        // A zero length counts as failure and yields the empty path, which downloadApp treats as
        // no file.
        if (totalLength == 0) return "";

        if (this.downloadFile.exists()) {
            this.downloadSize = this.downloadFile.length();
        }
        // A file whose size already equals the remote length is taken as complete without fetching
        // anything. Progress is set to full and the existing path is returned.
        if (this.downloadSize == totalLength) {
            VersionUpdate.UpdateProgress(1);
            return this.filePath;
        }

        InputStream is = null;
        RandomAccessFile savedFile = null;
        try {
            // Resume from the bytes already on disk
            String range = "bytes=" + this.downloadSize + "-";
            Request request = new Request.Builder().addHeader("RANGE", range).url(this.pgyerApp.downloadURL).build();
            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                return "";
            }
            // A server that ignores the range sends the whole file again
            if (response.code() != 206) this.downloadSize = 0;
            is = response.body().byteStream();
            savedFile = new RandomAccessFile(this.downloadFile, "rw");
            // Seeking to downloadSize writes after the kept bytes. After a non-206 reply it is 0,
            // so the file is overwritten from the start. For example, 3000 bytes on disk and a 206
            // reply write the new data from offset 3000.
            savedFile.seek(this.downloadSize);
            int len;
            byte[] buffer = new byte[1024];
            while ((len = is.read(buffer)) != -1) {
                // Cancellation is checked after each read of up to 1024 bytes. The chunk just read
                // is dropped, and the partial file stays on disk for a later resume.
                if (this.cancel) {
                    is.close();
                    savedFile.close();
                    return "";
                }
                savedFile.write(buffer, 0, len);
                this.downloadSize += len;
                // Progress is downloadSize divided by totalLength; for example, 5120 of 10240
                // bytes gives 0.5.
                VersionUpdate.UpdateProgress((float) this.downloadSize / totalLength);
            }
            response.body().close();
        } catch (IOException e) {
            // Any I/O failure returns the empty path, and the finally block still closes both
            // streams.
            return "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignore) {
                }
            }
            if (savedFile != null) {
                try {
                    savedFile.close();
                } catch (IOException ignored) {
                }
            }
        }

        return this.filePath;
    }
}
