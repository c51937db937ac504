/*
 * Downloads one file per start on a worker thread and shows its progress. onStartCommand sets the
 * static flags and opens the dialog. download streams the body to disk and posts each progress
 * step to the main looper. finish, also posted there, closes the dialog, clears isDownLoading and
 * then either opens the installer or shows a failure toast, before stopSelf. Every dialog change
 * runs on the main thread through m_Handler.
 */
package com.elrira.ddz;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads down_url into <path>.apk in the app's external storage with a progress dialog, then
 * asks Android to install it. ksddz starts it and, while a download runs, only re-shows dialog.
 */
public class UpdateService extends Service {
	/**
	 * True from onStartCommand until finish runs on the main thread; UpdateServiceTest polls it to
	 * learn when the download has ended.
	 */
	public static boolean isDownLoading = false;
	public static UpdateService instance = null;
	public ProgressDialog dialog;
	private Handler m_Handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		isDownLoading = true;
		instance = this;
		// The name is the path extra plus .apk, so a path of "ksddz" gives ksddz.apk.
		final File file = new File(getExternalFilesDir(null), intent.getStringExtra("path") + ".apk");
		final String url = intent.getStringExtra("down_url");
		dialog = new ProgressDialog(ksddz._ksddz);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle(intent.getStringExtra("path"));
		dialog.setCancelable(false);
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				try {
					download(url, file);
					finish(file);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure ends here with the failure toast, for example an HTTP 404, which
					// makes getInputStream throw.
					finish(null);
				}
			}
		}.start();
		return START_NOT_STICKY;
	}

	private void download(String url, File file) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		final int total = conn.getContentLength();
		InputStream in = conn.getInputStream();
		FileOutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		int count = 0;
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
			count += n;
			final int done = count;
			m_Handler.post(new Runnable() {
				@Override
				public void run() {
					// When the length is unknown (-1), max follows the bytes read so far. For a
					// known 20000-byte body read in 8192-byte chunks, the bar goes 8192, 16384,
					// 20000 of 20000.
					dialog.setMax(total > 0 ? total : done);
					dialog.setProgress(done);
				}
			});
		}
		out.close();
		in.close();
	}

	// file is null when the download failed.
	private void finish(final File file) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				isDownLoading = false;
				if (file != null) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					// Needed because the activity is started from a service context, which is
					// outside any task.
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
				} else {
					Toast.makeText(UpdateService.this, "Download failed", Toast.LENGTH_LONG).show();
				}
				stopSelf();
			}
		});
	}
}
