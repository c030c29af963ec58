/*
 * AsyncTask that decodes a help image from external storage off the main thread, then sets it on
 * the given ImageView. The caller passes one TaskParam whose file name is appended to the folder
 * path.
 */
package cn.net.prividor.android.home2school.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

/**
 * 在后台读取 sd 卡 /hh/helpTeacher/ 下的帮助图片，读完后显示到 ImageView 中
 */
public class ImageLoaderTask extends AsyncTask<TaskParam, Void, Bitmap> {
	private ImageView imageView;
	private Context context;

	public ImageLoaderTask(ImageView imageView, Context context) {
		this.imageView = imageView;
		this.context = context;
	}

	@Override
	protected Bitmap doInBackground(TaskParam... params) {
		// Only the first parameter is read, and calling execute with none throws.
		String path = Environment.getExternalStorageDirectory() + "/hh/helpTeacher/"
				+ params[0].getFilename();
		return BitmapFactory.decodeFile(path);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// 文件不存在或无法解码时 bitmap 为 null，ImageView 被清空
		imageView.setImageBitmap(bitmap);
	}
}
