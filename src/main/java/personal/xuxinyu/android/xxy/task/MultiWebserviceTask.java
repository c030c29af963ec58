/*
 * Calls several operations of one web service in a single background task, then parses all the
 * results and delivers them together on the UI thread. doInBackground makes each call in order
 * through WebserviceUtil, using the shared namespace, URL, debug and dotNet settings plus that
 * call's own parameter map. onPostExecute unwraps each raw response with XmlDataParser.parse and
 * then with the IParser in the same slot. The methods, params and parsers arrays are matched by
 * index. A progress indicator is always started and stopped through the responser's mainHandler,
 * so the responser must be a BaseActivity.
 */
package personal.xuxinyu.android.xxy.task;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.activity.IResponser;
import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.parser.XmlDataParser;
import personal.xuxinyu.android.xxy.utils.Log;
import personal.xuxinyu.android.xxy.utils.WebserviceUtil;

/**
 * 该异步任务能够向同一个WebService的多个方法发出请求。<br/>
 * 支持Java以及.NET的WebService<br>
 *
 */
public class MultiWebserviceTask extends AsyncTask<String, Integer, Object[]> {
    private IResponser responser;// 回调处理器
    /**
     * Must be set and filled in before execute; the strings passed to execute are ignored and this
     * object is used instead.
     */
    private MultiTaskParameter parameter = null;
    private android.content.Context context;// 所要处理进度条的Activity

    // -------------------------------------------------//

    private void startProgress() {
        // Unlike HttpTask, this task has no switch to turn progress handling off. It is called
        // from doInBackground and only sends a message for mainHandler to act on.
        Handler h = ((BaseActivity) context).mainHandler;
        Message m = h.obtainMessage();
        m.what = BaseActivity.PROGRESS_START;
        h.sendMessage(m);
        Log.i("进度条", "开始进度条");

    }

    private void endProgress() {
        Handler h = ((BaseActivity) context).mainHandler;
        Message m = h.obtainMessage();
        m.what = BaseActivity.PROGRESS_END;
        h.sendMessage(m);
        Log.i("进度条", "结束进度条");
    }

    // -------------------------------------------------//
    public MultiWebserviceTask(IResponser responser, MultiTaskParameter parameter) {
        this.responser = responser;
        this.parameter = parameter;
        this.context = (android.content.Context) responser;
    }

    @Override
    protected Object[] doInBackground(String... params) {
        startProgress();

        String[] methods = this.parameter.getMethods();
        // One slot per method, and params[i] and parsers[i] are read for every i. For methods {a,
        // b}, both arrays need at least two entries, or ArrayIndexOutOfBoundsException is thrown.
        Object[] results = new Object[methods.length];
        // The calls run one after another, so the task takes as long as all the calls added
        // together.
        for (int i = 0; i < methods.length; i++) {
            results[i] = WebserviceUtil.getResponse(parameter.getNamespace(), methods[i], parameter.getUrl(),
                    parameter.getParams()[i], parameter.isDebug(),
                    parameter.isDotNet());
        }

        return results;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // 取消请求后结束进度条
        endProgress();
    }

    @Override
    protected void onPostExecute(Object[] result) {
        if (result != null) {

            // Results are replaced in place, so the array handed to the callback holds parsed
            // objects rather than raw responses.
            for (int i = 0; i < result.length; i++) {
                // 响应结果为空时提示并结束
                if (result[i] == null) {
                    // A null or malformed response stops the whole batch. The dialog is shown, the
                    // progress ends and no callback runs, even though earlier slots are already
                    // parsed.
                    Dialog alertDialog = null;
                    alertDialog = new AlertDialog.Builder(context).setTitle("请注意：").setMessage("服务器响应结果为空！").setIcon(
                            android.R.drawable.stat_notify_error).setNeutralButton("确定", null).create();
                    alertDialog.show();
                    endProgress();
                    return;
                }

                // A null return means the envelope could not be cut or its cmprs flag was neither
                // "0" nor "1".
                String xmlData = XmlDataParser.parse(result[i].toString());
                if (xmlData == null) {
                    Dialog alertDialog = null;
                    alertDialog = new AlertDialog.Builder(context).setTitle("请注意：").setMessage("服务器返回结果，数据格式错误！").setIcon(
                            android.R.drawable.stat_notify_error).setNeutralButton("确定", null).create();
                    alertDialog.show();
                    endProgress();
                    return;
                }

                /**
                 * 使用解析器，真正解析数据结果
                 */
                result[i] = parameter.getParsers()[i].parse(xmlData);
            }

            // -------------------------------------------//
            if (parameter.getCallbackMethodName() == null) {
                responser.response(result);
            } else {
                try {
                    // The target must be a public method taking exactly one Object[].
                    Method echoMethod = responser.getClass().getMethod(parameter.getCallbackMethodName(),
                            Object[].class);
                    // Wrapping the array in another Object[] makes invoke pass it as the single
                    // argument, instead of spreading its elements as separate arguments.
                    echoMethod.invoke(responser, new Object[]{result});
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

        } else {
            Dialog alertDialog = null;
            alertDialog = new AlertDialog.Builder(context).setTitle("请注意：").setMessage("服务器无响应！").setIcon(
                    android.R.drawable.stat_notify_error).setNeutralButton("确定", null).create();
            alertDialog.show();
            endProgress();
            return;
        }

        // 请求完毕后结束进度条
        endProgress();
    }

    // ----------------内部类-------------------//
    public static class MultiTaskParameter {
        /**
         * Holds the settings for one batch. debug defaults to false and dotNet to true, and
         * nothing checks that methods, params and parsers have matching lengths.
         */
        private String namespace;
        private String[] methods;
        private String url;
        private Map<String, Object>[] params;
        private boolean debug;
        /**
         * 服务器端是否是.net，默认是
         */
        private boolean dotNet = true;

        private IParser[] parsers;// 最终解析器
        private String callbackMethodName;

        public String getNamespace() {
            return namespace;
        }

        public void setNamespace(String namespace) {
            this.namespace = namespace;
        }

        public String[] getMethods() {
            return methods;
        }

        public void setMethods(String[] methods) {
            this.methods = methods;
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

        public Map<String, Object>[] getParams() {
            return params;
        }

        public void setParams(Map<String, Object>[] params) {
            this.params = params;
        }

        public IParser[] getParsers() {
            return parsers;
        }

        public void setParsers(IParser[] parsers) {
            this.parsers = parsers;
        }

    }
}
