/*
 * Sends one JSON request in the background to Global.SERVER_JSON_REQUEST_URL with the given
 * name-value pairs, then hands the result to an IResponser on the UI thread. The result goes to
 * responser.response, unless a callback method name is given. In that case a public method of that
 * name taking one Object is looked up and invoked by reflection. When isAutoProgress is true,
 * PROGRESS_START and PROGRESS_END messages go to the context's mainHandler, so the context must
 * then be a BaseActivity.
 */
package personal.xuxinyu.android.xxy.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import personal.xuxinyu.android.home2school.xxy.commons.Global;
import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.activity.IResponser;
import personal.xuxinyu.android.xxy.utils.Request;

/**
 * HttpService数据请求异步线程，请求结果通过<tt>IResponser</tt>回调。
 *
 * <p>
 * 该异步线程，自带系统进度条管理。如果不想使用，请调用另一个构造函数
 * </p>
 *
 * @see BaseActivity 系统进度条管理基类
 * @see IResponser 异步线程响应器
 */
public class HttpTask extends AsyncTask<NameValuePair, Integer, Object> {
    private IResponser responser;// 回调处理器
    private boolean isAutoProgress = true;// 是否自动处理进度条
    /**
     * Must be a BaseActivity whenever isAutoProgress is true, because both progress methods cast
     * it to one.
     */
    private android.content.Context context;// 所要处理进度条的Activity
    private String callbackMethodName = null;// 使用回调接口中的那个方法

    // -------------------------------------------------//
    public HttpTask(IResponser IResponser, android.content.Context context, String callbackMethodName) {
        this.responser = IResponser;
        this.context = context;
        this.callbackMethodName = callbackMethodName;
    }

    public HttpTask(IResponser IResponser, android.content.Context context, String callbackMethodName,
                    boolean isAutoProgress) {
        this.responser = IResponser;
        this.context = context;
        this.callbackMethodName = callbackMethodName;
        this.isAutoProgress = isAutoProgress;
    }

    // -------------------------------------------------//
    public HttpTask(IResponser IResponser, String callbackMethodName) {
        // These constructors use the responser itself as the context, so the responser must also
        // be a Context or the cast throws ClassCastException.
        this.responser = IResponser;
        this.context = (android.content.Context) IResponser;
        this.callbackMethodName = callbackMethodName;
    }

    public HttpTask(IResponser IResponser, String callbackMethodName, boolean isAutoProgress) {
        this.responser = IResponser;
        this.context = (android.content.Context) IResponser;
        this.callbackMethodName = callbackMethodName;
        this.isAutoProgress = isAutoProgress;
    }

    // -------------------------------------------------//
    private void startProgress() {
        // This only posts a message, so it may run on the background thread; mainHandler acts on
        // it on its own thread.
        if (isAutoProgress) {
            Handler h = ((BaseActivity) context).mainHandler;
            Message m = h.obtainMessage();
            m.what = BaseActivity.PROGRESS_START;
            h.sendMessage(m);
        }
    }

    private void endProgress() {
        if (isAutoProgress) {
            Handler h = ((BaseActivity) context).mainHandler;
            Message m = h.obtainMessage();
            m.what = BaseActivity.PROGRESS_END;
            h.sendMessage(m);
        }
    }

    /**
     * The return type narrows AsyncTask's Object result to JSONObject. Whatever
     * Request.getJSONRequest returns is passed unchanged to onPostExecute.
     */
    @Override
    protected JSONObject doInBackground(NameValuePair... params) {
        startProgress();
        return Request.getJSONRequest(Global.SERVER_JSON_REQUEST_URL, params);
    }

    /**
     * A cancelled task never reaches onPostExecute, so the progress indicator has to be closed
     * here.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        // 取消请求后结束进度条
        endProgress();
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callbackMethodName == null) {
            // Any exception thrown by response is printed and swallowed, so endProgress below
            // still runs.
            try {
                responser.response(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // getMethod finds only public methods, inherited ones included, whose parameter
                // list is exactly (Object). Reflection failures are printed and swallowed: no
                // callback runs, but the progress bar still closes.
                Method echoMethod = responser.getClass().getMethod(callbackMethodName, Object.class);
                echoMethod.invoke(responser, result);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // 请求完毕后结束进度条
        endProgress();
    }
}
