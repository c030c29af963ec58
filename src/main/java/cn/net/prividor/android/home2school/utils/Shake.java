/*
 * Runs the shake-for-help flow on an Activity. judgeSDCard prepares two help folders on external
 * storage and lists their contents, versionName and versionNames work out the locally held package
 * name, and getHttp asks the server, on a background thread, for the package that fits the
 * screen's aspect class. The reply reaches handler on the UI thread, which either opens
 * GestruedetectorActivity or asks whether to download. Accepting clears both folders, downFile
 * fetches the zip on another thread, and down and update return to the UI thread to unpack and
 * continue. Fields such as cacheFiles, zipName, interName and errorFlag carry state between steps,
 * so judgeSDCard must run before anything reads the file lists.
 */
package cn.net.prividor.android.home2school.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import cn.net.prividor.android.home2school.teacher.GestruedetectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class Shake {

	private Activity context;
	SharedPreferences share;
	public   ProgressDialog pBar;

	/**
	 * Width divided by height, rounded to two decimals by getSreenration; init compares it with
	 * 0.56 and 0.6.
	 */
	private double rate;// 比例
	private Dialog dialog;
	private String interName;
	private DisplayMetrics display;
	/**
	 * Set once versionName finds a zip and never cleared afterwards, so later calls on the same
	 * instance keep returning true.
	 */
	private Boolean zipFlag = false;
	private String downLoadUrl;
	public   Vibrator mVibrator;
	private Boolean deletedownFlag;
	private Boolean deletehelpFlag;

	/**
	 * Written by the download thread and read in down(); any value other than "error" leads on to
	 * unpacking.
	 */
	private String errorFlag = "";

	/**
	 * Local zip name without its extension, or "-1" when versionNames finds a folder empty; it is
	 * sent in the request query.
	 */
	private String zipName;
	private String screenRate = "";

	private File helpDir;
	private File downloadDir;
	private File[] cacheFiles;
	private File[] pictureFiles;

	private String responseData;
	private Api api;

	public Shake(Activity context) {
		this.context = context;
		this.display = context.getResources().getDisplayMetrics();
		this.mVibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		this.api = new Api(context);
	}

	/**
	 * Picks the nearer of two aspect classes. For example, 720x1280 gives 0.56, a distance of 0
	 * from 0.56, so the result is "720*1280", while 480x800 gives 0.6 and selects "480*800". Equal
	 * distances fall to "480*800".
	 */
	public void init() {
		getSreenration(display.widthPixels, display.heightPixels);
		double diffTo720x1280 = Math.abs((0.56) - rate);
		double diffTo480x800 = Math.abs((0.6) - rate);
		if (diffTo720x1280 < diffTo480x800) {
			screenRate = "720*1280";
		} else {
			screenRate = "480*800";
		}
	}

	// 获取屏幕分辨率比例
	public void getSreenration(int x, int y) {
		double d = (x * 1.0) / (y * 1.0);
		// US symbols keep '.' as the separator so parseDouble works under any locale; 720/1280 =
		// 0.5625 formats as ".56" and parses as 0.56.
		DecimalFormat df = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.US));
		rate = Double.parseDouble(df.format(d));
	}

	// 震动：停0.5秒、震0.2秒，再停0.5秒、震0.2秒，不重复；调用方2秒后 cancel
	public void startVibrato() {
		mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
	}

	/**
	 * Returns false after a toast when external storage isn't mounted. Otherwise it creates both
	 * folders if needed and snapshots their listings into cacheFiles and pictureFiles, which
	 * intentToNext and versionNames read later.
	 */
	public boolean judgeSDCard() {
		boolean f = true;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			downloadDir = new File((Environment.getExternalStorageDirectory())
					+ "/hh/downloadTeacher");
			if (!downloadDir.exists()) {
				downloadDir.mkdirs();
			}

			helpDir = new File((Environment.getExternalStorageDirectory())
					+ "/hh/helpTeacher");
			if (!helpDir.exists()) {
				helpDir.mkdirs();
			}

			cacheFiles = downloadDir.listFiles();
			pictureFiles = helpDir.listFiles();
		} else {
			Toast.makeText(context, "sd卡不存在,不能进行摇一摇帮助",Toast.LENGTH_LONG)
					.show();
			f = false;
		}

		return f;
	}

	// 按屏幕比例请求助手包信息：zipName为本地已有的包名（无则"-1"），结果交给handler
	public void getHttp() {
		// screenRate must be set before the thread builds the query.
		init();
		new Thread() {
			public void run() {
				responseData = api.getHelpData("feedbackRss/helpForAndroid_tele?",
						"screenRate=", screenRate, "&zipName=", zipName, "&type=", "teacher");
				// The empty message hands the reply to handler so dialogs and toasts are created
				// on the main thread.
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	/**
	 * Returns false when path isn't a directory and true for an empty one. Otherwise it returns
	 * true if any file or subdirectory entry was found, whatever each delete returned.
	 * Subdirectories are entered recursively to delete the files inside them.
	 */
	public static boolean delAllFile(String path) {
		boolean flag = false;
		File file = new File(path);
		if (!file.isDirectory()) {
			return flag;
		}
		String[] names = file.list();
		// an empty directory counts as already cleaned
		if (names.length == 0) {
			flag = !flag;
			return flag;
		}
		File child = null;
		for (int i = 0; i < names.length; i++) {
			if (path.endsWith(File.separator)) {
				child = new File(path + names[i]);
			} else {
				child = new File(path + File.separator + names[i]);
			}
			if (child.isFile()) {
				child.delete();
				flag = true;
			}
			if (child.isDirectory()) {
				delAllFile(path + "/" + names[i]);// 先删除文件夹里面的文件
				flag = true;
			}
		}
		return flag;
	}

	public void showMsg(String msg) {
		try {
			dialog = new AlertDialog.Builder(context)
					.setTitle("温馨提示")
					.setMessage(msg)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// The dialog is only configured here; downFile shows it, so
									// nothing appears if either cleanup returns false.
									pBar = new ProgressDialog(context);
									pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
									pBar.setTitle("删除");
									pBar.setMessage("正在进行清理,请稍候...");
									deletedownFlag = delAllFile(Environment
											.getExternalStorageDirectory()
											+ "/hh/downloadTeacher");
									deletehelpFlag = delAllFile(Environment
											.getExternalStorageDirectory()
											+ "/hh/helpTeacher");

									// The download starts only when both cleanups returned true.
									if (deletedownFlag && deletehelpFlag) {
										pBar.setTitle("下载");
										pBar.setMessage("正在下载助手包,请稍候...");
										pBar.setCanceledOnTouchOutside(false);
										pBar.setCancelable(false);
										downFile(downLoadUrl);
									}

								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Declining keeps the current local files and continues if
									// both folders still hold entries.
									intentToNext();
									dialog.dismiss();
								}
							}).create();
			dialog.show();
		} catch (Exception e) {
			Log.e("HHTAG DIALOG", e.toString());
		}
	}

	public void intentToNext() {
		// Needs judgeSDCard or update to have filled both arrays; the help screen opens only when
		// both folders have entries.
		if ((cacheFiles.length > 0) && (pictureFiles.length > 0)) {
			Intent in = new Intent(context, GestruedetectorActivity.class);
			context.startActivity(in);
		} else {
			Alert.shakeFlag = -1;
			Toast.makeText(context, "获取帮助信息失败",Toast.LENGTH_SHORT).show();
		}
	}

	// 下载项目文件
	private void downFile(final String url) {
		pBar.show();
		new Thread() {
			@SuppressLint("SdCardPath")
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					// Integer division keeps only the status class, e.g. 404 / 100 = 4, so
					// anything outside 200–299 counts as a failure.
					if (response.getStatusLine().getStatusCode() / 100 != 2) {
						errorFlag = "error";
						down();
						return;
					}
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					try {
					if (is != null) {
						File dir = new File(Environment.getExternalStorageDirectory() + "/hh/downloadTeacher/");
						File file = new File(dir, interName + ".zip");
						// Rejects a version name that resolves outside the download folder, e.g.
						// one containing "../", before any file is written.
						if (!file.getCanonicalPath().startsWith(
								dir.getCanonicalPath() + File.separator)) {
							throw new IOException("Invalid file name: "
									+ interName);
						}
						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int read = -1;
						int count = 0;
						while ((read = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, read);
							count += read;
						}
					}
					if (fileOutputStream != null) {
						fileOutputStream.flush();
						fileOutputStream.close();
					}
					} finally {
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
						if (is != null) {
							is.close();
						}
					}
					// Reached only after the copy finishes; the failure paths set errorFlag and
					// call down() themselves.
					down();
				} catch (ClientProtocolException e) {
					errorFlag = "error";
					down();
					e.printStackTrace();
				} catch (IOException e) {
					errorFlag = "error";
					down();
					e.printStackTrace();
				} finally {
					client.getConnectionManager().shutdown();
				}
			}
		}.start();
	}

	void down() {
		// Posting to handler moves the dialog and toast work onto the UI thread, even when called
		// from the download thread.
		handler.post(new Runnable() {
			public void run() {
				if (errorFlag.equals("error")) {
					pBar.cancel();
					dialog.dismiss();
					Alert.shakeFlag = -1;
					Toast.makeText(context, "网络异常",Toast.LENGTH_LONG).show();
				} else {
					pBar.setTitle("解压");
					pBar.setMessage("正在进行解压操作,请稍候...");
					update();
				}
			}
		});
	}

	/**
	 * Builds a DecompressionZip for interName, then re-reads both folders so intentToNext sees
	 * their current contents.
	 */
	void update() {
		@SuppressWarnings("unused")
		DecompressionZip decom = new DecompressionZip(interName);

		cacheFiles = downloadDir.listFiles();
		pictureFiles = helpDir.listFiles();
		
		pBar.cancel();
		dialog.dismiss();
		intentToNext();
	}

	/**
	 * Takes the first ".zip" in cacheFiles and strips the extension, so "v12.zip" gives zipName
	 * "v12". It returns zipFlag, which stays false when cacheFiles is null or holds no zip.
	 */
	public Boolean versionName() {
		if ((cacheFiles != null) && (cacheFiles.length > 0)) {
			for (File f : cacheFiles) {
				String s = f.getPath();
				if (s.endsWith(".zip")) {
					int dotIndex = f.getName().lastIndexOf(".");
					zipName = f.getName().substring(0, dotIndex);
					zipFlag = true;
					break;
				}
			}
		}
		return zipFlag;
	}

	public Boolean versionNames() {
		Boolean flag = false;
		if (cacheFiles.length > 0 & pictureFiles.length > 0) {
			flag = true;
		} else {
			zipName = "-1";
			flag = false;
		}
		return flag;
	}

	/**
	 * A parse failure sets interName to "-1", which handler treats as nothing to download.
	 */
	public void getJson() {
		try {
			JSONObject jsonObj = new JSONObject(responseData);
			interName = jsonObj.getString("version");
			downLoadUrl = jsonObj.getString("url");
		} catch (Exception e) {
			Log.e("HHTAG JSON", e.toString());
			interName = "-1";
		}
	}

	/**
	 * Receives message 0 from getHttp. A responseData of "error" ends with a toast and
	 * Alert.shakeFlag set to -1. Otherwise a version of "-1" goes straight to intentToNext, and
	 * any other version asks before downloading.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!responseData.equals("error")) {
				getJson();
				if (interName.equals("-1")) {
					intentToNext();
				} else {
					showMsg("是否下载助手包？");
				}
			} else {
				Alert.shakeFlag = -1;
				Toast.makeText(context, "网络异常,请再次摇动手机或继续浏览",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

}
