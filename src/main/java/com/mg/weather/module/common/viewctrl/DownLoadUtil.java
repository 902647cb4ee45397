/*
 * Downloads a URL into a named file without blocking the caller. download enqueues a GET on one
 * shared OkHttpClient. On OkHttp's callback thread, the response body is streamed in 2048-byte
 * chunks into fileName under saveDir while the listener hears progress, then success or failure.
 * Listener methods therefore run off the calling thread, and any UI work in them must be posted
 * back.
 */
package com.mg.weather.module.common.viewctrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadUtil {
    private static DownLoadUtil instance;
    /**
     * One client reused by every download, so OkHttp can share its connection pool and threads.
     */
    private final OkHttpClient client = new OkHttpClient();
    public static DownLoadUtil getInstance() {
        if (instance == null) {
            instance = new DownLoadUtil();
        }
        return instance;
    }
    private DownLoadUtil() {
    }
    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir,final String fileName, final OnDownloadListener listener) {
        final Request request = new Request.Builder().url(url).build();
        final Call call = client.newCall(request);
        // enqueue returns at once; both callbacks below arrive later on an OkHttp worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onFailure("");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = prepareFilePath(saveDir);
                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, and then no progress
                    // fraction can be formed; that case and any non-2xx status both report failure
                    // before a file is created.
                    long total = response.body().contentLength();
                    if (total < 0 || !response.isSuccessful()) {//出现ContentLength小于0或错误状态时返回，表示下载失败
                        listener.onFailure("");
                        return;
                    }
                    File file = new File(savePath, fileName);
                    file.getPath();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    // read returns -1 at end of stream, so the loop copies exactly the bytes
                    // received.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Multiplying by 1.0f first avoids integer division: after 1024 of 4096
                        // bytes this gives 1024.0/4096 = 0.25 rather than 0.
                        listener.onProgress(sum*1.0f / total, total);
                    }
                    fos.flush();
                    // 下载完成
                    listener.onSuccess(file);
                } catch (Exception e) {
                    // Any exception inside the try, such as a null body or a write error, reaches
                    // the listener as a failure with an empty message.
                    listener.onFailure("");
                } finally {
                    // Each stream is closed in its own try so that an error closing one still lets
                    // the other close; close errors are dropped.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
    /**
     * 创建下载目录（失败时创建同名文件），返回其绝对路径
     */
    private String prepareFilePath(String saveDir) throws IOException {
        File file = new File(saveDir);
        // mkdirs returns false when the directory already exists as well as when creation fails;
        // createNewFile then leaves an existing path alone.
        if (!file.mkdirs()) {
            file.createNewFile();
        }

        return file.getAbsolutePath();
    }
    /**
     * Callbacks for one download: progress can fire many times, followed by a single success or
     * failure.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onSuccess(File file);
        /**
         * @param progress
         * 下载进度
         */
        void onProgress(float progress, long total);
        /**
         * 下载失败
         */
        void onFailure(String error);
    }
}
