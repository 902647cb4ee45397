// Stand-in for the update-dialog library's HttpManager: the app's own network layer, which the
// UpdateAppManager stand-in uses for the version check and the APK download.
package com.vector.update_app;

import android.support.annotation.Nullable;

import java.io.File;
import java.util.Map;

public interface HttpManager {
    /** url is null: the app's HttpManager knows its own update address. */
    void asyncGet(@Nullable String url, Map<String, String> params, Callback callBack);

    void asyncPost(@Nullable String url, Map<String, String> params, Callback callBack);

    /** Downloads url into the directory path as fileName. */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        /** progress is the fraction done (0..1) of total bytes. */
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
