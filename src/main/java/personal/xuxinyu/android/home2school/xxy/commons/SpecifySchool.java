/*
 * Guides the user through server lists of provinces, cities, districts and schools, and keeps the
 * chosen school in the app's private preferences. Each level is fetched with HttpTask and parsed
 * into an array of names. That array is shown as a list dialog posted to the activity's main
 * handler. A click stores the pick in the shared province, city, district or school field and
 * requests the next level. The neutral button re-requests the level above. Once a school is picked
 * it is saved and passed to the context's response method, and initSchool restores that saved copy
 * on later runs.
 */
package personal.xuxinyu.android.home2school.xxy.commons;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.net.prividor.android.home2school.chengyu.teacher.baidu.BaiDuEventStatistics;
import cn.net.prividor.android.home2school.entity.City;
import cn.net.prividor.android.home2school.entity.District;
import cn.net.prividor.android.home2school.entity.Province;
import cn.net.prividor.android.home2school.entity.School;
import cn.net.prividor.android.home2school.utils.Alert;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.activity.IResponser;
import personal.xuxinyu.android.xxy.task.HttpTask;
import personal.xuxinyu.android.xxy.utils.DialogHelper;

/**
 * This object is handed to HttpTask as the receiver of results, and the finished selection is
 * passed on through the same interface on the context.
 */
public class SpecifySchool implements IResponser
{
	private String results;
	private Province province;
	private City city;
	private District district;
	/**
	 * The constructor creates province, district and school. city stays null until a city is
	 * picked or restored; null marks a municipality, where the city level is skipped.
	 */
	private School school;
	private Context context;
	private SharedPreferences config;

	/**
	 * The context must be a BaseActivity, whose mainHandler shows every dialog, and must also
	 * implement IResponser, which receives the result; otherwise the casts below throw
	 * ClassCastException.
	 */
	public SpecifySchool(Context context)
	{
		this.context = context;
		config = context.getSharedPreferences(
				Alert.SHARE_CONFIG_INFO,
				Context.MODE_PRIVATE);
		school = new School();
		province = new Province();
		district = new District();
	}

	// 重选学校
	public void resetSchool()
	{
		this.selectArea();
	}

	public void initSchool()
	{
		// saveSchoolInfo is the only method here that writes this key, so its presence means a
		// selection was completed and saved earlier.
		if (!config.contains("school_webservice_url"))
		{
			this.selectArea();
		}
		else
		{
			province.setGuid(config.getString("province_guid", ""));
			province.setName(config.getString("province_name", ""));
			// When no city was saved, the default "-1" applies and city is not rebuilt.
			// saveSchoolInfo removes the city keys for municipalities, so such a selection
			// restores with city left as it was, which is null after construction.
			if(!"-1".equals(config.getString("city_guid", "-1"))){
				city = new City();
				city.setGuid(config.getString("city_guid", ""));
				city.setName(config.getString("city_name", ""));
			}
			district.setGuid(config.getString("district_guid", ""));
			district.setName(config.getString("district_name", ""));

			// Only these school fields are copied back. The IM and file server values stay in the
			// preferences and are not set on school here.
			school.setGuid(config.getString("school_guid", ""));
			school.setId(config.getString("school_id", ""));
			school.setIp(config.getString("school_ip", ""));
			school.setName(config.getString("school_name", ""));
			// A school saved without a port falls back to Global.PORT.
			school.setPort(config.getInt("school_port", Global.PORT));
			school.setSchoolType(config.getString("school_schoolType", ""));

			((IResponser) context).response(province, city, district, school);
		}
		// 保存ID 给百度统计 用
		BaiDuEventStatistics.setRecordSchoolId(school.getId());
	}

	/**
	 * Holds the last value returned by changeSchooleType, which saveSchoolInfo reads. It stays ""
	 * until a school is picked in this instance, and the restore path never sets it.
	 */
	private String type = "";

	// 选择学校
	public void selectArea()
	{
		// A null callback name sends the province list into response. Later levels pass getCitys,
		// getDistricts or getSchools instead.
		this.requestHttp(null,
				new BasicNameValuePair("at", "provinces")
		);
	}

	/**
	 * 保存学校信息
	 */
	private void saveSchoolInfo()
	{
		// 保存信息 以供下次自动连接

		SharedPreferences.Editor e = config.edit();
		// Called only from the school click, after all levels hold the new pick.
		e.putString("province_guid", province.getGuid());
		e.putString("province_name", province.getName());
		// For a municipality, removing the city keys makes initSchool fall back to "-1" and skip
		// rebuilding city.
		if(city!=null){
			e.putString("city_guid", city.getGuid());
			e.putString("city_name", city.getName());
		}
		else
		{
			e.remove("city_guid");
			e.remove("city_name");
		}

		e.putString("district_guid", district.getGuid());
		e.putString("district_name", district.getName());
		// type "10" comes from server schoolType 5 or 6 and also writes dwid; "3" also writes
		// msid. For any other type both keys are left untouched and keep any earlier values.
		if (type.equals("10"))// 10 老师登录的 dwid 与msid相等
		{
			e.putString("school_guid", school.getGuid());
			e.putString("dwid", school.getGuid());// 老师登录时作为老师dwid使用
		}
		else if (type.equals("3"))//   云教学的 dwid 与msid相等
		{
			e.putString("school_guid", school.getGuid());
			e.putString("msid", school.getGuid());
		}
		else
		{
			e.putString("school_guid", school.getGuid());
		}
		e.putString("school_name", school.getName());
		e.putString("school_ip", school.getIp());
		e.putInt("school_port", school.getPort());
		// initSchool checks this key to decide whether to restore instead of asking again.
		e.putString("school_webservice_url", school.getWebserviceURL());
		//将学校的 schoolType也存储起来
		e.putString("school_schoolType", school.getSchoolType()+"");
		e.putString("areatype", results);
		//存放IM服务器Ip、port以及文件服务器Ip、port
		e.putString("imServerIp", school.getImServerIp());
		e.putInt("imServerPort", school.getImServerPort());

		e.putString("fileServerIp", school.getFileServerIp());
		e.putInt("fileServerPort", school.getFileServerPort());
		e.putInt("fileServerPort1", school.getFileServerPort1());

		// commit writes synchronously, so the saved copy exists before the selection is reported
		// to the context.
		e.commit();
	}

	/**
	 * The varargs become the request parameters, and "at" names the list to fetch.
	 * callbackMethodName matches one of this class's list handlers, or is null for the province
	 * list.
	 */
	private void requestHttp(String callbackMethodName, NameValuePair... params)
	{
		HttpTask task = new HttpTask(this, context, callbackMethodName);
		task.execute(params);
	}

	@Override
	public void response(Object... result)
	{
		try
		{
			// Only the first result is used. If "success" is missing, getBoolean throws and the
			// outer catch shows the province error dialog.
			JSONObject json = (JSONObject) result[0];
			boolean ok = json.getBoolean("success");
			if (ok)
			{
				JSONArray list = json.getJSONArray("list");
				// getString throws if the key is absent, so the whole province list fails with an
				// error dialog.
				final String mCityList = json.getString("municipalityCityList");
				if (list == null)
				{
					throw new Exception("取得list为空！");
				}

				// pl[i] is the name of list entry i, so the "which" index from a click selects
				// both the name and its guid.
				final String[] pl = new String[list.length()];
				for (int i = 0; i < list.length(); i++)
				{
					pl[i] = list.getJSONObject(i).getString("name");
				}

				// The dialog is built as an args map and posted as a message to the activity's
				// main handler, so it is shown on the UI thread.
				Handler handler = ((BaseActivity) context).mainHandler;
				Message m = handler.obtainMessage();
				m.what = BaseActivity.DIALOG_VIEW;
				Map<String, Object> args = new HashMap<String, Object>();
				args.put("icon", android.R.drawable.stat_notify_chat);
				args.put("title", "请选择：");
				// Every click handler first passes true to DialogHelper.SetDialogShowing through
				// clearDialog.
				args.put("dialog.showing", false);
				args.put("neutral", "返回上一级");
				args.put("neutral_listener",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialogInterface, int which)
							{
								clearDialog(dialogInterface);
								// At the top level, going back just fetches the province list
								// again.
								selectArea();
							}
						});
				args.put("item", pl);
				args.put("item_listener",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialogInterface, int which)
							{
								clearDialog(dialogInterface);

								String pname = pl[which];
								String at = "citys";
								String mothed = "getCitys";
								// This is a substring test on the raw string. For example, with
								// municipalityCityList "A,B", a province named "A" matches, and so
								// would any name contained anywhere in that text.
								if (mCityList.contains(pname))
								{
									// 是直辖市，进入下一级区/县
									city = null;
									at = "districts";
									mothed = "getDistricts";
								}
								try
								{
									// The guid is read before province is updated, so a
									// JSONException leaves the earlier province unchanged and
									// shows a data error dialog.
									String guid = list.getJSONObject(which).getString("guid");
									province.setGuid(guid);
									province.setName(pname);

									// Both the city request and the municipality district request
									// send the parent as provinceID.
									requestHttp(mothed,
											new BasicNameValuePair("at", at),
											new BasicNameValuePair("provinceID", guid)
									);
								}
								catch (JSONException e1)
								{
									e1.printStackTrace();
									dialog("请注意：", "请求结果数据错误:\n" + e1.getMessage());
								}
							}
						});
				m.obj = args;
				handler.sendMessage(m);
			}
			else
			{
				// If "msg" is missing, getString throws and the outer catch shows the province
				// list error instead.
				this.dialog("请注意：", "请求失败:" + json.getString("msg"));

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			this.dialog("请注意：", "取得省列表错误！\n" + e.getMessage());
		}
	}

	public void getCitys(Object result)
	{
		try
		{
			JSONObject json = (JSONObject) result;
			boolean ok = json.getBoolean("success");
			if (ok)
			{
				JSONArray list = json.getJSONArray("list");
				if (list == null)
				{
					throw new Exception("取得list为空！");
				}

				final String[] pl = new String[list.length()];
				for (int i = 0; i < list.length(); i++)
				{
					pl[i] = list.getJSONObject(i).getString("name");
				}

				Handler handler = ((BaseActivity) context).mainHandler;
				Message m = handler.obtainMessage();
				m.what = BaseActivity.DIALOG_VIEW;
				Map<String, Object> args = new HashMap<String, Object>();
				args.put("icon", android.R.drawable.stat_notify_chat);
				args.put("title", "请选择：");
				args.put("dialog.showing", false);
				args.put("neutral", "返回上一级");
				args.put("neutral_listener",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialogInterface, int which)
							{
								clearDialog(dialogInterface);

								// Going back from cities repeats the same request selectArea
								// makes.
								requestHttp(null,
										new BasicNameValuePair("at",
												"provinces")
								);
							}
						});
				args.put("item", pl);
				args.put("item_listener",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialogInterface, int which)
							{
								clearDialog(dialogInterface);
								try
								{
									String guid = list.getJSONObject(which).getString("guid");
									// Each pick replaces city with a new object, so no earlier
									// city data carries over.
									city = new City();
									city.setGuid(guid);
									city.setName(pl[which]);
									requestHttp("getDistricts",
											new BasicNameValuePair("at", "districts"),
											new BasicNameValuePair("cityID", guid)
									);
								}
								catch (JSONException e1)
								{
									e1.printStackTrace();
									dialog("请注意：", "请求结果数据错误:\n" + e1.getMessage());
								}
							}
						});
				m.obj = args;
				handler.sendMessage(m);
			}
			else
			{
				this.dialog("请注意：", "请求失败:" + json.getString("msg"));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			this.dialog("请注意：", "取得市列表错误！\n" + e.getMessage());
		}
	}

	/**
	 * This handler receives districts from two places: a municipality picked in response, or a
	 * city picked in getCitys.
	 */
	public void getDistricts(Object result)
	{
		try
		{
			JSONObject json = (JSONObject) result;
			boolean ok = json.getBoolean("success");
			if (ok)
			{
				JSONArray list = json.getJSONArray("list");
				if (list == null)
				{
					throw new Exception("取得list为空！");
				}

				final String[] pl = new String[list.length()];
				for (int i = 0; i < list.length(); i++)
				{
					pl[i] = list.getJSONObject(i).getString("name");
				}

				Handler handler = ((BaseActivity) context).mainHandler;
				Message m = handler.obtainMessage();
				m.what = BaseActivity.DIALOG_VIEW;
				Map<String, Object> args = new HashMap<String, Object>();
				args.put("icon", android.R.drawable.stat_notify_chat);
				args.put("title", "请选择：");
				args.put("dialog.showing", false);
				args.put("neutral", "返回上一级");
				args.put("neutral_listener",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialogInterface, int which)
							{
								clearDialog(dialogInterface);
								String mothed = null;
								String at = "provinces";
								// A null city means these districts came straight from a
								// municipality, so going back returns to provinces.
								if (city == null)
								{
									requestHttp(mothed, new BasicNameValuePair("at", at));
								}
								else
								{
									// city is cleared before the city list is fetched again, and
									// is set anew when a city is picked.
									city = null;
									mothed = "getCitys";
									at = "citys";
									requestHttp(mothed, new BasicNameValuePair("at", at),
											new BasicNameValuePair("provinceID", province.getGuid())
									);
								}
							}
						});
				args.put("item", pl);
				args.put("item_listener",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialogInterface, int which)
							{
								clearDialog(dialogInterface);

								try
								{
									String guid = list.getJSONObject(which).getString("guid");
									district.setGuid(guid);
									district.setName(pl[which]);

									requestHttp("getSchools",
											new BasicNameValuePair("at", "schools"),
											new BasicNameValuePair("districtID", guid));
								}
								catch (JSONException e1)
								{
									e1.printStackTrace();
									dialog("请注意：", "请求结果数据错误:\n" + e1.getMessage());
								}
							}
						});
				m.obj = args;
				handler.sendMessage(m);
			}
			else
			{
				this.dialog("请注意：", "请求失败:" + json.getString("msg"));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			this.dialog("请注意：", "取得区列表错误！\n" + e.getMessage());
		}
	}

	/**
	 * The last level: the school object in the list carries the server addresses that are saved.
	 */
	public void getSchools(Object result)
	{
		try
		{
			JSONObject json = (JSONObject) result;
			boolean ok = json.getBoolean("success");
			if (ok)
			{
				final JSONArray list = json.getJSONArray("list");
				if (list == null)
				{
					throw new Exception("取得list为空！");
				}

				final String[] pl = new String[list.length()];
				for (int i = 0; i < list.length(); i++)
				{
					pl[i] = list.getJSONObject(i).getString("name");
				}

				Handler handler = ((BaseActivity) context).mainHandler;
				Message m = handler.obtainMessage();
				m.what = BaseActivity.DIALOG_VIEW;
				Map<String, Object> args = new HashMap<String, Object>();
				args.put("icon", android.R.drawable.stat_notify_chat);
				args.put("title", "请选择学校：");
				args.put("dialog.showing", false);
				args.put("neutral", "返回上一级");
				args.put("neutral_listener",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialogInterface, int which)
							{
								clearDialog(dialogInterface);
								requestHttp("getDistricts",
										new BasicNameValuePair("at", "districts"),
										new BasicNameValuePair(city == null ? "provinceID" : "cityID",
												city == null ? province.getGuid() : city.getGuid())
								);
							}
						});
				args.put("item", pl);
				args.put("item_listener",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialogInterface, int which)
							{
								clearDialog(dialogInterface);
								try
								{
									JSONObject o = list.getJSONObject(which);
									String guid = o.getString("guid");
									school.setGuid(guid);
									//接收学校类型，注意！该类型与服务器定义该字段时的类型略有不同
									
									String schoolType="-1";
									if(o.has("schoolType")){
										schoolType=o.getString("schoolType");
									}
									
									school.setSchoolType(changeSchooleType(schoolType+""));
									
									school.setIp(o.getString("ip"));
									school.setName(pl[which]);
									//改变教师端主界面的Title
									Intent intent=new Intent();
									// The broadcast carries the action "update" and the school
									// name under "updateTitle".
									intent.setAction("update");
									intent.putExtra("updateTitle", pl[which]);
									context.sendBroadcast(intent);
									
									// 计算webserviceUrl
									school.setPort(o.getInt("port"));
									// 存储IM服务器ip、端口以及文件服务器ip、端口号
									if (o.has("imServerPort") && !"".equals(o.getString("imServerPort")) && !"null".equals(o.getString("imServerPort")))
									{
										// Each optional port is parsed only when its key exists
										// and its string is neither "" nor "null"; otherwise the
										// setter is not called.
										school.setImServerPort(Integer.parseInt(o.getString("imServerPort")));
									}
									if (o.has("imServerIp"))
									{
										school.setImServerIp(o.getString("imServerIp"));
									}
									if (o.has("fileServerIp"))
									{
										school.setFileServerIp(o.getString("fileServerIp"));
									}
									if (o.has("fileServerPort") && !"".equals(o.getString("fileServerPort")) && !"null".equals(o.getString("fileServerPort")))
									{
										school.setFileServerPort(Integer.parseInt(o.getString("fileServerPort")));
									}
									if (o.has("fileServerPort1") && !"".equals(o.getString("fileServerPort1")) && !"null".equals(o.getString("fileServerPort1")))
									{
										school.setFileServerPort1(Integer.parseInt(o.getString("fileServerPort1")));
									}

									// The pick is saved before it is reported, so a restart
									// restores it through initSchool.
									saveSchoolInfo();
									((IResponser) context).response(province, city, district, school);
								}
								catch (JSONException e1)
								{
									e1.printStackTrace();
									dialog("请注意：", "请求结果数据错误:\n" + e1.getMessage());
								}
							}
						});
				m.obj = args;
				handler.sendMessage(m);
			}
			else
			{
				this.dialog("请注意：", "请求失败:" + json.getString("msg"));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			this.dialog("请注意：", "取得学校列表错误！\n" + e.getMessage());
		}
	}

	/**
	 * Error notice with only a neutral "确定" button and no listener, posted to the same main
	 * handler as the list dialogs.
	 */
	private void dialog(String title, String msg)
	{
		Handler handler = ((BaseActivity) context).mainHandler;
		Message m = handler.obtainMessage();
		m.what = BaseActivity.DIALOG_VIEW;
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("icon", android.R.drawable.stat_notify_error);
		args.put("title", title);
		args.put("message", msg);
		args.put("neutral", "确定");
		m.obj = args;
		handler.sendMessage(m);
	}

	/**
	 * Called as the first step of every list click and back click.
	 */
	private void clearDialog(DialogInterface dialog)
	{
		DialogHelper.SetDialogShowing(dialog, true);
	}
	
	/**
	 * 将服务器返回的schoolType转换为本地类型，schoolType为5或6的学校转换为10
	 */
	private String changeSchooleType(String schoolType)
	{
		
		// The flags overlap: "5" sets both isCheng and isPuiple, and "6" sets both isCheng and
		// isMiddle.
		boolean isDuo = "3".equals(schoolType);
		boolean isCheng = "5".equals(schoolType) || "6".equals(schoolType);
		boolean isHigh = "2".equals(schoolType);
		boolean isPuiple = "0".equals(schoolType) || "5".equals(schoolType);
		boolean isMiddle = "1".equals(schoolType) || "6".equals(schoolType);
		// The order of the tests decides the result. "-1" and "-2" pass through as they are. "5"
		// and "6" become "10" because isCheng is tested first, and "3", "0", "1" and "2" map to
		// themselves. Any other value, such as "7", leaves type as the last call set it, or "" on
		// the first call, and that value is returned.
		if ("-1".equals(schoolType) || "-2".equals(schoolType))
		{
			type = schoolType;
		}else if(isCheng){
			type = "10";
		}else if(isDuo){
			type = "3";
		}else if(isPuiple){
			type = "0";
		}else if(isMiddle){
			type = "1";
		}else if(isHigh){
			type = "2";
		}
		return type;
	}
}
