/*
 * Runs a feedback form where the user types content and contact details, can attach a gallery
 * picture from a sliding drawer, and sends both to the server. On submit, sumbmit validates the
 * fields and builds the parameter map, and getHttp posts it on a background thread. The reply is
 * stored in uploadResult, and handler reports it on the main thread. A picked picture passes
 * through onActivityResult, is scaled to 300x300, shown, and written by savesfPic to a fixed file
 * whose path becomes fileName. The field flag tracks the UI state and decides when to close the
 * drawer or hide the keyboard.
 */
package cn.net.prividor.android.home2school.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images.Media;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.Shake;
import cn.net.prividor.android.home2school.utils.UploadUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

/**
 * 用户反馈
 */

public class UserFeedbackActivity extends BaseActivity implements
		OnClickListener, OnTouchListener {

	private Button btnSubmit, btnAlbum, btnCancel, btnBack;
	private EditText edContent, edRalation;
	private ImageView ivImage;
	private ImageButton btnSelectImage;
	private InputMethodManager inmanager;
	/**
	 * 1 means the drawer is open, 2 means a text field was touched for typing, and 3 means the
	 * drawer was closed by the album or cancel button or by Back.
	 */
	private int flag;
	private Bundle bundle;
	private SlidingDrawer drawer;
	private String fileName;
	private String uploadResult;
	/**
	 * Set to 1 once a valid picture has been decoded; nothing here resets it.
	 */
	private int selectpic;
	/**
	 * The folder savesfPic writes into and that Back clears after a picture was chosen.
	 */
	private String filePath = Environment.getExternalStorageDirectory() + "/hh/feedback/";

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// "error" is treated as a network failure. Any other reply containing "1" counts as
			// success, so "1" and "10" both pass. The progress dialog is dismissed on all three
			// paths.
			if (!uploadResult.equals("error")) {
				if (uploadResult.indexOf("1") > -1) {

					edContent.setText("");
					edRalation.setText("");
					ivImage.setImageBitmap(null);
					// Clearing fileName keeps the next submit from re-sending the same picture,
					// because sumbmit checks fileName before attaching it.
					fileName = null;

					Toast.makeText(UserFeedbackActivity.this, "反馈内容提交成功！", Toast.LENGTH_LONG)
							.show();

				} else {
					Toast.makeText(UserFeedbackActivity.this, "反馈内容提交失败！", Toast.LENGTH_LONG)
							.show();
				}
			} else {
				Toast.makeText(UserFeedbackActivity.this, "网络异常", Toast.LENGTH_LONG).show();
			}
			Alert.mProgressDialog.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback);
		inmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		init();
	}

	public void init() {
		bundle = getIntent().getExtras();
		edContent = (EditText) findViewById(R.id.content);
		ivImage = (ImageView) findViewById(R.id.img_way);
		edRalation = (EditText) findViewById(R.id.relation_way);
		btnSelectImage = (ImageButton) findViewById(R.id.select_image);
		btnSubmit = (Button) findViewById(R.id.bt_submit_message);
		btnBack = (Button) findViewById(R.id.btn_back);
		drawer = (SlidingDrawer) findViewById(R.id.sliding);
		btnAlbum = (Button) findViewById(R.id.imgbuttonone);
		btnCancel = (Button) findViewById(R.id.imgbuttontwo);
		btnBack.setOnClickListener(this);
		btnSelectImage.setOnClickListener(this);
		btnAlbum.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		edContent.setOnTouchListener(this);
		edRalation.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.bt_submit_message:// 提交按钮

			// Closes the drawer first if it is open, then validates.
			if (flag == 1)
				drawer.animateClose();
			sumbmit();
			break;
		case R.id.select_image:// 图片按钮
			// If the user was typing, hide the keyboard so it doesn't cover the drawer.
			if (flag == 2)// 在输入后再点击图片按钮
				inmanager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			flag = 1;
			// Raises the drawer above the form fields so it is drawn on top.
			drawer.bringToFront();
			drawer.animateOpen();
			break;
		case R.id.imgbuttonone:// 相册
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// Request code 1 is the only one onActivityResult handles.
			startActivityForResult(intent, 1);
			flag = 3;
			drawer.animateClose();
			break;
		case R.id.imgbuttontwo:
			flag = 3;
			drawer.animateClose();
			break;
		}
	}

	// 提交做验证
	public void sumbmit() {
		String ralation = edRalation.getText().toString().trim();// 联系方式
		String content = edContent.getText().toString().trim();// 反馈内容
		// The raw text is checked before the trimmed text, so "   " passes the empty check but
		// fails the spaces check.
		if (edContent.getText().toString().length() == 0) {
			Toast.makeText(UserFeedbackActivity.this, "反馈内容不能为空", Toast.LENGTH_LONG).show();
		} else if (content.length() == 0) {
			Toast.makeText(UserFeedbackActivity.this, "反馈内容不能全部为空格", Toast.LENGTH_LONG).show();
		} else if (edRalation.getText().toString().length() == 0) {
			Toast.makeText(UserFeedbackActivity.this, "联系方式不能为空", Toast.LENGTH_LONG).show();
		} else if (("").equals(ralation)) {
			Toast.makeText(UserFeedbackActivity.this, "联系方式不能全部为空格", Toast.LENGTH_LONG).show();
		} else {

			Alert.showDialog(UserFeedbackActivity.this);
			Map<String, String> params = new HashMap<String, String>();
			params.put("contactWay", ralation);
			params.put("content", content);
			params.put("versions", Pull.product().getVERSIONID());
			params.put("productID", Pull.product().getPRODUCTID());

			params.put("feedBackPersonID",
					Commons.getUser_ID(getApplicationContext()));

			params.put("clientID", Commons.getSchoolID(getApplicationContext()));

			Map<String, File> imgFile = null;
			// A file is attached only when a picture was chosen and savesfPic set fileName.
			// Otherwise files stays null and only the text params are posted.
			if (selectpic == 1) {
				if (fileName != null) {
					File file = new File(fileName);
					imgFile = new HashMap<String, File>();
					imgFile.put("uploadImage", file);
				}
			}
			getHttp(params, imgFile);
		}

	}

	public void getHttp(final Map<String, String> params,
			final Map<String, File> files) {
		try {
			// The upload runs off the main thread. The empty message only wakes handler; the
			// result travels through uploadResult. The catch covers only starting the thread.
			new Thread() {
				public void run() {
					uploadResult = UploadUtil.post(params, files);// 得到返回值
					handler.sendMessage(new Message());
				}
			}.start();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (1 == requestCode && resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();

			try {
				String[] projection = { Media.DATA };
				// The MediaStore DATA column supplies the file path, which is used only for the
				// extension check. The bitmap itself is decoded from the uri stream.
				Cursor cursor = managedQuery(uri, projection, null, null, null);
				if (cursor != null) {
					ContentResolver cr = this.getContentResolver();
					int colunm_index = cursor
							.getColumnIndexOrThrow(Media.DATA);
					cursor.moveToFirst();
					String path = cursor.getString(colunm_index);
					// The test is case-sensitive on the path's end, so "a.jpg" passes while
					// "a.JPG" or "a.jpeg" leads to alert().
					if (path.endsWith("jpg") || path.endsWith("png")) {

						InputStream in = cr.openInputStream(uri);
						Bitmap bitmap;
						try {
							// The finally block closes the stream even when decoding or resizing
							// throws. The outer catch then turns that exception into alert().
							bitmap = UploadUtil.resizeImage(BitmapFactory
									.decodeStream(in), 300, 300);
						} finally {
							in.close();
						}
						ivImage.setImageBitmap(bitmap);
						selectpic = 1;
						savesfPic(bitmap);

					} else {
						alert();
					}
				} else {
					alert();
				}
			} catch (Exception e) {
				alert();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void savesfPic(Bitmap bitmap) {

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(filePath);
			if (!file.exists()) {// 文件是否存在
				file.mkdirs();
			}
			// The same name is used every time, so each new pick overwrites the previous file.
			fileName = Environment.getExternalStorageDirectory()
					+ "/hh/feedback/uppic.jpg";
			FileOutputStream out;
			try {
				out = new FileOutputStream(fileName);

				// Writes PNG data into the .jpg-named file; PNG is lossless, so the quality value
				// 90 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();

			} catch (FileNotFoundException e) {

				// fileName has already been set at this point, so after a write failure a submit
				// still tries that path.
				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
		} else {
			Toast.makeText(UserFeedbackActivity.this,
					"sd卡不存在,图片上传可能会失败", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shown for a non-jpg/png path, a null cursor, or any exception while reading the picture; the
	 * button only closes the dialog.
	 */
	private void alert() {
		Dialog dialog = new android.app.AlertDialog.Builder(
				UserFeedbackActivity.this).setTitle("提示").setMessage(
				"您选择的不是有效的图片").setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		dialog.show();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.content:// 输入项
			if (flag == 1)
				drawer.animateClose();
			break;
		case R.id.relation_way:
			if (flag == 1)
				drawer.animateClose();
			break;
		}
		// Either text field moves the state to typing. Returning false lets the EditText still
		// handle the touch itself.
		flag = 2;
		inmanager.showSoftInput(v, 0);
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat count of 0 means only the first press of a held Back key is acted on.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// With the drawer open, Back only closes it. Otherwise Back removes the saved picture
			// folder's files if one was picked, then finishes with a fade.
			if (flag == 1) {
				flag = 3;
				drawer.animateClose();
			} else {
				if (selectpic == 1) {
					Shake.delAllFile(filePath);
				}
				this.finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		}
		return false;
	}

	/**
	 * back, refresh and response are BaseActivity hooks with empty bodies here.
	 */
	@Override
	public void back() {

	}

	@Override
	public void refresh() {

	}

	@Override
	public void response(Object... args) {

	}

}
