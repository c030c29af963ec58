/*
 * Lets a teacher write a notice with a title and body, pick a grade and one or more of its
 * classes, and send it through web service calls. onCreate asks for the grade list, and response()
 * handles every reply: a Grade list fills the grade spinner, a ClassModel list opens a
 * multi-choice class picker, and a Stuts reports the result of sending. Tapping the classes field
 * asks for the selected grade's classes. The picker writes comma-joined class names into that
 * field, and on save those names are mapped back to IDs through classIdMap. Shaking the device
 * runs Shake's vibration and HTTP call, and the shake listener is stopped and restarted around
 * pause and resume.
 */
package cn.net.prividor.android.home2school.teacher.notice;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.entity.ClassModel;
import cn.net.prividor.android.home2school.entity.Grade;
import cn.net.prividor.android.home2school.entity.Stuts;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.QuietWordUtil;
import cn.net.prividor.android.home2school.utils.Shake;
import cn.net.prividor.android.home2school.utils.ShakeListener;
import cn.net.prividor.android.home2school.utils.ShowQuietUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

public class ClassNoticeAddActivity extends BaseActivity implements View.OnClickListener, ShakeListener.OnShakeListener{	
	TextView tvTitle = null;
	TextView classNoticeClasses = null;
	EditText mgTitle = null;
	Spinner sp_terms = null;
	EditText mgContent = null;

	TextView btnBack = null;
	TextView btnSave = null;
	ListView detail;
	private String userID;
	private List<Map<String, String>> listQuiet = null;
	private Map<String, String> mapQuiet = null;
	private SimpleAdapter simpleAdapter = null;
	private static final String QUIETWORD = "quietWords";
	/**
	 * Key under which the notice quick words are stored in the quietWords preferences, and the
	 * mode handed to QuietWordUtil and ShowQuietUtil.
	 */
	final String QUIETCLASSNOTICE = "classNotice";
	
	/**
	 * Both maps link a grade name to its grade ID and are filled from the same Grade list;
	 * gradeOrderMap stays null until that list arrives, and the classes tap checks for this.
	 */
	private Map<String,String> gradesId = null;
	private Map<String,String> gradeOrderMap=null;
	/**
	 * Links a class name to its class ID for the grade last opened in the picker; it stays null
	 * until a class list arrives, and save tests for that.
	 */
	private Map<String,String> classIdMap=null;
	/**
	 * One flag per class in the picker. The dialog writes checks straight into this array, and
	 * selecting a grade resets it to null.
	 */
	private boolean[] classChecked = null;
	private String[] classNames=null;
	/**
	 * Class names joined with commas by the picker's confirm handler, then cleared once they are
	 * shown in the classes field.
	 */
	private String showClassTbl = "";
	/**
	 * Comma-terminated class IDs; cleared before each class list request and rebuilt from the
	 * field's names on save.
	 */
	private String classTblId = "";
	private ArrayAdapter<CharSequence> adapterCh=null;
	private String messageTitle = null;
	private String messageContent = null;
	/**
	 * The quick-word list dialog from showQuietList, which its item click handler dismisses.
	 */
	Dialog dialog = null;
	
	Shake shake;
	ShakeListener mShakeListener = null;
	/**
	 * True between onPause and the next onResume; it also stops the delayed shake task from
	 * restarting the listener while paused.
	 */
	Boolean flag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_activity_class_notice_add);	
		MyApplication.getInstance().addActivity(this);
		shake = new Shake(this);
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(this);
		
		// Empty when no AdminID has been stored under loginStatus.
		userID = super.getSharedPreferences("loginStatus", MODE_PRIVATE).getString("AdminID", "");

		tvTitle=(TextView) findViewById(R.id.tv_title);
		mgTitle=(EditText) findViewById(R.id.mgtitle);
		sp_terms=(Spinner) findViewById(R.id.sp_terms);
		mgContent=(EditText) findViewById(R.id.mgcontent);
		
		btnBack = (TextView) findViewById(R.id.tv_left);
		btnSave = (TextView) findViewById(R.id.tv_right);
		classNoticeClasses = (TextView) findViewById(R.id.class_notice_classes);
		
		btnBack.setText("通知列表");
		tvTitle.setText("发送通知");
		mgTitle.setHint("请输入通知标题");
		mgContent.setHint("请输入通知内容");
		classNoticeClasses.setHint("班级");
		
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		classNoticeClasses.setOnClickListener(this);
		
		QuietWordUtil quietWord = new QuietWordUtil();
		quietWord.setActivity(this);
		quietWord.setWhichMode(QUIETCLASSNOTICE);
		List<EditText> editTextList = new ArrayList<EditText>();
		editTextList.add(mgTitle);
		editTextList.add(mgContent);
		quietWord.showShowDialog(editTextList);

		Map<String,Object> map = new HashMap<String,Object>();
		map.put("userID", userID);
		// The grade list request passes its map through Commons.schoolParagraph, as the class list
		// request also does.
		Commons.schoolParagraph(this.getApplicationContext(), map);
		Log.e("userID",userID);
		// The reply reaches response() as a list of Grade, an empty list, or a string code.
		super.requestWebservice(map, R.string.webservice_method_name_GetNotifyGradeList,true);
		Log.e("请求发送","请求已发送");
	}

	@SuppressLint("SimpleDateFormat")
	private void showQuietList(final EditText tdText){
		SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd");
		String date=   sDateFormat.format(new Date());  
		Log.w("系统时间",date);
		mapQuiet = new HashMap<String,String>();
		mapQuiet.put("c1", date);

		LayoutInflater inflater = LayoutInflater.from(this);
		View thisView = inflater.inflate(R.layout.black_quiet_list, null);
		detail = (ListView) thisView.findViewById(R.id.quiet_list);
		
		SharedPreferences shareQuiet = super.getSharedPreferences(QUIETWORD, MODE_PRIVATE);
		// Quick words are stored as one comma-separated string.
		String[] quietWord = shareQuiet.getString(QUIETCLASSNOTICE, "").split(",");

		listQuiet = new ArrayList<Map<String,String>>();
		listQuiet.clear();
		listQuiet.add(mapQuiet);//加入系统时间
		// The loop starts at index 1, so the first split element is not listed; for example, a
		// stored ",a,b" splits into "", a, b and gives the rows date, a, b.
		for (int i = 1; i < quietWord.length; i++) {//加入快捷语
			mapQuiet = new HashMap<String,String>();
			mapQuiet.put("c1", quietWord[i]);
			listQuiet.add(mapQuiet);
		}	

		simpleAdapter = new SimpleAdapter(this, listQuiet,
				R.layout.black_list_1col_forquickword, new String[] { "c1" },
				new int[] { R.id.c1 });
		detail.setAdapter(simpleAdapter);

		detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
								
				String word = ((Map) simpleAdapter.getItem(position)).
						get("c1").toString().trim();
				
				int index = tdText.getSelectionStart();
				Editable edit = tdText.getEditableText();
				// A cursor of -1 or one at the end appends the word; otherwise the word is
				// inserted there, e.g. text abc with the cursor at 1 and word X gives aXbc.
				if (index < 0 || index >= edit.length ()){
					edit.append(word);
				}else{
					edit.insert(index, word);
				}
				dialog.dismiss();
			}
		});

		// With no stored words, a prompt offers to add some through ShowQuietUtil instead of the
		// list; this local dialog is separate from the field.
		if (shareQuiet.getString(QUIETCLASSNOTICE, "").equals("")) {
			Dialog dialog = new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("您没有快捷输入词汇！\n 点击添加键添加！")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
					})
					.setPositiveButton("添加",  new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									ShowQuietUtil sq = new ShowQuietUtil();
									sq.setActivity(ClassNoticeAddActivity.this);
									sq.showQuiet(QUIETCLASSNOTICE);
								}
							}).create();
			dialog.show();
		} else {
			dialog = new AlertDialog.Builder(this).setView(thisView)
					.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
					}).create();
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Disabling the button blocks repeated taps while the screen returns to
		// ClassNoticeActivity and finishes.
		if (v != null && v == btnBack){
			btnBack.setEnabled(false);
			Intent intent = new Intent(this,ClassNoticeActivity.class);
			startActivity(intent);
			finish();
		}
		
		if (v != null && v == btnSave){
			// Save stays disabled while it validates and sends; every validation failure below
			// turns it back on, and so does a -1 status in response().
			btnSave.setEnabled(false);
			// A field holding "A,B,A," splits into A, B, A, because split drops the trailing empty
			// string.
			String[] classIds=classNoticeClasses.getText().toString().split(",");

			// A null map means no class list has arrived yet, so no class can have been picked.
			if(classIdMap==null){
				btnSave.setEnabled(true);
				Dialog dialog = new AlertDialog.Builder(this).setTitle("提示")
						.setMessage("请选择您要发送通知的班级！")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
								}
						}).create();
				dialog.show();
			} else {
				messageTitle=mgTitle.getText()+"";
				Log.i("发送班级通知标题", messageTitle);
				// Line breaks are sent as <br>.
				messageContent=mgContent.getText().toString().replaceAll("\n", "<br>");
				Log.i("发送班级通知内容", messageContent);
				// Turns the grade name shown in the spinner into its ID.
				String gradeId = gradesId.get(sp_terms.getSelectedItem().toString());//选中的年级ＩＤ
				if(messageTitle.trim().equals("") || messageContent.trim().equals("")){
					btnSave.setEnabled(true);
					Dialog dialog = new AlertDialog.Builder(this).setTitle("提示")
							.setMessage("请填写通知标题和通知的具体内容！")
							.setNegativeButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
										dialog.dismiss();
									}
							}).create();
					dialog.show();
				}else {
					if(!classNoticeClasses.getText().equals("")){
						// The set skips repeated names so each class ID is sent once; names A,B,A
						// become "idA,idB," using classIdMap.
						Set<String> set=new HashSet<String>();
						classTblId="";
						for (int i = 0; i < classIds.length; i++) {
							if(set.add(classIds[i])){
								classTblId+=classIdMap.get(classIds[i])+",";
							}
						}
						Map<String,Object> params = new HashMap<String,Object>();
						params.put("title", messageTitle);
						params.put("gradeID", gradeId);
						params.put("classes", classTblId);
						params.put("content", messageContent);
						params.put("userID", userID);
						params.put("t_notify_send", ChengYuCheckUpgrade.productID("t_notify_send"));
						params.put("versionID", Pull.product().getVERSIONID());
						params.put("userType", 1);
						Log.e("各种参数各种显示", "title="+messageTitle+"\n"+ " content=" +messageContent +
								"\n gradeID=" +gradeId+"\n classes="+classTblId+"\n UserId="+userID);
						// The server's answer returns to response() as a Stuts.
						super.requestWebservice(params, R.string.webservice_method_name_AddNotify,true);
						Log.i("结束","请求结束");
					} else {
						btnSave.setEnabled(true);
						Dialog dialog = new AlertDialog.Builder(this).setTitle("提示")
								.setMessage("请选择您要发送通知的班级！")
								.setNegativeButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
											dialog.dismiss();
										}
								}).create();
						dialog.show();
					}
				}
			}
		}
		
		if(v != null && v ==classNoticeClasses){
			// Taps are ignored until grades have loaded and one is selected.
			if(gradeOrderMap==null || sp_terms.getSelectedItem()==null){
				return;
			}
			// Cleared so the picker's confirm handler appends to an empty string.
			classTblId="";
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("gradeID",gradeOrderMap.get(sp_terms.getSelectedItem().toString()));
			map.put("userID", userID);
			Commons.schoolParagraph(this.getApplicationContext(), map);
			super.requestWebservice(map, R.string.webservice_method_name_GetNotifyClassList,true);
		}
	}	
	
	@Override
	public void response(Object... result) {
		if (result[0] != null) {
			if(result[0] instanceof Object){
				if(result[0] instanceof String){
					if("noGrade".equals(result[0].toString())){
					}else if("noClass".equals(result[0].toString())){
						Commons.showToastLong(this.getApplicationContext(), "没有班级！");
						btnSave.setEnabled(false);
						btnSave.setVisibility(View.INVISIBLE);
						return;
					}
				}
				if(result[0] instanceof Stuts){
					Stuts stuts = (Stuts)result[0];
					// Status 1 shows a toast and returns to the list. Status -1 re-enables save
					// and shows a failure dialog. Any other status leaves save disabled.
					if(stuts.getStuts() == 1){
						Toast.makeText(getApplicationContext(), "保存成功！", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(this,ClassNoticeActivity.class);
						startActivity(intent);
						finish();
					}else if(stuts.getStuts()==-1){
						btnSave.setEnabled(true);
						Dialog dialog = new AlertDialog.Builder(this).setTitle("提示")
								.setMessage("信息发送失败！")
								.setNegativeButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
											dialog.dismiss();
										}
								}).create();
						dialog.show();
					}
				}
			}
			
			
			if(result[0] instanceof List){
				List resultList = (List)result[0];
				// An empty list disables save, the grade spinner and the classes field, because
				// neither the Grade nor the ClassModel branch can run.
				if(resultList.size() == 0){
					Log.e("返回了空集合", "************");
					Commons.showToastLong(this.getApplicationContext(), "您没有发布通知的权限!");
					btnSave.setEnabled(false);
					btnSave.setVisibility(View.INVISIBLE);
					sp_terms.setEnabled(false);				
					classNoticeClasses.setEnabled(false);
					return;
				}
				if(resultList.get(0) instanceof Grade){
					List<Grade> gradeList = (List) result[0];
					if (gradeList.size() > 0){
						sp_terms.setBackgroundResource(R.drawable.select_bg_1);
					}
					List itemsGrade = new ArrayList();
					gradesId = new HashMap<String,String>();
					gradeOrderMap=new HashMap<String,String>();
					// If two grades share a name, the spinner lists both but the maps keep the
					// later ID for that name.
					for (int i = 0; i < gradeList.size(); i++) {
						itemsGrade.add(gradeList.get(i).getGradeName());
						gradesId.put(gradeList.get(i).getGradeName(), gradeList.get(i).getGradeId());
						gradeOrderMap.put(gradeList.get(i).getGradeName(), gradeList.get(i).getGradeId());
					}
					
					sp_terms.setPrompt("请选择年级");
					adapterCh = new ArrayAdapter(this, R.layout.short_spinner, itemsGrade);
					adapterCh.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_terms.setAdapter(adapterCh);
					// Each selection clears the classes field and classChecked, so the next picker
					// gets a fresh array sized to the new grade's classes.
					sp_terms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> arg0,View arg1, int arg2, long arg3) {
							sp_terms.setBackgroundResource(R.drawable.select_bg_1);
							btnSave.setEnabled(true);
							classNoticeClasses.setEnabled(true);
							classNoticeClasses.setText("");
							classChecked=null;
						}
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
				}
				if(resultList.get(0) instanceof ClassModel){
					List<ClassModel> classTblList = (List) result[0];
					// classChecked survives later openings of the picker, so earlier checks stay shown
					// until the grade changes.
					if(classChecked==null){
						// Because the array is only created when null, its length comes from the
						// class list of the first opening after a grade change.
						classChecked=new boolean[classTblList.size()];
					}
					
					classNames=new String[classTblList.size()];
					// Replaced on every class reply; classes with the same name keep only the
					// later ID.
					classIdMap=new HashMap<String,String>();
					for (int i = 0; i < classTblList.size(); i++) {
						classNames[i]=classTblList.get(i).getClassName();
						classIdMap.put(classTblList.get(i).getClassName(), classTblList.get(i).getClassid());
					}
					Dialog dialog = new AlertDialog.Builder(this).setTitle("选择发布通知的班级")
						.setMultiChoiceItems(classNames, classChecked, new DialogInterface.OnMultiChoiceClickListener() {
							public void onClick(DialogInterface dialog,int which, boolean isChecked) {							
							}                     
					})
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								classNoticeClasses.setText("");//删去以前选中的班级		
								boolean isChecked = false;
								// Collects the checked entries in order; with classes A, B, C and
								// checks at 0 and 2, the field gets "A,C," and classTblId gets
								// their IDs.
								for(int i=0;i<classChecked.length;i++)
								{								
									if(classChecked[i] == true){	
										isChecked = true;
										showClassTbl += classNames[i]+",";
										classTblId +=classIdMap.get(classNames[i])+",";
									}
								}
								
								if(isChecked){
									classNoticeClasses.setBackgroundResource(R.drawable.select_bg_3);
								}else{
									classNoticeClasses.setBackgroundResource(R.drawable.select_bg_3_no);
								}
								
								classNoticeClasses.setText("");
								classNoticeClasses.setText(showClassTbl);
								
								if(showClassTbl.length() > 0){
									classNoticeClasses.setBackgroundResource(R.drawable.select_bg_3);
								}
								Log.e("确定按钮显示收件班级1", showClassTbl);
								// Cleared so the next confirm builds the names again from nothing.
								showClassTbl = "";
								Log.e("确定按钮显示收件班级2", showClassTbl);
							}
						})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								Log.e("取消按钮显示收件班级2", showClassTbl);
							}
					}).create();
					dialog.show();
				}
			}
		}	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the notice list and finishes; the method returns false for every key,
		// back included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, ClassNoticeActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}

	@Override
	public void back() {
	}

	@Override
	public void refresh() {
	}

	@Override
	public void onShake() {
		boolean sdCardReady = shake.judgeSDCard();
		if(!sdCardReady){
			return;
		}
		if (Alert.shakeFlag == -1) {
			Alert.shakeFlag = 0;
			// The listener is stopped during the vibration and restarted when the 2000 ms delay
			// ends, unless the screen has paused since.
			mShakeListener.stop();
			shake.startVibrato();
			
			Handler vibterThandler = new Handler();
			vibterThandler.postDelayed(new Runnable() {
				@Override
				public void run()
				{
					// The vibration is cancelled when the 2000 ms delay ends, before the HTTP
					// call.
					shake.mVibrator.cancel();
					if(!flag){
						mShakeListener.start();
					}
					boolean isR  = shake.versionNames();
					boolean isE = shake.versionName();
					if( isR && isE){
						shake.getHttp();
					}else{
						shake.getHttp();
					}
				}
			}, 2000);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// flag only becomes true in onPause, so start() is called only on a resume that follows a
		// pause.
		if(flag){
			flag = false;
			mShakeListener.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Setting flag here makes the next onResume restart the listener and keeps the delayed
		// shake task from starting it while paused.
		flag = true;
		mShakeListener.stop();
	}
}
