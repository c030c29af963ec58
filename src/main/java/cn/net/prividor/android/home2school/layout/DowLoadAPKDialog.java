/*
 * Shows a dialog that downloads an APK on a background thread and reports progress in the UI.
 * onCreate starts run() on a new thread, which POSTs the product id, streams the response body
 * into appPath + appName and posts integer codes through the Handler. handleMessage then updates
 * the progress bar and texts, or calls the DownLoadCallBack for success, error or cancel. The two
 * threads share downloadSize, fileSize and isNotCancel: the worker writes them and handleMessage
 * reads them. A tap on the cancel row only clears isNotCancel; the worker sees it between chunks,
 * and the cleanup runs in handleMessage.
 */
package cn.net.prividor.android.home2school.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Api;
import cn.net.prividor.android.home2school.utils.DownLoadCallBack;
import cn.net.prividor.android.home2school.utils.Pull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * One instance is its own click listener, thread body and Handler callback, which ties the cancel
 * row, the worker thread and the UI updates together.
 */
public class DowLoadAPKDialog extends Dialog implements View.OnClickListener, Runnable, Handler.Callback {

	private Context cxt;

	private DisplayMetrics display;

	private TextView content, title, precent;

	private ProgressBar progress;
	/**
	 * While true, setProgressPrecent reformats the total size in megabytes on every call; nothing
	 * in this class sets it to false.
	 */
	private boolean downLoadPrecent = true;
	private String fileSizesPre = "";
	// 为false时停止下载
	private boolean isNotCancel = true;
	/**
	 * The directory is not created here, so if it is missing the FileOutputStream constructor
	 * throws and the download ends as DOWNLOAD_ERROR.
	 */
	public static final String appPath = Environment
			.getExternalStorageDirectory() + "/hh/downloadAPP/";
	public static final String appName = "APP.apk";
	/**
	 * Message codes sent by run() and dispatched in handleMessage; each value must stay distinct.
	 */
	private final static int DOWNLOAD_PREPARE = 0;
	private final static int DOWNLOAD_WORK = 1;
	private final static int DOWNLOAD_OK = 2;
	private final static int DOWNLOAD_ERROR = 3;
	private final static int DOWNLOAD_CANCEL = 4;
	/**
	 * Bytes written so far. It is static, so every instance shares it; it is reset to 0 at the
	 * start of each run() and on cancel.
	 */
	private static int downloadSize = 0;
	/**
	 * Content length of the response; a value below 1 is rejected in run() before any progress
	 * message is sent.
	 */
	private long fileSize = 0;
	private Thread downLoadThread;

	private LinearLayout cancelLine;

	/**
	 * The Callback-only constructor binds to the looper of the thread that builds the dialog, so
	 * handleMessage runs there and not on the worker.
	 */
	private Handler handler = new Handler(this);
	private DownLoadCallBack callBack;

	/**
	 * Window features must be requested before content is added, and content is added later, in
	 * onCreate.
	 */
	public DowLoadAPKDialog(Context context, DownLoadCallBack callBack) {
		super(context);
		this.cxt = context;
		this.callBack = callBack;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		display = context.getResources().getDisplayMetrics();
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.download_dialog_layout);
		// The width is 400 scaled against a 540-pixel reference by setWidth; the height wraps the
		// content.
		getWindow().setLayout(setWidth(400), LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawableResource(R.color.white);
		// Neither the back key nor a touch outside can dismiss the dialog, so the cancel row is
		// the only way to stop the download.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		content = (TextView) this.findViewById(R.id.text);
		title = (TextView) this.findViewById(R.id.title);
		progress = (ProgressBar) this.findViewById(R.id.progress);
		precent = (TextView) this.findViewById(R.id.text_one);
		title.setText("下载新版本");
		cancelLine = (LinearLayout) this.findViewById(R.id.linearlayout);
		cancelLine.setOnClickListener(this);
		// The thread starts only after the views that handleMessage updates have been looked up.
		downAPK();
	}

	public void downAPK() {
		this.downLoadThread = new Thread(this);
		this.downLoadThread.start();
	}

	/**
	 * Only a bare code is posted; handleMessage reads the shared fields when it runs, not the
	 * values they had when the message was sent.
	 */
	private void sendMessage(int what) {
		Message m = handler.obtainMessage();
		m.what = what;
		handler.sendMessage(m);
	}

	@Override
	public void run() {
		downloadSize = 0;
		HttpClient client = new DefaultHttpClient();
		String url = Api.URL + "feedbackRss/downLoadNewVersion_tele";
		HttpPost httpPost = new HttpPost(url);
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("productId", Pull.product()
					.getPRODUCTID()));
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = client.execute(httpPost);
			// Any status outside 200–299 aborts the request and ends as an error, e.g. 404 / 100 =
			// 4.
			if (response.getStatusLine().getStatusCode() / 100 != 2) {
				httpPost.abort();
				sendMessage(DOWNLOAD_ERROR);
				return;
			}
			HttpEntity entity = response.getEntity();
			fileSize = entity.getContentLength();
			InputStream is = entity.getContent();
			// getContentLength is negative when the length is unknown, so a reply with no length,
			// or with length 0, is treated as an error.
			if (fileSize < 1 || is == null) {
				httpPost.abort();
				sendMessage(DOWNLOAD_ERROR);

				return;
			} else {
				// Messages from one thread are handled in order, so the maximum is set before any
				// DOWNLOAD_WORK is handled.
				sendMessage(DOWNLOAD_PREPARE);
				if (is != null) {
					File file = new File(appPath, appName);
					FileOutputStream fileOutputStream = new FileOutputStream(
							file);
					try {
					byte[] buf = new byte[1024];
					int ch = -1;
					// The cancel flag is checked only after each read returns, so a cancel takes
					// effect once the current read finishes. One message is posted per chunk of up
					// to 1024 bytes, e.g. at least 4096 messages for a 4 MB file.
					while ((ch = is.read(buf)) != -1 && isNotCancel) {
						fileOutputStream.write(buf, 0, ch);
						downloadSize += ch;
						sendMessage(DOWNLOAD_WORK);
					}
					// After the loop, isNotCancel tells a read to end of stream apart from a stop
					// by the user.
					if (isNotCancel) {
						fileOutputStream.flush();
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
						sendMessage(DOWNLOAD_OK);
					} else{
						sendMessage(DOWNLOAD_CANCEL);	
					}
					} finally {
						// Runs on every path out of the copy, exceptions included, so the file is
						// closed and the connection aborted.
						fileOutputStream.close();
						httpPost.abort();
					}
					return;
				}
			}
		} catch (ClientProtocolException e) {
			// Network and file failures both end as DOWNLOAD_ERROR, which closes the dialog in
			// handleMessage.
			sendMessage(DOWNLOAD_ERROR);
			e.printStackTrace();
		} catch (IOException e) {
			sendMessage(DOWNLOAD_ERROR);
			e.printStackTrace();
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		// Returning false lets the Handler go on to its own handleMessage, which does nothing by
		// default.
		switch (message.what) {
		case DOWNLOAD_PREPARE:
			setProgress(fileSize);
			break;
		case DOWNLOAD_WORK:
			setProgressPrecent(downloadSize, fileSize);
			break;
		case DOWNLOAD_ERROR:
			callBack.errorDownLoad();
			cancel();
			break;
		case DOWNLOAD_OK:
			// The dialog is not closed here on success.
			setProgressOk();
			callBack.succDownLoad();
			break;
		case DOWNLOAD_CANCEL:
			// The thread is interrupted only if it is still alive when the cancel message is
			// handled.
			if ((downLoadThread != null) && downLoadThread.isAlive()) {
				downLoadThread.interrupt();
			}
			downloadSize = 0;
			fileSize = 0;
			// Removes the partial file written before the cancel.
			deleteAPK(appPath + appName);
			CustomToast.newToastCenter(cxt, "下载取消");
			callBack.cancelDownLoad();
			cancel();
			break;
		}
		return false;
	}

	public int setWidth(int width) {
		// Scales a size meant for a 540-pixel-wide screen to the real width, e.g. 400 on a
		// 1080-pixel screen gives 1080 * 400 / 540 = 800.
		return display.widthPixels * width / 540;
	}

	public void setProgress(long fileSize) {
		// The length passes through a String to become an int, so it must fit in an int or
		// Integer.valueOf throws NumberFormatException.
		progress.setMax(Integer.valueOf(String.valueOf(fileSize)));
		content.setText("0/" + fileSize);
	}

	public void setProgressPrecent(int downloadSize, long fileSize) {
		progress.setProgress(downloadSize);
		// Long arithmetic keeps the product from overflowing: 512000 of 2048000 bytes gives
		// 51200000 / 2048000 = 25.
		long res = downloadSize * 100L / fileSize;
		precent.setText("已下载：" + res + "%");
		// Bytes to megabytes with two decimals, e.g. 1572864 gives 1.50.
		float downloadSizes = downloadSize / (1024 * 1024f);
		String down = String.format("%.2f", downloadSizes);
		if (downLoadPrecent) {
			float fileSizes = fileSize / (1024 * 1024f);
			fileSizesPre = String.format("%.2f", fileSizes);
		}
		content.setText(down + "M/" + fileSizesPre + "M");
	}

	public void setProgressOk() {
		content.setText("下载完毕");
		precent.setText("已下载:100%");
	}

	@Override
	public void onClick(View v) {
		// 停止下载：下载线程随后发出 DOWNLOAD_CANCEL，删除文件、关闭对话框并回调 cancelDownLoad
		isNotCancel = false;
	}
	
    /**
     * A missing file is ignored, and the result of delete is not checked.
     */
    private void deleteAPK(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
