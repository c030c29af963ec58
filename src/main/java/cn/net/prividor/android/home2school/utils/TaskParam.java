/*
 * Holds the file name that ImageLoaderTask appends to its help-image folder.
 */
package cn.net.prividor.android.home2school.utils;

/**
 * 图片加载任务的参数：帮助图片的文件名（如 F1-0.png）
 */
public class TaskParam {
	private String filename;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
