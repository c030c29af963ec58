package cn.net.prividor.android.home2school.utils;

/**
 * 下载不同状态的回调函数
 */
public interface DownLoadCallBack {
	/**
	 * 用户取消下载
	 * */
	public void cancelDownLoad();
	
	/**
	 * 下载异常
	 * */
	public void errorDownLoad();
	
	/**
	 * 下载成功
	 * */
	public void succDownLoad();
}
