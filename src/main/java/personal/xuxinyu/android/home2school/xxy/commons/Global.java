package personal.xuxinyu.android.home2school.xxy.commons;

/**
 * 全局配置（可在运行时修改）
 */
public class Global {
	/** 是否显示系统标题栏 */
	public static boolean TITLE_VISIBLE = false;
	/** HTTP请求超时时间（毫秒） */
	public static int REQUEST_TIME_OUT = 15000;
	/** WebService请求超时时间（毫秒） */
	public static int WEBSERVICE_TIME_OUT = 15000;
	/** 学校WebService默认端口 */
	public static int PORT = 18731;
	/** 地区、学校数据（JSON）请求地址 */
	public static String SERVER_JSON_REQUEST_URL = "http://127.0.0.1:" + PORT + "/json/request";
	/** WebService调试开关 */
	public static boolean WEBSERVICE_DEBUG = false;
	/** WebService命名空间 */
	public static String WEBSERVICE_NAMESPACE = "http://tempuri.org/";
}
