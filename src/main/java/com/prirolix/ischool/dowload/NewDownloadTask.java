/*
 * Runs as an AsyncTask. onPreExecute picks the target file and shows the dialog, then
 * doInBackground streams the HTTP body into that file with OkHttp while publishing whole
 * percentages. onPostExecute either opens the package installer on a FileProvider URI, or deletes
 * the file and shows a failure toast. Cancelling dismisses the dialog and deletes the partial
 * file.
 */
package com.prirolix.ischool.dowload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.prirolix.ischool.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the APK at the given URL into the app's external files (or cache) dir, showing the
 * progress in the dialog, then opens the installer.
 */
public class NewDownloadTask extends AsyncTask<String, Integer, File> {

    /**
     * Must match the authority of the app's FileProvider declaration, or getUriForFile throws.
     */
    private static final String AUTHORITY = "ISchool.fileprovider";
    private static final String APK_NAME = "ischool.apk";

    private final Context context;
    private final CommonProgressDialog dialog;
    private File target;

    public NewDownloadTask(Context context, CommonProgressDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    protected void onPreExecute() {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getExternalCacheDir();
        // With no external directory, target stays null; doInBackground then returns at once and
        // the failure path runs.
        if (dir != null) target = new File(dir, APK_NAME);
        if (dialog != null) dialog.show();
    }

    @Override
    protected File doInBackground(String... params) {
        if (target == null || params.length == 0 || params[0] == null) return null;
        Request request = new Request.Builder().url(params[0]).build();
        // try-with-resources closes the response on every exit, including the early returns.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) return null;
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked for each chunk of up to 8 KB. Returning null after a cancel leads to
                    // onCancelled, not onPostExecute.
                    if (isCancelled()) return null;
                    out.write(buffer, 0, read);
                    done += read;
                    // Skipped when the server gives no length (-1). The math is done in long, so
                    // 4,096,000 of 8,192,000 bytes gives 50 without overflow.
                    if (total > 0) publishProgress((int) (done * 100 / total));
                }
            }
            return target;
        } catch (Exception e) {
            LogUtil.e(this, e.toString());
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (dialog == null) return;
        // The first update turns the dialog from indeterminate into a 0 to 100 bar.
        dialog.setIndeterminate(false);
        dialog.setMax(100);
        dialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        if (dialog != null) dialog.dismiss();
        if (file == null) {
            if (target != null) target.delete();
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Starting an activity from a context that is not an Activity needs a new task.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // No installer, or the file lies outside the provider's paths.
            LogUtil.e(this, e.toString());
        }
    }

    @Override
    protected void onCancelled(File file) {
        if (dialog != null) dialog.dismiss();
        if (target != null) target.delete();
    }
}
