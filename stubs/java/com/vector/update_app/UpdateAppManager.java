// Stand-in for the update-dialog library's UpdateAppManager: checks for a new version through the
// app's HttpManager, offers it in a dialog and downloads the APK with a progress dialog, then opens
// the installer (through a FileProvider with authority <package>.fileProvider).
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

public class UpdateAppManager {
    private final Activity activity;
    private final HttpManager httpManager;
    private final boolean post;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        httpManager = builder.httpManager;
        post = builder.post;
    }

    /** Asks the HttpManager, hands the answer to parseJson, then calls hasNewApp or noNewApp. */
    public void checkNewApp(final UpdateCallback callback) {
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                UpdateAppBean bean;
                try {
                    bean = callback.parseJson(result);
                } catch (RuntimeException e) {
                    callback.noNewApp("解析出错：" + e.getMessage());
                    return;
                }
                if (bean != null && bean.isUpdate()) {
                    updateApp = bean;
                    callback.hasNewApp(bean, UpdateAppManager.this);
                } else {
                    callback.noNewApp("没有新版本");
                }
            }

            @Override
            public void onError(String error) {
                callback.noNewApp(error);
            }
        };
        if (post) {
            // The check always passes a null url, which leaves the address to the app's
            // HttpManager; the library instead passes the update url that was set on its Builder.
            httpManager.asyncPost(null, new HashMap<String, String>(), answer);
        } else {
            httpManager.asyncGet(null, new HashMap<String, String>(), answer);
        }
    }

    /** Offers the found version; a forced update has no way to decline. */
    public void showDialogFragment() {
        if (updateApp == null || activity.isFinishing()) return;
        final UpdateAppBean bean = updateApp;
        // The offer is a plain AlertDialog here, while the library shows its own update
        // DialogFragment.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (bean.getNewVersion() == null ? "" : bean.getNewVersion()))
                .setMessage(bean.getUpdateLog())
                .setCancelable(!bean.isConstraint())
                .setPositiveButton("立即更新", (d, which) -> download(bean));
        if (!bean.isConstraint()) dialog.setNegativeButton("以后再说", null);
        dialog.show();
    }

    private void download(final UpdateAppBean bean) {
        String url = bean.getApkFileUrl();
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) name = activity.getPackageName() + ".apk";
        final File dir = new File(activity.getCacheDir(), "update");
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setTitle("正在下载 " + (bean.getNewVersion() == null ? "" : bean.getNewVersion()));
        progress.setMax(100);
        progress.setCancelable(false);
        httpManager.download(url == null ? "" : url, dir.getAbsolutePath(), name, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                if (!activity.isFinishing()) progress.show();
            }

            @Override
            public void onProgress(float fraction, long total) {
                progress.setProgress(Math.round(fraction * 100));
            }

            @Override
            public void onError(String error) {
                progress.dismiss();
                Toast.makeText(activity, "下载失败 " + error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(File file) {
                progress.dismiss();
                install(file);
            }
        });
    }

    private void install(File apk) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private boolean post;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        /** true: the check goes through HttpManager.asyncPost, else asyncGet. */
        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public UpdateAppManager build() {
            if (activity == null || httpManager == null) throw new NullPointerException("必要参数不能为空");
            return new UpdateAppManager(this);
        }
    }
}
