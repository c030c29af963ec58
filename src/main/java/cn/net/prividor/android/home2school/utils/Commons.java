/*
 * Shared helpers for the teacher app that read and write login and selected-school settings in
 * private SharedPreferences files and wire the common top bar of a screen. setShare stores the
 * chosen city, district and school, with ports parsed to integers and a web-service URL built from
 * ip and port, into the Alert.SHARE_CONFIG_INFO file. Getters such as getSchoolType4Area,
 * getMsidOrDwid and getImServiceIp read those keys back, while other getters read the
 * "loginStatus", "school_info" and "userInfo" files, which setShare does not write. An instance is
 * tied to one Activity: call setActivity, then mergeTop, before the back or home buttons are
 * pressed.
 */
package cn.net.prividor.android.home2school.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.CityModel;
import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.DistrictModel;
import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.SchoolModel;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.teacher.R;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 提供公共方法类
 */
public class Commons {
	
	/**
	 * Screen whose top bar this instance drives; it must be set before mergeTop or any click,
	 * since both dereference it.
	 */
	public Activity activity;

    /**取得当前Activity的方法*/
    public Activity getActivity() {
        return activity;
    }

    /**设置当前Activity的方法*/
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    
	//顶部公用变量
	public Button btnBack			= null;
	public Button btnHome			= null;
	public TextView tvTitle		= null;
	
	/**
	 * Static and overwritten by every getShare call, so it only holds whichever preference file
	 * was fetched last by any caller.
	 */
	static SharedPreferences share  = null;
	
	/**
	 * 添加顶部自有的属性
	 */
	public void mergeTop(String titleName){
		// The views are looked up in the activity's current layout, so this must run after
		// setContentView with a layout containing btn_back, btn_home and col2; a missing view
		// comes back null and setText or setOnClickListener then throws.
		this.btnBack=(Button)activity.findViewById(R.id.btn_back);
		this.btnHome=(Button)activity.findViewById(R.id.btn_home);
		this.tvTitle=(TextView)activity.findViewById(R.id.col2);
		
		tvTitle.setText(titleName);
		btnBack.setOnClickListener(new BackOnClickListener());
		btnHome.setOnClickListener(new HomeOnClickListener());
	}
	/**
	 * 返回监听函数
	 */
    public class BackOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
        	// Opens MainMenuActivity and then finishes the current activity, so this screen is
        	// removed from the back stack.
        	Intent in=null;
        	if(!"10".equals(getSchoolType4Area(activity))){
        		in = new Intent(activity, MainMenuActivity.class);
        	}else{
        		in = new Intent(activity, MainMenuActivity.class);
        	}
            activity.startActivity(in);
            activity.finish();
        }
    }
	/**
	 * HOME监听函数
	 */
    public class HomeOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Same navigation as the back button: start MainMenuActivity, then finish the current
			// activity.
			Intent in=null;
			if(!"10".equals(getSchoolType4Area(activity))){
				in = new Intent(activity, MainMenuActivity.class);
			}else{
				in = new Intent(activity, MainMenuActivity.class);
			}
            activity.startActivity(in);
            activity.finish();
		}
    }

    /**
	 * 更改LONG提示，参数带有CONTEXT
	 */
	public static void showToastLong(Context cxt,String msg) {
		Toast.makeText(cxt, msg, Toast.LENGTH_LONG).show();
	}
	/**
	 * 更改SHORT提示，参数带有CONTEXT
	 */
	public static void showToastShort(Context cxt,String msg) {
		Toast.makeText(cxt, msg,Toast.LENGTH_SHORT).show();
	}
	
    /**
     * 获取当前登录的学校数据库
     */
    public static String getDBName(Context context){
    	// Joins the stored AdminID and paragraphID with an underscore, for example "T01" and "5"
    	// give "T01_5"; with neither stored the result is "_".
    	String username=getUser_ID(context);
    	String msd=getMsid(context);
    	return username+"_"+msd;
    }
	
	/**
     * 获取当前登录的学校段号
     */
    public static String getMsid(Context context){
    	return context.getSharedPreferences("loginStatus", Context.MODE_PRIVATE).getString("paragraphID", "");
    }
    
    /**
     * 获取当前选中学校的段号或单位号
     */
    public static String getMsidOrDwid(Context context){
    	String msid="";
    	SharedPreferences share =context.getSharedPreferences(Alert.SHARE_CONFIG_INFO, Context.MODE_PRIVATE);
    	// Only the mapped types "10" and "3" have an id here, read from the dwid or msid key that
    	// setShare writes for that type; any other type returns "".
    	if(getSchoolType4Area(context).equals("10")){
    		msid =share.getString("dwid", "");
    	}else if(getSchoolType4Area(context).equals("3")){
    		msid =share.getString("msid", "");
    	}
    	return msid;
    }
    
    /**
     * 获取当前登录的教师ID
     */
    public static String getUser_ID(Context context){
    	return context.getSharedPreferences("loginStatus", Context.MODE_PRIVATE).getString("AdminID", "");
    }
    
    /**
     * 获取当前登录角色值
     */
    public static int getUser_role(Context context){
    	// -1 means no role has been stored.
    	return getShare(context,"loginStatus").getInt("role", -1);
    }
    
    /**
     * 获取当前登录的用户
     */
    public static String getUserID(Context context){
    	// Reads the same key as getUser_ID, but through getShare, which also replaces the static
    	// share field.
    	return getShare(context,"loginStatus").getString("AdminID", "");
    }
    /**
     * 获取当前选中的学校
     */
    public static String getSchoolID(Context context){
    	return context.getSharedPreferences("school_info", Context.MODE_PRIVATE).getString("school_guid", "");
    }
    /**
     * 获取当前选中的学校所属WEBSERVICE服务器地址
     */
    public static String getWebserviceURL(Context context){
    	return context.getSharedPreferences("school_info", Context.MODE_PRIVATE).getString("school_webservice_url", "");
    }
    /**
     * 获取当前选中的学校ImServerIP
     */
    public static boolean getImServiceIp(Context context){
    	String imServerIp=getShare(context,Alert.SHARE_CONFIG_INFO).getString("imServerIp", "");
    	// The literal text "null" counts as absent, just as setShare does for ports; the result
    	// tells whether an IM server address is configured.
    	if(imServerIp==null || imServerIp.equals("null") || imServerIp.equals("")){
    		 return false;
    	}else{
    		 return true;
    	}
    }
    
    /**
     * 获取当前选中的学校schoolType
     */
    public static String getSchoolType4Area(Context context){
    	// Holds the code produced by changeSchooleType when setShare ran, or "" if no school has
    	// been saved.
    	return getShare(context,Alert.SHARE_CONFIG_INFO).getString("school_schoolType", "");
    }
    
    /**
     * 获取当前登录用户的schoolType
     */
    public static String getSchoolType(Context context){
    	// Comes from the "userInfo" file, separate from the school type saved by setShare.
    	return context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("SchoolType", "");
    }
    
    /**
     * 传统方式获得共享对象
     * @param cxt 对象句柄
     * @param configName 共享文件名
     */
	public static SharedPreferences getShare(Context cxt,String configName){
		// Each call fetches the named file and also stores it in the static share field before
		// returning it.
		share = cxt.getSharedPreferences(configName, Context.MODE_PRIVATE);
		return share;
	}
	/**
     * 共享数据集合
     */
    public static void setShare(Context cxt,CityModel city,DistrictModel district,SchoolModel school){
    	// All keys go through one editor and are written together by the commit at the end; if any
    	// step throws, nothing from this call is saved.
    	SharedPreferences share =cxt.getSharedPreferences(Alert.SHARE_CONFIG_INFO, Context.MODE_PRIVATE);
    	SharedPreferences.Editor e =share.edit();
    	
    	//city
    	e.putString("city_guid", city.getGuid());
    	e.putString("city_name", city.getName());
    	
    	//district
    	e.putString("district_guid", district.getGuid());
    	e.putString("district_name", district.getName());
    	
    	//school
    	String schoolType=changeSchooleType(school.getSchoolType());
    	if(schoolType.equals("10")){
    		e.putString("school_guid", school.getGuid());
    		e.putString("dwid", school.getGuid());
    	}else if(schoolType.equals("3")){
    		e.putString("school_guid", school.getGuid());
    		e.putString("msid", school.getGuid());
    	}else{
    		e.putString("school_guid", school.getGuid());
    	}
    	e.putString("school_schoolType", schoolType);
    	e.putString("school_name", school.getName());
    	e.putString("school_ip", school.getIp());
    	
    	String school_port=school.getPort();
    	// Null or the text "null" becomes "" and is stored as port 0; any other non-numeric text
    	// makes parseInt throw NumberFormatException before commit.
    	if(school_port==null || school_port.equals("null")){
    		school_port= "";
    	}
    	e.putInt("school_port", school_port.equals("")?0:Integer.parseInt(school_port));
    	
    	String school_webservice="";
    	if(!school_port.equals("80")){
    		school_webservice="http://"+school.getIp()+":"+school_port+"/CIS_Server.asmx?wsdl";
    	}else{
    		school_webservice="http://"+school.getIp()+"/CIS_Server.asmx?wsdl";
    	}
    	e.putString("school_webservice_url", school_webservice);
    	
    	// Stored as given; getImServiceIp later treats null, "null" or "" as no server.
    	e.putString("imServerIp", school.getImServerIp());
    	
    	
    	String imPort=school.getImServerPort();
    	// Same normalisation as the school port: null or "null" becomes 0, other text must parse
    	// as an int.
    	if(imPort==null || imPort.equals("null")){
    		imPort= "";
    	}
    	e.putInt("imServerPort", imPort.equals("")?0:Integer.parseInt(imPort));
    	
    	e.putString("fileServerIp", school.getFileServerIp());
    	
    	String filePort=school.getFileServerPort();
    	if(filePort==null || filePort.equals("null")){
    		filePort= "";
    	}
    	e.putInt("fileServerPort", filePort.equals("")?0:Integer.parseInt(filePort));
    	
    	String filePort1=school.getFileServerPort1();
    	if(filePort1==null || filePort1.equals("null")){
    		filePort1= "";
    	}
    	e.putInt("fileServerPort1", filePort1.equals("")?0:Integer.parseInt(filePort1));
    	
    	// commit writes synchronously, so the values are on disk before the getters above are
    	// called.
    	e.commit();
    }
    
    /**
     * 共享学校段号
     * @param cxt context
     * @param map 集合类
     */
    public static void schoolParagraph(Context cxt,Map<String, Object> map){
    	SharedPreferences share =cxt.getSharedPreferences("loginStatus", Context.MODE_PRIVATE);
    	// "NAN" marks a missing paragraphID; the value is copied into the caller's map under
    	// "msid" and logged.
    	String whichSchoolSegmentId =share.getString("paragraphID","NAN");
    	map.put("msid", (whichSchoolSegmentId).toString());
    	Log.e("msid",whichSchoolSegmentId+"***");
	}
	
	/**替换学校类型*/
	private static String changeSchooleType(String schoolType){
		// Maps a raw type code: "-1" and "-2" pass through, "5" and "6" become "10", "3", "0", "1"
		// and "2" stay as they are, and anything else, including null, becomes "". The order of
		// the checks matters: "5" sets both isCheng and isPuiple, and because isCheng is tested
		// first it maps to "10", not "0".
		boolean isDuo=false;
		if("3".equals(schoolType)){
			isDuo=true;	
		}
		boolean isCheng=false;
		if("5".equals(schoolType)||"6".equals(schoolType)){
			isCheng=true;	
		}
		boolean isHigh=false;
		if("2".equals(schoolType)){
			isHigh=true;
		}
		boolean isPuiple=false;
		if("0".equals(schoolType)||"5".equals(schoolType)){
			isPuiple=true;	
		}
		boolean isMiddle=false;
		if("1".equals(schoolType)||"6".equals(schoolType)){
			isMiddle=true;	
		}
		
		//data
		String mSchoolType="";
		if("-1".equals(schoolType) || "-2".equals(schoolType)){
			mSchoolType=schoolType;
		}else if(isCheng){
			mSchoolType="10";
		}else if(isDuo){
			mSchoolType="3";
		}else if(isPuiple){
			mSchoolType="0";
		}else if(isMiddle){
			mSchoolType="1";
		}else if(isHigh){
			mSchoolType="2";
		}
		return mSchoolType;
	}
	
	  
	/**
	 * 硬切换显示与隐藏-显示
	 */
	public static void stayDialog(Dialog dialog){
		// Writes false into the mShowing field declared on the dialog class's direct superclass.
		// If the dialog is a plain Dialog, that superclass is Object, the field lookup throws, and
		// the exception is only printed.
		Field field;
		try {
			field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 硬切换显示与隐藏-隐藏
	 */
	public static void closeDialog(Dialog dialog){
		// Same reflective write as stayDialog but stores true; lookup or access failures are
		// printed and ignored.
		Field field;
		try {
			field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
