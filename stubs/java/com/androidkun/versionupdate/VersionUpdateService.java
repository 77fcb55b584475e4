// Replacement for VersionUpdateService (not served here): downloads the new apk with a progress notification and opens the installer.
package com.androidkun.versionupdate;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VersionUpdateService {
    private static final String TAG = "VersionUpdateService";
    private static final String AUTHORITY = "com.alririo.agency.agencyapp.fileprovider";
    private static final String CHANNEL = "version_update";
    private static final int NOTIFY_ID = 0x5e51;

    public static void beginUpdate(Context context, String title, final String url, int icon, Class<?> activityClass) {
        final Context app = context.getApplicationContext();
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_LOW));
        }
        // 下载中点通知回到发起的页面
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(app, CHANNEL)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText("正在下载...")
                .setOnlyAlertOnce(true)
                .setContentIntent(PendingIntent.getActivity(app, 0, new Intent(app, activityClass), PendingIntent.FLAG_UPDATE_CURRENT));
        nm.notify(NOTIFY_ID, builder.build());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File apk = download(url, nm, builder, app);
                    Intent install = installIntent(app, apk);
                    nm.notify(NOTIFY_ID, builder.setProgress(0, 0, false).setContentText("下载完成，点击安装").setAutoCancel(true)
                            .setContentIntent(PendingIntent.getActivity(app, 1, install, PendingIntent.FLAG_UPDATE_CURRENT)).build());
                    app.startActivity(install);
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + url, e);
                    nm.notify(NOTIFY_ID, builder.setProgress(0, 0, false).setContentText("下载失败").setAutoCancel(true).build());
                }
            }
        }).start();
    }

    private static File download(String url, NotificationManager nm, NotificationCompat.Builder builder, Context app) throws IOException {
        File dir = app.getExternalFilesDir(null);
        if (dir == null) {
            dir = app.getCacheDir();
        }
        String name = Uri.parse(url).getLastPathSegment();
        File apk = new File(dir, name != null && name.endsWith(".apk") ? name : "update.apk");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            long total = response.body().contentLength();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int last = -1;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != last) {
                        last = percent;
                        nm.notify(NOTIFY_ID, builder.setProgress(100, percent, false).setContentText(percent + "%").build());
                    }
                }
            }
        }
        return apk;
    }

    private static Intent installIntent(Context app, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(app, AUTHORITY, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
