/*
 * Runs one web-service call off the main thread and delivers the parsed reply to an IResponser.
 * doInBackground checks connectivity and calls WebserviceUtil.getResponse with the fields of a
 * SingleTaskParameter. onPostExecute unwraps the reply with XmlDataParser and stops with an error
 * dialog if the reply is null, cannot be unwrapped, or has a JSON success of false. Otherwise it
 * passes the configured parser's result to the responder's response method or to a named public
 * method. Progress and dialogs are messages sent to the BaseActivity's mainHandler, and a task
 * built from a BaseActivity registers with it and deregisters in onPostExecute.
 */
package personal.xuxinyu.android.xxy.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.activity.IResponser;
import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.parser.XmlDataParser;
import personal.xuxinyu.android.xxy.utils.Log;
import personal.xuxinyu.android.xxy.utils.NetHelper;
import personal.xuxinyu.android.xxy.utils.WebserviceUtil;

/**
 * 单独运行的一个异步WEB服务任务
 */
public class SingleWebserviceTask extends AsyncTask<String, Integer, Object>
{
	private Context context;
	/**
	 * Non-null only when the IResponser-only constructor received a BaseActivity; onPostExecute
	 * uses it to call taskRemove.
	 */
	private BaseActivity activity;
	private SingleTaskParameter parameter;
	private IResponser responser;
	/**
	 * Set when doInBackground starts; onPostExecute subtracts it from the current time to log the
	 * round trip in milliseconds.
	 */
	private long start;
	
	/**
	 * 管理进度条
	 */
	private void startProgress()
	{
		// Sends PROGRESS_START through mainHandler instead of touching views, because this runs
		// from doInBackground on a worker thread. context must be a BaseActivity whenever
		// autoProgress is on, or the cast throws ClassCastException.
		if( parameter.isAutoProgress() == true )
		{
			Handler handler = ((BaseActivity)context).mainHandler;
			Message m = handler.obtainMessage();
			m.what = BaseActivity.PROGRESS_START;
			handler.sendMessage(m);
			Log.i("进度条", "开始进度条");
		}
	}
	
	/**
	 * Counterpart of startProgress, called from onPostExecute and onCancelled; it also does
	 * nothing unless autoProgress is on.
	 */
	private void endProgress()
	{
		if( parameter.isAutoProgress() == true )
		{
			Handler handler = ((BaseActivity)context).mainHandler;
			Message m = handler.obtainMessage();
			m.what = BaseActivity.PROGRESS_END;
			handler.sendMessage(m);
			Log.i("进度条", "结束进度条");
		}
	}
	
	/**
	 * 构造一个最简单的单独的异步请求任务，其参与者为接收响应类与任务参数
	 * @param responser 响应体
	 * @param parameter 参数
	 */
	public SingleWebserviceTask(IResponser responser, SingleTaskParameter parameter){
		this.responser = responser;
		this.context = ((Context)responser);
		if(this.context instanceof BaseActivity)
		{
			this.activity = (BaseActivity)context;
			// Registering lets the activity track the task; every exit of onPostExecute calls
			// taskRemove to undo it.
			this.activity.taskAdd(this);
		}
		this.parameter  = parameter;
	}
	
	/**
	 * 当执行此异步任务时，此任务不会被统一管理，无法在需要时将其取消
	 * @param responser
	 * @param context
	 * @param parameter
	 */
	public SingleWebserviceTask(IResponser responser, Context context, SingleTaskParameter parameter){
		// activity stays null, so taskAdd and taskRemove are skipped, but the dialog and progress
		// helpers still cast context to BaseActivity.
		this.responser = responser;
		this.context = context;
		this.parameter = parameter;
	}
	
	@Override
	protected Object doInBackground(String... params) {
		startProgress();
		start = System.currentTimeMillis();
		Log.e(parameter.getMethod()+"参数：", parameter.getParams().toString());
		// With no network, no request is made; a fixed failure reply wrapped like a server
		// response is returned instead, so onPostExecute treats it as a reply rather than as a
		// null result.
		if( !NetHelper.checkNetWorkStatus(context) )
		{
			return "<s encode=\"UTF8\" cmprs=\"0\" type=\"JSON\">{\"success\"=false,\"msg\"=\"当前网络不可用，请检查网络。\",\"refresh\"=true}</s>";
		}
		else
		{
			return WebserviceUtil.getResponse(
					parameter.getNamespace(),
					parameter.getMethod(),
					parameter.getUrl(),
					parameter.getParams(),
					parameter.isDebug(),
					parameter.isDotNet());
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		endProgress();
	}

	@Override
	protected void onPostExecute(Object obj) {
		long responseTime = System.currentTimeMillis();
		Log.i("请求响应所用时间", "：" + (responseTime - start));
		Object requestResult = null;

		// A null result from WebserviceUtil is treated as no response from the server.
		if( obj == null ){
			dialog("请注意：","服务器无响应！");
			// Forcing autoProgress to true makes endProgress send PROGRESS_END on this failure
			// path even for tasks created with autoProgress off.
			parameter.setAutoProgress(true);
			endProgress();
			if( activity != null )
			{
				activity.taskRemove(this);
			}
		}
		else{
			
			Log.i("XmlDataParser解析前：", obj.toString());
			String result = XmlDataParser.parse(obj.toString());
			Log.e(parameter.getMethod()+"返回：", result);
			// A null from XmlDataParser.parse marks a reply it could not unwrap.
			if( result == null )
			{
				dialog("请注意：","服务器返回结果异常，数据格式错误！");
				parameter.setAutoProgress(true);
				endProgress();
				if( activity != null )
				{
					activity.taskRemove(this);
				}
			}
			else
			{
				//若返回的JSON中success为false，则直接提示msg中的错误信息，不再解析
				try{
					// If the body is not a JSON object or has no boolean success, a JSONException
					// is thrown and swallowed, so the body still reaches the configured parser.
					JSONObject json = new JSONObject(result);
					if(json.getBoolean("success") == false){
						// The three-argument dialog also puts the whole JSON object into the
						// message map under dialog.json.error.
						dialog("请注意：",json.getString("msg"),json);
						parameter.setAutoProgress(true);
						endProgress();
						if( activity != null )
						{
							activity.taskRemove(this);
						}
						return;
					}
				}catch(JSONException jsone){}
				
				// The parser must be set on the parameter; its output is exactly what the
				// responder receives.
				requestResult = parameter.getParser().parse(result);
				
				//如果没有指定响应方法则调用默认方法
				if( parameter.getCallbackMethodName() == null ){
					try{
						responser.response(requestResult);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				else 
				{
					//如果指定了响应方法则调用指定名称的方法
					try{
						// The named method must be public, declared on or inherited by the
						// responder's class, and take exactly one Object parameter; any lookup or
						// invocation failure is logged and shown in a dialog instead of being
						// thrown.
						Method echoMethod = responser.getClass().getMethod(parameter.getCallbackMethodName(), Object.class);
						echoMethod.invoke(responser, requestResult);
					}catch(Exception e){
						e.printStackTrace();
						dialog("异常", "指定的响应方法不存在："+parameter.getCallbackMethodName()+"\n异常信息："+e.getMessage());
					}
				}
					
				Log.i("解析所用时间", "："+( System.currentTimeMillis() - responseTime ));
				// Unlike the failure paths, this keeps the parameter's own autoProgress setting.
				endProgress();

				if( activity != null )
				{
					activity.taskRemove(this);
				}
			}
		}
	}
	
	/**
	 * Sends a message to mainHandler with the dialog fields in a map. This overload also passes the
	 * failed JSON under dialog.json.error.
	 */
	private void dialog(String title, String msg, JSONObject error){
		Handler handler = ((BaseActivity)context).mainHandler;
		Message m = handler.obtainMessage();
		m.what = BaseActivity.DIALOG_VIEW;
		Map<String,Object> args = new HashMap<String,Object>();
		args.put("icon", android.R.drawable.stat_notify_error);
		args.put("title", title);
		args.put("message", msg);
		args.put("neutral", "取消");
		args.put("dialog.json.error", error);
		m.obj = args;
		handler.sendMessage(m);
	}
	
	/**
	 * Same message as the three-argument overload, but without the JSON entry and with a different
	 * neutral button label.
	 */
	private void dialog(String title, String msg){
		Handler handler = ((BaseActivity)context).mainHandler;
		Message m = handler.obtainMessage();
		m.what = BaseActivity.DIALOG_VIEW;
		Map<String,Object> args = new HashMap<String,Object>();
		args.put("icon", android.R.drawable.stat_notify_error);
		args.put("title", title);
		args.put("message", msg);
		args.put("neutral", "确定");
		m.obj = args;
		handler.sendMessage(m);
	}
	
	/**
	 * Mutable holder for one task: the request fields passed to WebserviceUtil, the parser for the
	 * unwrapped body, an optional callback name, and the autoProgress flag, which onPostExecute
	 * may switch to true.
	 */
	public static class SingleTaskParameter
	{
		private String namespace;
		private String method;
		private String url;
		/**
		 * When null, the responder's response method is called; otherwise a public method with
		 * this name and one Object argument is invoked by reflection.
		 */
		private String callbackMethodName;
		private boolean debug;
		private boolean dotNet;
		/**
		 * Must be non-null, because doInBackground logs it with toString before sending.
		 */
		private Map<String, Object> params;
		private IParser parser;
		private boolean autoProgress;

		public String getNamespace() {
			return namespace;
		}
		public void setNamespace(String namespace) {
			this.namespace = namespace;
		}
		public String getMethod() {
			return method;
		}
		public void setMethod(String method) {
			this.method = method;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public String getCallbackMethodName() {
			return callbackMethodName;
		}
		public void setCallbackMethodName(String callbackMethodName) {
			this.callbackMethodName = callbackMethodName;
		}
		public boolean isDebug() {
			return debug;
		}
		public void setDebug(boolean debug) {
			this.debug = debug;
		}
		public boolean isDotNet() {
			return dotNet;
		}
		public void setDotNet(boolean dotNet) {
			this.dotNet = dotNet;
		}
		public Map<String, Object> getParams() {
			return params;
		}
		public void setParams(Map<String, Object> params) {
			this.params = params;
		}
		public IParser getParser() {
			return parser;
		}
		public void setParser(IParser parser) {
			this.parser = parser;
		}
		public boolean isAutoProgress() {
			return autoProgress;
		}
		public void setAutoProgress(boolean autoProgress) {
			this.autoProgress = autoProgress;
		}
	}
}
