/*
 * Base for the app's activities. It shows progress overlays, alert dialogs and toasts by posting
 * messages to mainHandler, so worker threads can ask for UI without touching views. It builds
 * webservice requests, adding school and user fields read from local settings. It also tracks
 * running webservice tasks, so a key press on a progress overlay can cancel them all. Each
 * PROGRESS_START adds one overlay and each PROGRESS_END dismisses the oldest, so start and end
 * calls must be paired.
 */
package personal.xuxinyu.android.xxy.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.CallBackActivity;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.ShowQuietUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.home2school.xxy.commons.Global;
import personal.xuxinyu.android.xxy.parser.AreaCallBack;
import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.task.HttpTask;
import personal.xuxinyu.android.xxy.task.SingleWebserviceTask;
import personal.xuxinyu.android.xxy.utils.DialogHelper;
import personal.xuxinyu.android.xxy.utils.NetHelper;

@SuppressLint("HandlerLeak")
public abstract class BaseActivity extends InstrumentedActivity implements IResponser, IRefresher, IBack,
		Handler.Callback, AreaCallBack {
	/**
	 * Values for Message.what that both message handlers switch on.
	 */
	public static final int DIALOG_VIEW = 2;
	public static final int TOAST_VIEW = 3;
	public static final int PROGRESS_START = 1;
	public static final int PROGRESS_END = -1;
	/**
	 * Keys of the Map carried in msg.obj of a DIALOG_VIEW message.
	 */
	public static final String DIALOG_VIEW_TITLE = "title";
	public static final String DIALOG_VIEW_MESSAGE = "message";
	public static final String DIALOG_VIEW_ITEM = "item";
	public static final String DIALOG_VIEW_ITEM_LISTENER = "item_listener";
	public static final String DIALOG_VIEW_NEUTRAL = "neutral";
	public static final String DIALOG_VIEW_NEUTRAL_LISTENER = "neutral_listener";
	public static final String DIALOG_VIEW_ICON = "icon";
	public static final String DIALOG_VIEW_IS_SHOWING = "dialog.showing";
	public static final String DIALOG_VIEW_JSON_ERROR = "dialog.json.error";
	/**
	 * Overlays in the order they were shown; PROGRESS_END always takes index 0, so dismissal is
	 * first in, first out.
	 */
	private List<Dialog> progressList = new Vector<Dialog>();

	/**
	 * Built without a Looper argument while the activity is constructed on the main thread, so
	 * every message posted here runs on the UI thread whichever thread sent it.
	 */
	public Handler mainHandler = new Handler(new Handler.Callback() {

		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_END:
				// An end with no open overlay is ignored, so an extra endProgress is harmless.
				if (progressList.size() != 0) {
					Dialog progressDialog = progressList.get(0);
					// Showing or dismissing a window on a finishing activity can fail, so only the
					// list entry is dropped then.
					if (!isFinishing()) {
						progressDialog.dismiss();
					}
					progressList.remove(progressDialog);
				}
				break;
			case PROGRESS_START:
				if (!isFinishing()) {
					Log.i("handler", "progress start");
					Dialog myDialog = new Dialog(BaseActivity.this,
							R.style.myDialog);
					myDialog.setContentView(R.layout.progress_dialog);
					// Not cancelable, so back does not close it by itself; closing happens only
					// through the key listener below or a PROGRESS_END.
					myDialog.setCancelable(false);
					// any key on the progress dialog cancels the running tasks
					myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dialog,
								int keyCode, KeyEvent event) {
							// Only key release acts, so one press does not cancel twice through
							// its down and up events.
							if (event.getAction() != KeyEvent.ACTION_UP) {
								return false;
							}
							// endProgress queues removal of the oldest overlay, which is this one
							// only when it was shown first.
							endProgress();
							taskCancel();
							return false;
						}
					});
					myDialog.show();
					progressList.add(myDialog);
				}
				break;
			case DIALOG_VIEW:
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				AlertDialog.Builder builder = new AlertDialog.Builder(
						BaseActivity.this);
				if (map.get(BaseActivity.DIALOG_VIEW_TITLE) != null) {
					builder.setTitle(map.get(BaseActivity.DIALOG_VIEW_TITLE)
							.toString());
				}
				if (map.get(BaseActivity.DIALOG_VIEW_ICON) != null) {
					builder.setIcon((Integer) map
							.get(BaseActivity.DIALOG_VIEW_ICON));
				}
				if (map.get(BaseActivity.DIALOG_VIEW_MESSAGE) != null) {
					// A message takes precedence, so an item list in the same map is ignored.
					builder.setMessage(map.get(BaseActivity.DIALOG_VIEW_MESSAGE)
							.toString());
				} else if (map.get(BaseActivity.DIALOG_VIEW_ITEM) != null) {
					String[] items = (String[]) map
							.get(BaseActivity.DIALOG_VIEW_ITEM);
					DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) map
							.get(BaseActivity.DIALOG_VIEW_ITEM_LISTENER);
					builder.setItems(items, listener);
				}
				if (map.get(BaseActivity.DIALOG_VIEW_NEUTRAL) != null) {
					String neutral = map.get(BaseActivity.DIALOG_VIEW_NEUTRAL)
							.toString();
					DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) map
							.get(BaseActivity.DIALOG_VIEW_NEUTRAL_LISTENER);
					// The neutral label and listener fill the negative button slot.
					builder.setNegativeButton(neutral, listener);
				}
				if (map.get(BaseActivity.DIALOG_VIEW_JSON_ERROR) != null) {
					JSONObject ret = (JSONObject) map
							.get(BaseActivity.DIALOG_VIEW_JSON_ERROR);
					try {
						// If the error JSON has no "msg", the JSONException is caught and the
						// dialog still shows, without the timeout button.
						if (ret.getString("msg").contains(
								"访问超时！访问服务器耗时")) {
							builder.setPositiveButton("设置超时",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											setTimeout();
										}
									});
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (!isFinishing()) {
					Dialog dialog = builder.create();
					dialog.show();
					// Defaults to true when the map has no DIALOG_VIEW_IS_SHOWING entry, or when
					// the entry is not a Boolean and the cast exception is caught.
					boolean showing = true;
					Object object = map.get(BaseActivity.DIALOG_VIEW_IS_SHOWING);
					if (object != null) {
						try {
							showing = (Boolean) object;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					DialogHelper.SetDialogShowing(dialog, showing);
				}
				break;
			case TOAST_VIEW:
				Toast.makeText(BaseActivity.this, msg.obj.toString(),
						Toast.LENGTH_LONG).show();
				Log.i("handler", "toast");
			default:
				break;
			}

			// Returning false lets the Handler's own handleMessage run next; for this plain
			// Handler that does nothing.
			return false;
		}

	});

	/**
	 * Guarded by synchronized blocks in taskAdd, taskRemove and taskCancel, since tasks may
	 * register from other threads.
	 */
	private List<SingleWebserviceTask> taskList = new ArrayList<SingleWebserviceTask>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set; subclasses call super.onCreate
		// first, so this comes before their setContentView.
		if (!Global.TITLE_VISIBLE) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		initTitle();
	}

	private void initTitle() {
		SharedPreferences preferences = getSharedPreferences(
				Alert.SHARE_CONFIG_INFO, Context.MODE_PRIVATE);
		// The school name becomes the title only once a webservice URL has been stored, with an
		// empty title if the name is missing.
		if (preferences.contains("school_webservice_url")) {
			this.setTitle(preferences.getString("school_name", ""));
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {

	}

	protected void requestHttp(String callbackMethodName,
			NameValuePair... valuePairs) {
		HttpTask task = new HttpTask(this, callbackMethodName);
		task.execute(valuePairs);
	}

	protected void requestHttpNoAutoProgress(String callbackMethodName,
			NameValuePair... valuePairs) {
		// Same as requestHttp but passes false as HttpTask's third argument.
		HttpTask task = new HttpTask(this, callbackMethodName, false);
		task.execute(valuePairs);
	}

	/**
	 * Writes into the caller's map: schoolID and dwid both get the school ID, and userType gets
	 * the user role. It then sends with no callback name and an automatic progress overlay.
	 */
	protected void requestWebservice(Map<String, Object> params,
			int methodNameResId, boolean isDotNet) {
		String schoolID = Commons.getSchoolID(getApplicationContext());
		params.put("schoolID", Commons.getSchoolID(getApplicationContext()));
		params.put("dwid", schoolID);
		params.put("userType", Commons.getUser_role(getApplicationContext()));
		this.singleWebservice(params, methodNameResId, isDotNet, null, true);
	}

	protected void requestWebservice(Map<String, Object> params,
			int methodNameResId, boolean isDotNet, String callBackMethodName) {
		String schoolID = Commons.getSchoolID(getApplicationContext());
		params.put("schoolID", schoolID);
		params.put("dwid", schoolID);
		params.put("userType", Commons.getUser_role(getApplicationContext()));
		this.singleWebservice(params, methodNameResId, isDotNet,
				callBackMethodName, true);
	}

	protected void requestWebserviceNoAutoProgress(Map<String, Object> params,
			int methodNameResId, boolean isDotNet) {
		String schoolID = Commons.getSchoolID(getApplicationContext());
		params.put("schoolID", Commons.getSchoolID(getApplicationContext()));
		params.put("dwid", schoolID);
		params.put("userType", Commons.getUser_role(getApplicationContext()));
		this.singleWebservice(params, methodNameResId, isDotNet, null, false);
	}

	protected void requestAreaWebservice(Map<String, Object> params,
			int methodNameResId, boolean isDotNet, String callBackMethodName,
			boolean autoProgress) {
		String schoolID = Commons.getSchoolID(getApplicationContext());
		params.put("schoolID", Commons.getSchoolID(getApplicationContext()));
		params.put("dwid", schoolID);
		params.put("userType", Commons.getUser_role(getApplicationContext()));
		this.singleWebservice(params, methodNameResId, isDotNet,
				callBackMethodName, autoProgress);
	}

	/**
	 * Unlike the other request helpers, this one adds no userType entry.
	 */
	protected void requestWebserviceNoAutoProgress(Map<String, Object> params,
			int methodNameResId, boolean isDotNet, String callBackMethodName) {
		String schoolID = Commons.getSchoolID(getApplicationContext());
		params.put("schoolID", Commons.getSchoolID(getApplicationContext()));
		params.put("dwid", schoolID);
		this.singleWebservice(params, methodNameResId, isDotNet,
				callBackMethodName, false);
	}

	/**
	 * The method name comes from a string resource, and it also picks the parser. For example,
	 * "GetClass" loads cn.net.prividor.android.home2school.parser.GetClassParser. That class needs a
	 * public no-arg constructor. If it cannot be loaded, a toast is shown and no request is sent.
	 * Call this on the UI thread.
	 */
	public void singleWebservice(Map<String, Object> params,
			int methodNameResId, boolean isDotNet, String callbackMethodName,
			boolean autoProgress) {
		String method = getText(methodNameResId).toString();
		// the parser class is looked up by the webservice method name
		String parseClassName = "cn.net.prividor.android.home2school.parser."
				+ method + "Parser";
		IParser parser;
		try {
			// The cast is inside the try, so a found class that is not an IParser also ends in the
			// toast instead of a crash.
			parser = (IParser) Class.forName(parseClassName).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "解析类:" + parseClassName + "不存在！",
					Toast.LENGTH_LONG).show();
			return;
		}
		SingleWebserviceTask.SingleTaskParameter parameter = new SingleWebserviceTask.SingleTaskParameter();
		parameter.setParser(parser);
		parameter.setDebug(Global.WEBSERVICE_DEBUG);
		parameter.setDotNet(isDotNet);
		parameter.setMethod(method);
		parameter.setNamespace(Global.WEBSERVICE_NAMESPACE);
		parameter.setParams(params);
		// Read from settings on each call; it is an empty string when no school URL has been
		// saved.
		parameter.setUrl(getWebserviceURL());
		parameter.setCallbackMethodName(callbackMethodName);
		parameter.setAutoProgress(autoProgress);
		SingleWebserviceTask task = new SingleWebserviceTask(this, parameter);
		task.execute("");
	}

	private String getWebserviceURL() {
		SharedPreferences preferences = getSharedPreferences(
				Alert.SHARE_CONFIG_INFO, Context.MODE_PRIVATE);
		return preferences.getString("school_webservice_url", "");
	}

	/**
	 * Can be called from any thread; the dialog is built later on the UI thread. A zero icon falls
	 * back to the stock error icon, a null title or button text to a default label.
	 */
	public void dialog(String title, String msg, int icon, String buttonMsg,
			DialogInterface.OnClickListener listener) {
		Handler handler = mainHandler;
		Message message = handler.obtainMessage();
		message.what = BaseActivity.DIALOG_VIEW;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(BaseActivity.DIALOG_VIEW_ICON,
				icon == 0 ? android.R.drawable.stat_notify_error : icon);
		map.put(BaseActivity.DIALOG_VIEW_TITLE, title == null ? "消息" : title);
		map.put(BaseActivity.DIALOG_VIEW_MESSAGE, msg);
		map.put(BaseActivity.DIALOG_VIEW_NEUTRAL, buttonMsg == null ? "确定"
				: buttonMsg);
		map.put(BaseActivity.DIALOG_VIEW_NEUTRAL_LISTENER, listener);
		message.obj = map;
		handler.sendMessage(message);
	}

	/**
	 * Each call adds one overlay when handled; pair it with exactly one endProgress, or an overlay
	 * stays open.
	 */
	public void startProgress() {
		Handler handler = mainHandler;
		Message message = handler.obtainMessage();
		message.what = BaseActivity.PROGRESS_START;
		handler.sendMessage(message);
		Log.i("进度条", "开始进度条");
	}

	public void endProgress() {
		Handler handler = mainHandler;
		Message message = handler.obtainMessage();
		message.what = BaseActivity.PROGRESS_END;
		handler.sendMessage(message);
		Log.i("进度条", "结束进度条");
	}

	/**
	 * Runs only when a Handler is built with this activity as its callback; mainHandler uses its
	 * own callback. Unlike that one, it uses a stock ProgressDialog and never checks isFinishing.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case PROGRESS_END:
			if (progressList.size() != 0) {
				Dialog progressDialog = progressList.get(0);
				// Dismissed without a finishing check, unlike mainHandler's version.
				progressDialog.dismiss();
				progressList.remove(progressDialog);
			}
			Log.i("handler", "progress end" + progressList.size());
			break;
		case PROGRESS_START:
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage("请耐心等待……");
			dialog.setCancelable(false);
			dialog.onStart();
			dialog.show();
			progressList.add(dialog);
			break;

		case DIALOG_VIEW:
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) msg.obj;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			if (map.get(BaseActivity.DIALOG_VIEW_TITLE) != null) {
				builder.setTitle(map.get(BaseActivity.DIALOG_VIEW_TITLE)
						.toString());
			}
			if (map.get(BaseActivity.DIALOG_VIEW_ICON) != null) {
				builder.setIcon((Integer) map
						.get(BaseActivity.DIALOG_VIEW_ICON));
			}
			if (map.get(BaseActivity.DIALOG_VIEW_MESSAGE) != null) {
				builder.setMessage(map.get(BaseActivity.DIALOG_VIEW_MESSAGE)
						.toString());
			} else if (map.get(BaseActivity.DIALOG_VIEW_ITEM) != null) {
				String[] items = (String[]) map
						.get(BaseActivity.DIALOG_VIEW_ITEM);
				DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) map
						.get(BaseActivity.DIALOG_VIEW_ITEM_LISTENER);
				builder.setItems(items, listener);
			}
			if (map.get(BaseActivity.DIALOG_VIEW_NEUTRAL) != null) {
				String neutral = map.get(BaseActivity.DIALOG_VIEW_NEUTRAL)
						.toString();
				DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) map
						.get(BaseActivity.DIALOG_VIEW_NEUTRAL_LISTENER);
				builder.setNegativeButton(neutral, listener);
			}
			if (map.get(BaseActivity.DIALOG_VIEW_JSON_ERROR) != null) {
				JSONObject ret = (JSONObject) map
						.get(BaseActivity.DIALOG_VIEW_JSON_ERROR);
				try {
					if (ret.getString("msg").contains(
							"访问超时！访问服务器耗时")) {
						builder.setPositiveButton("设置超时",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										setTimeout();
									}
								});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			Dialog dialog2 = builder.create();
			dialog2.show();
			boolean showing = true;
			Object object = map.get(BaseActivity.DIALOG_VIEW_IS_SHOWING);
			if (object != null) {
				try {
					showing = (Boolean) object;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			DialogHelper.SetDialogShowing(dialog2, showing);
			break;
		case TOAST_VIEW:
			Toast.makeText(BaseActivity.this, msg.obj.toString(),
					Toast.LENGTH_LONG).show();
		default:
			break;
		}
		return false;
	}

	public void startActivity(Intent intent, int c) {

		// The int argument is ignored; this is a plain startActivity.
		startActivity(intent);

	}

	/**
	 * A null intent does nothing. Without a network connection only a message is shown, and
	 * canGoto runs only after the activity has been started.
	 */
	public void startActivity(Intent intent, CallBackActivity c) {
		if (intent != null) {
			if (NetHelper.checkNetWorkStatus(this)) {
				super.startActivity(intent);
				c.canGoto();
			} else {
				Alert.showMsg("网络不可用！", this);
			}
		}
	}

	@Override
	public void setTimeout() {
		Log.i("超时设置", "要求实现！");
		ShowQuietUtil sq = new ShowQuietUtil();
		sq.setActivity(this);
		sq.passTime();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public static final int LEFT_RIGHT = 0;
	public static final int RIGHT_LEFT = 1;

	@Override
	public void goType() {

	}

	public void taskAdd(SingleWebserviceTask task) {
		synchronized (taskList) {
			// Adding a task twice keeps one entry, so a single cancel covers it.
			if (!taskList.contains(task))
				taskList.add(task);
		}
	}

	public void taskRemove(SingleWebserviceTask task) {
		synchronized (taskList) {
			if (taskList.contains(task))
				taskList.remove(task);
		}
	}

	/**
	 * Requests cancel(true) on every tracked task, then clears the list, so later taskRemove calls
	 * from those tasks find nothing to remove.
	 */
	public void taskCancel() {
		synchronized (taskList) {
			for (SingleWebserviceTask task : taskList) {
				task.cancel(true);
			}
			taskList.clear();
		}
	}
}
