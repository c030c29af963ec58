/*
 * Sends area-based event statistics to Baidu Mobile Stats for users the statistics server reports
 * as not yet logged. Callers set the static user id, school id and user type, then call
 * startBaiDuTask, which reads the server address from resources and starts the task. Its
 * background step checks the login state and, if false, fetches a JSON object. The UI-thread step
 * logs one event per key of that object.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.baidu;

import android.content.Context;
import android.os.AsyncTask;

import com.baidu.mobstat.StatService;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import cn.net.prividor.android.home2school.teacher.R;
import personal.xuxinyu.android.xxy.utils.Request;

public class BaiDuEventStatistics {

	/**
	 * User type sent as userType in both requests; 1 unless setState changes it.
	 */
	private static int state = 1;

	/*
	 * 记录schoolId
	 */
	private static String recordSchoolId;

	/*
	 * 记录UserId
	 */
	private static String recordUserId;

	/*
	 * 统计服务器地址
	 */
	private static String server;

	public void startBaiDuTask(Context context) {
		// Must be set before the task runs, since both request URLs start with it.
		server = context.getString(R.string.statistics_address);
		AsyncTaskBaidu task = new AsyncTaskBaidu(context);
		task.execute();
	}

	public static String getRecordSchoolId() {
		return recordSchoolId;
	}

	public static void setRecordSchoolId(String schoolId) {
		recordSchoolId = schoolId;
	}

	public static String getRecordUserId() {
		return recordUserId;
	}

	public static void setRecordUserId(String userId) {
		recordUserId = userId;
	}

	/**
	 * 判断是否登录百度
	 */
	private boolean isRegistBaidu(String userId, int user_type) {

		boolean value = true;

		try {
			String address = server + "feemanage_local/getUserLogin_telephone?userId="
					+ userId + "&userType=" + user_type;

			JSONObject jsonObject = new JSONObject(Request.getHttpRequest(address));
			String flag = jsonObject.getString("result");
			value = Boolean.valueOf(flag);
			System.out
					.println(" flag : " + flag + " , value : " + value + "");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * 获取数据
	 */
	private String requestHttpBaidu(String schoolid, int user_type) {

		String address = null;
		String result = "";
		try {
			address = server + "feemanage_local/getArea_telephone?schoolId="
					+ schoolid + "&userType=" + user_type;

			result = Request.getHttpRequest(address);
		} catch (Exception e) {
			System.out.println("requestHttpBaidu er : " + e);
			e.printStackTrace();
		}
		return result;
	}

	class AsyncTaskBaidu extends AsyncTask<Void, Integer, Boolean> {

		private Context context;

		private String label;

		public AsyncTaskBaidu(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The area data is fetched only when the user is reported as not logged; label stays
			// null otherwise.
			boolean flag = isRegistBaidu(recordUserId, state);
			if (!flag) {
				label = requestHttpBaidu(recordSchoolId, state);

			}

			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (!result) {

				try {
					invokingPort(label);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			super.onPostExecute(result);
		}

		/**
		 * Each key becomes an event id and its value's string the label, counted once; e.g.
		 * {"a":"b"} gives onEvent(context, "a", "b", 1).
		 */
		private void invokingPort(String json) {
			try {
				JSONObject jsonObject = new JSONObject(json);

				Iterator<String> keyIter = jsonObject.keys();
				String key;
				Object value;
				while (keyIter.hasNext()) {
					key = keyIter.next();
					value = jsonObject.get(key);

					StatService.onEvent(context, key, value.toString(), 1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static void setState(int userType) {
		state = userType;
	}
}
