/*
 * Collects a feedback text, a contact string and an optional gallery image, checks them, and posts
 * them through UploadUtil on a worker thread, after which the handler shows the outcome and closes
 * the progress dialog. The flag field links the sliding image drawer and the soft keyboard: 1
 * while the drawer was last opened, 2 after a text field was touched, 3 after the drawer was
 * closed by a choice or by back. A picked image goes through onActivityResult, which resizes it
 * and has savesfPic store a copy, setting fileName and selectpic. sumbmit reads those two fields
 * to decide whether to attach the file.
 */
package cn.net.prividor.android.home2school.chengyu.teacher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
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
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import cn.net.prividor.android.home2school.teacher.R;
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

public class ChengYuUserFeedbackActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {
	private EditText edContent;
	private EditText edRalation;
	private Button btnSubmit;
	private Button btnAlbum;
	private ImageButton btnSelectImage;
	private Button btnCancel;
	/**
	 * Becomes 1 once a jpg or png has been picked and never returns to 0, so attaching also
	 * depends on fileName being non-null; back deletes the saved folder when it is 1.
	 */
	private int selectpic;
	/**
	 * Written by the worker thread in getHttp and read by the handler; "error" is taken as a
	 * network failure.
	 */
	private String uploadResult;
	private SlidingDrawer drawer;
	private Button btnBack;
	private InputMethodManager inmanager;
	/**
	 * 1 = drawer opened, 2 = keyboard shown for a touched field, 3 = drawer closed after a choice;
	 * starts at 0.
	 */
	private int flag;
	private ImageView ivImage;
	/**
	 * Path of the saved image copy; cleared after a successful submit so the next one carries no
	 * image.
	 */
	private String fileName;
	private String filePath=Environment.getExternalStorageDirectory()+"/hh/feedback/";
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			// Any reply that is not "error" and contains the character 1 counts as success, e.g.
			// "1" or "result:1"; only success clears the form and image.
			if (!uploadResult.equals("error")){
				if(uploadResult.indexOf("1")>-1){
					edContent.setText("");
					edRalation.setText("");
					ivImage.setImageBitmap(null);
					fileName = null;
					Toast.makeText(ChengYuUserFeedbackActivity.this, "反馈内容提交成功！",
							Toast.LENGTH_LONG).show();
				}else {
					Toast.makeText(ChengYuUserFeedbackActivity.this, "反馈内容提交失败！",
							Toast.LENGTH_LONG).show();
				}
			}else {
				Toast.makeText(ChengYuUserFeedbackActivity.this, "网络异常",
						Toast.LENGTH_LONG).show();
			}
			// Runs on every branch, closing the dialog that sumbmit opened with Alert.showDialog.
			Alert.mProgressDialog.dismiss();
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chengyu_user_feedback);
		inmanager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		init();

	}
	/**
	 * Binds the views and routes all clicks to onClick and both text fields' touches to onTouch,
	 * which dispatch on view id.
	 */
	public void init(){
		edContent=(EditText)findViewById(R.id.content);
		ivImage=(ImageView)findViewById(R.id.img_way);
		edRalation=(EditText)findViewById(R.id.relation_way);
		btnSelectImage=(ImageButton)findViewById(R.id.select_image);
		btnSubmit=(Button)findViewById(R.id.bt_submit_message);
		btnBack=(Button)findViewById(R.id.btn_back);
		drawer=(SlidingDrawer)findViewById(R.id.sliding);
		btnAlbum=(Button)findViewById(R.id.imgbuttonone);
		btnCancel=(Button)findViewById(R.id.imgbuttontwo);
		btnBack.setOnClickListener(this);
		btnSelectImage.setOnClickListener(this);
		btnAlbum.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		edContent.setOnTouchListener(this);
		edRalation.setOnTouchListener(this);
		
	}
	@Override
	public void back() {

	}

	@Override
	public void refresh() {

	}

	@Override
	public void response(Object... arg0) {

	}
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.bt_submit_message:
			// Closes an open drawer first so it does not stay over the form while the upload runs.
			if(flag==1){
				drawer.animateClose();
			}
			sumbmit();
			break;
		case R.id.select_image:
			// Hides the keyboard only when a text field was the last thing touched.
			if(flag==2){
				inmanager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			flag=1;
			drawer.bringToFront();
			drawer.animateOpen();
			break;
		case R.id.imgbuttonone:
			Intent intent =new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// Request code 1 is the one onActivityResult accepts; the drawer is closed at once,
			// without waiting for the pick.
			startActivityForResult(intent, 1);	
			flag=3;
			drawer.animateClose();
			break;
		case R.id.imgbuttontwo:
			flag=3;
			drawer.animateClose();
			break;
		}
	}
	/**
	 * Checks run in order: a raw empty field and a field of only spaces get different messages,
	 * e.g. "   " passes the first check and fails the second. The trimmed strings are the ones
	 * sent.
	 */
	public void sumbmit(){
		String ralation = edRalation.getText().toString().trim();
		String content = edContent.getText().toString().trim();
		if (edContent.getText().toString().length()==0) {
			Toast.makeText(ChengYuUserFeedbackActivity.this, "反馈内容不能为空",
					Toast.LENGTH_LONG).show();
		} 
		
		else if (content.length() == 0) {
			Toast.makeText(ChengYuUserFeedbackActivity.this, "反馈内容不能全部为空格",
					Toast.LENGTH_LONG).show();
		}else if (edRalation.getText().toString().length() == 0) {
			Toast.makeText(ChengYuUserFeedbackActivity.this, "联系方式不能为空",
					Toast.LENGTH_LONG).show();
		} else if ("".equals(ralation)) {
			Toast.makeText(ChengYuUserFeedbackActivity.this, "联系方式不能全部为空格",
					Toast.LENGTH_LONG).show();
		}
		else {
			Alert.showDialog(ChengYuUserFeedbackActivity.this);	
			Map<String,String> params=new HashMap<String,String>();
			params.put("contactWay", ralation);
			params.put("content", content);
			params.put("versions", Pull.product().getVERSIONID());
			params.put("productID", Pull.product().getPRODUCTID());
			params.put("feedBackPersonID", Commons.getUser_ID(getApplicationContext()));
			params.put("clientID", Commons.getSchoolID(getApplicationContext()));
			Map<String,File> imgFile=null;
			// An image is attached only when one was picked and saved; otherwise files stays null.
			if (selectpic==1&&fileName!=null) {
				File file=new File(fileName);
				imgFile = new HashMap<String , File>();
				imgFile.put("uploadImage", file);
			}
			getHttp(params, imgFile);
		}
	}
 
    public void getHttp( final Map<String,String> params, final Map<String, File> files ){
		try {
			// The post runs off the main thread. The reply is kept in the uploadResult field, and the
			// empty message only wakes the handler, which reads that field on the thread that
			// created it.
			new Thread(){
				@Override
				public void run() {
					uploadResult = UploadUtil.post(params,files);
					handler.sendMessage(new Message());
				}
			}.start();
		} catch ( Exception e ) {
		}
	}
	
	/**
	 * Only request code 1 with RESULT_OK is handled. The file path comes from the MediaStore DATA
	 * column and must end in jpg or png. The bitmap is decoded from the content URI, resized to
	 * 300 by 300 and shown. A null cursor, another extension or any exception shows the
	 * invalid-image dialog instead.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (1 == requestCode && resultCode== RESULT_OK) {
			Uri uri = data.getData();
			try {
					String[] projection={MediaStore.Images.Media.DATA};
					Cursor cursor = managedQuery(uri, projection, null, null, null);
					if (cursor!=null) {
						ContentResolver cr=this.getContentResolver();
								int colunm_index=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
								cursor.moveToFirst();				
								String path=cursor.getString(colunm_index);
								if (path.endsWith("jpg")||path.endsWith("png")) {	
									InputStream in=cr.openInputStream(uri);
									Bitmap bitmap;
									try {
										bitmap=BitmapFactory.decodeStream(in);
									} finally {
										in.close();
									}
									bitmap=UploadUtil.resizeImage(bitmap, 300, 300);
									ivImage.setImageBitmap(bitmap);
									selectpic = 1;	
									savesfPic(bitmap);
								}else {
									alert();
								}
					}else {
						alert();
					}
			}catch (Exception e) {
				alert();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Every pick overwrites the same uppic.jpg under filePath. When storage is not mounted only a
	 * toast is shown and fileName keeps its earlier value.
	 */
	public void savesfPic(Bitmap bitmap){
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			File file =new File(filePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			fileName = Environment.getExternalStorageDirectory()+"/hh/feedback/uppic.jpg";
			try {
			FileOutputStream out=new FileOutputStream(fileName);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else {
			Toast.makeText(this, "sd卡不存在,图片上传可能会失败",Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Its OK button does nothing beyond dismissing the dialog.
	 */
	private void alert() {
		Dialog dialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("您选择的不是有效的图片")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).create();// 创建
		dialog.show();
	}
	/**
	 * Closes the drawer if it was open, marks the keyboard state and shows the keyboard. Returns
	 * false so the text field still handles the touch itself, placing focus and the cursor.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.content:
				if(flag==1){
					drawer.animateClose();
				}
			break;
		case R.id.relation_way:
			if(flag==1){
				drawer.animateClose();
			}
			break;

		default:
			break;
		}
		flag=2;
		inmanager.showSoftInput(v, 0);
		return false;
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press counts, not auto-repeats. With the drawer open, back just
		// closes it; otherwise any saved image folder is deleted before the activity finishes with
		// a fade.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {
			if(flag==1){
				flag=3;
				drawer.animateClose();
			}
			else {
				if (selectpic==1) {
					Shake.delAllFile(filePath);
				}
				finish();
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
		}	
		
		// Returns false for every key, so the event is never marked handled here.
		return false;
	}
 }
