/*
 * Builds server request URLs by putting the base address from the app_pay_address string resource
 * in front of caller-supplied pieces. It then sends them through HttpConnUtil as UTF-8 GET or POST
 * calls. Each method joins a fixed number of varargs in order, with no separator. Fewer pieces
 * throw ArrayIndexOutOfBoundsException, and null pieces appear as "null".
 */
package cn.net.prividor.android.home2school.utils;

import android.content.Context;

import cn.net.prividor.android.home2school.teacher.R;

/**
 * 访问服务器数据的接口类
 *
 */
public class Api {
	/**
	 * Static, and rewritten by every constructor call, so all instances share the last value read.
	 */
	public static String URL;
	private static Api api;

	/**
	 * 单例模式
	 */
	public static Api getInstance(Context context) {
		if (api == null) {
			api = new Api(context);
		}
		return api;
	}

	public Api(Context context) {
		URL = context.getResources().getString(R.string.app_pay_address);
	}


	public String getData(String... s) {
		return HttpConnUtil.getData(URL + s[0] + s[1] + s[2] + s[3] + s[4]
				+ s[5], "UTF-8");
	}
	
		//标签接口
		public String getMenuData(String... s) {
			return HttpConnUtil.getData(URL + s[0] + s[1] + s[2], "UTF-8");
		}
	
		//获取图片方法
		public String getSampleData(String... s) {
			return HttpConnUtil.getData(URL + s[0] + s[1] + s[2], "UTF-8");
		}
		
		//新闻查询接口
		public String getSearchData(String... s) {
			// Pieces 0 and 1 form the URL; pieces 2 to 5 are joined into the POST body.
			return HttpConnUtil.submitPost(URL + s[0] + s[1], s[2] + s[3] + s[4] + s[5],
					"UTF-8");
		}
		
		//获取收藏新闻数据接口
		public String getCollectData(String... s){
		return HttpConnUtil.getData(URL+s[0]+s[1]+s[2]+s[3]+s[4]+s[5], "UTF-8");
	
		}
		
		//获取单条新闻接口
		public String getSingleData(String... s){
			return HttpConnUtil.getData(URL+s[0]+s[1]+s[2]+s[3]+s[4],"UTF-8");
		
		}
		
		//获取单条新闻集接口
		public String getSinglesData(String... s){
			return HttpConnUtil.getData(URL+s[0]+s[1]+s[2]+s[3],"UTF-8");
		
		}
		
		//求助接口
		public String getHelpData(String... s){
			return HttpConnUtil.getData(URL+s[0]+s[1]+s[2]+s[3]+s[4]+s[5]+s[6],"UTF-8");
		
			
		}
		
		//历史聊天接口
		public String getHistoryData(String... s){
			return HttpConnUtil.submitPost(URL+s[0],s[1]+s[2],"UTF-8");
		
		}
		
		//分页接口
		public String getPageDatas(String... s){
			return HttpConnUtil.submitPost(URL+s[0],s[1],"UTF-8");
		
			
		}
		
		//有两个参数的ＧＥＴ请求
		public String twoParams(String... s){
			return HttpConnUtil.getData(URL+s[0]+s[1],"UTF-8");
			
		}
}
