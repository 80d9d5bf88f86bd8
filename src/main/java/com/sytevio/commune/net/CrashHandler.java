/*
 * Catches exceptions that no thread handles. For each one it writes a timestamped trace file with
 * app and device details to external storage, starts an upload of that file, and then passes the
 * exception to the handler that was installed before, or kills the process if there was none. init
 * must run first, because it records the previous default handler and the application context that
 * writeSystemInfo reads. The single instance is created eagerly and returned by getInstance.
 */
package com.sytevio.commune.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Computed once at class load; the trailing slash lets file names be appended directly.
	 */
	private static final String logDirectory = Environment
			.getExternalStorageDirectory().getPath() + "/demoapp" + "/log/";
	private static CrashHandler instance = new CrashHandler();
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private String uploadUrl = "v3/errorlog/add.do";

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * Returns the trace file's absolute path, or an empty string when external storage is not
	 * mounted. A failure while writing, including the package lookup in writeSystemInfo, is logged
	 * and the path is still returned. An IOException from mkdirs or createNewFile propagates to
	 * uncaughtException.
	 */
	private String dumpCrashToFile(String timestamp, Throwable throwable)
			throws IOException {
		String filePath = "";
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File parent = new File(logDirectory);
			if (!parent.exists()) {
				parent.mkdirs();
			}
			File crashFile = new File(logDirectory + "crash" + timestamp
					+ ".trace");
			crashFile.createNewFile();
			try {
				PrintWriter pw = new PrintWriter(new BufferedWriter(
						new FileWriter(crashFile)));
				pw.println(timestamp);
				writeSystemInfo(pw);
				pw.println();
				throwable.printStackTrace(pw);
				pw.close();
			} catch (Exception e) {
				Log.e("CrashHandler", "dump crash info failed");
			}
			filePath = crashFile.getAbsolutePath();
		} else {
			Log.w("CrashHandler", "sdcard unmounted,skip dump exception");
		}
		return filePath;
	}

	/**
	 * Reads the context set by init, so it needs init to have run. A NameNotFoundException escapes
	 * to the catch in dumpCrashToFile.
	 */
	private void writeSystemInfo(PrintWriter writer)
			throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
				PackageManager.GET_ACTIVITIES);
		writer.print("App Version: ");
		writer.print(pi.versionName);
		writer.print('_');
		writer.println(pi.versionCode);

		writer.print("OS Version: ");
		writer.print(Build.VERSION.RELEASE);
		writer.print("_");
		writer.println(Build.VERSION.SDK_INT);

		writer.print("Vendor: ");
		writer.println(Build.MANUFACTURER);

		writer.print("Model: ");
		writer.println(Build.MODEL);

		writer.print("CPU ABI: ");
		writer.println(Build.CPU_ABI);
	}

	/**
	 * Sends the timestamp under "exception" and the trace path as the only file, through
	 * RequestManager with a CrashCallback.
	 */
	private void uploadCrashLog(String filePath, String timestamp) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("exception", timestamp);
		ArrayList<String> filePaths = new ArrayList<String>();
		filePaths.add(filePath);
		// loopj refuses a handler made on a thread without a Looper, as a crashed worker thread is.
		if (Looper.myLooper() == null) Looper.prepare();
		RequestManager.getInstance().uploadFiles(uploadUrl, params,
				filePaths, new CrashCallback(this));
	}

	public void init(Context context) {
		// The previous handler must be read before this one is installed; in the other order it
		// would read back this instance, and delegating in uncaughtException would call itself.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		// Keeps the application context rather than the one passed in, because the singleton lives
		// as long as the process.
		this.context = context.getApplicationContext();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		try {
			Calendar calendar = Calendar.getInstance();
			// The pattern uses only digits, hyphens and an underscore, so the result can go
			// straight into the trace file name.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd_HH-mm-ss");
			String timestamp = sdf.format(calendar.getTime());
			String filePath = dumpCrashToFile(timestamp, throwable);
			uploadCrashLog(filePath, timestamp);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Printed whether or not the dump and upload succeeded.
		throwable.printStackTrace();
		// Delegating lets the previously installed crash handling run; with no previous handler
		// the process is ended directly.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

}
