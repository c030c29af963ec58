/*
 * Screen for a teacher to write a class notice and send it to chosen classes of one grade. On
 * creation it requests the grades the user may post to and fills the grade spinner. Tapping the
 * class field requests that grade's classes and shows them in a multi-choice dialog. The dialog
 * writes the chosen names, comma-separated, into that field, and Save maps them back to ids
 * through classIdMap before calling the add-notice service. response() branches on the reply type:
 * a status String, a Stuts send result, or a List of Grade or ClassModel. A shake, when allowed,
 * vibrates for two seconds and then calls shake.getHttp(); onPause and onResume keep the shake
 * listener stopped while the screen is in the background.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.notice;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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

public class ChengYuClassNoticeAddActivity extends BaseActivity implements
		View.OnClickListener, ShakeListener.OnShakeListener {
	/**
	 * Name of the SharedPreferences file that holds quick-input words; QUIETCLASSNOTICE is the key
	 * of this screen's comma-separated entry in it.
	 */
	private static final String QUIETWORD = "quietWords";
	Shake shake;
	private String userID;
	TextView tvTitle = null;
	TextView classNoticeClasses = null;
	EditText mgTitle = null;
	Spinner sp_terms = null;
	EditText mgContent = null;
	TextView btnBack = null;
	TextView btnSave = null;
	ListView detail = null;
	private List<Map<String, String>> listQuiet = null;
	private Map<String, String> mapQuiet = null;
	private SimpleAdapter simpleAdapter = null;
	final String QUIETCLASSNOTICE = "classNotice";// 通知公告标识

	/**
	 * Grade name to grade id, rebuilt from each grade list; Save reads it to get the gradeID it
	 * sends.
	 */
	private Map<String, String> gradesId = null;
	/**
	 * Holds the same name-to-id pairs as gradesId; the class-field tap reads this one to request
	 * the selected grade's classes.
	 */
	private Map<String, String> gradeOrderMap = null;

	/**
	 * Class name to class id for the last loaded class list; it stays null until a class list
	 * arrives, and Save treats null as no class chosen. A repeated class name keeps the id of its
	 * last occurrence.
	 */
	private Map<String, String> classIdMap = null;
	/**
	 * Checked flags for the class dialog, one per class, which its confirm button reads; selecting
	 * a grade sets it to null so the next class list gets a fresh array of matching size,
	 * otherwise earlier ticks survive a reopened dialog.
	 */
	private boolean[] init = null;// 该数组适用于动态建立

	private String classNames[] = null;
	private String showClassTbl = "";
	private String classTblId = "";
	private ArrayAdapter<CharSequence> adapterCh = null;
	private String messageTitle = null;
	private String messageContent = null;

	Dialog dialog = null;

	ShakeListener mShakeListener = null;
	/**
	 * True from onPause until the next onResume; the delayed shake task reads it so it does not
	 * restart the listener while paused.
	 */
	Boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_activity_class_notice_add);
		MyApplication.getInstance().addActivity(this);

		// shake摇动 start
		shake = new Shake(this);
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(this);
		// shake摇动 end

		userID = super.getSharedPreferences("loginStatus", Context.MODE_PRIVATE)
				.getString("AdminID", "");
		tvTitle = (TextView) findViewById(R.id.tv_title);
		mgTitle = (EditText) findViewById(R.id.mgtitle);
		sp_terms = (Spinner) findViewById(R.id.sp_terms);
		mgContent = (EditText) findViewById(R.id.mgcontent);
		btnBack = (TextView) findViewById(R.id.tv_left);
		btnSave = (TextView) findViewById(R.id.tv_right);
		classNoticeClasses = (TextView) findViewById(R.id.class_notice_classes);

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

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userID", userID);
		// schoolParagraph学校段
		Commons.schoolParagraph(getApplicationContext(), map);
		// The reply reaches response() as a List of Grade, or as an empty List, which is read as
		// having no right to post.
		requestWebservice(map, R.string.webservice_method_name_GetNotifyGradeList,
				true);
	}

	/**
	 * Builds a pick list whose first row is today's date (yyyy-MM-dd), followed by the saved quick
	 * words; tapping a row inserts its text into tdText at the cursor and closes the list dialog.
	 */
	@SuppressLint("SimpleDateFormat")
	private void showQuietList(final EditText tdText) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = sDateFormat.format(new Date());
		mapQuiet = new HashMap<String, String>();
		mapQuiet.put("c1", date);

		// 对话框布局
		View thisView = LayoutInflater.from(this).inflate(
				R.layout.chengyu_black_quiet_list, null);
		detail = (ListView) thisView.findViewById(R.id.quiet_list);

		SharedPreferences shareQuiet = super.getSharedPreferences(QUIETWORD,
				Context.MODE_PRIVATE);
		// For example, a stored "a,hello,bye" splits into three parts; the loop below starts at
		// index 1, so the rows become date, hello, bye.
		String[] quietWord = shareQuiet.getString(QUIETCLASSNOTICE, "").split(",");

		listQuiet = new ArrayList<Map<String, String>>();
		listQuiet.clear();
		listQuiet.add(mapQuiet);
		for (int i = 1; i < quietWord.length; i++) {
			mapQuiet = new HashMap<String, String>();
			mapQuiet.put("c1", quietWord[i]);
			listQuiet.add(mapQuiet);
		}
		simpleAdapter = new SimpleAdapter(this, listQuiet,
				R.layout.chengyu_black_list_1col_forquickword,
				new String[] { "c1" }, new int[] { R.id.c1 });
		detail.setAdapter(simpleAdapter);
		detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				@SuppressWarnings("unchecked")
				String word = ((Map<String, String>) simpleAdapter
						.getItem(position)).get("c1").toString().trim();
				int index = tdText.getSelectionStart();// 获取光标所在位置
				Editable edit = tdText.getEditableText();// 获取EditText的文字
				// A cursor that is missing or at the end appends the word; otherwise it goes in at
				// the cursor.
				if (index < 0 || index >= edit.length()) {
					edit.append(word);
				} else {
					edit.insert(index, word);// 光标所在位置插入文字
				}
				dialog.dismiss();
			}
		});

		// With no stored words, a prompt offers to add some through ShowQuietUtil. That prompt is
		// a local dialog; only the list dialog in the else branch goes into the field that the row
		// click dismisses.
		if (shareQuiet.getString(QUIETCLASSNOTICE, "").equals("")) {
			Dialog dialog = new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("您没有快捷输入词汇！\n 点击添加键添加！")
					.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							})
					.setPositiveButton("添加",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									ShowQuietUtil sq = new ShowQuietUtil();
									sq.setActivity(ChengYuClassNoticeAddActivity.this);
									sq.showQuiet(QUIETCLASSNOTICE);
								}
							}).create();
			dialog.show();
		} else {
			dialog = new AlertDialog.Builder(this)
					.setView(thisView)
					.setNegativeButton("关闭",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();
			dialog.show();
		}
	}

	public void onClick(View v) {
		if (v != null && v == btnBack) {
			// A disabled view gets no clicks, so a second tap before finish() does nothing.
			btnBack.setEnabled(false);
			Intent intent = new Intent(this, ChengYuClassNoticeActivity.class);
			startActivity(intent);
			finish();
		}
		if (v != null && v == btnSave) {
			// Disabled while the request is built and sent; each rejecting branch below re-enables
			// it, as does a -1 reply in response().
			btnSave.setEnabled(false);
			// For example, "1班,2班," splits into "1班" and "2班"; String.split drops the trailing
			// empty part.
			String chosenClassNames[] = classNoticeClasses.getText().toString()
					.split(",");
			// No class list has been loaded yet, so no name can be mapped to an id.
			if (classIdMap == null) {
				btnSave.setEnabled(true);
				Dialog dialog = new AlertDialog.Builder(this).setTitle("提示")
						.setMessage("请选择您要发送通知的班级！")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
							}
						}).create();
				dialog.show();
			} else {
				messageTitle = mgTitle.getText() + "";
				messageContent = mgContent.getText().toString();
				String gradeId = gradesId.get(sp_terms.getSelectedItem()
						.toString());
				if (messageTitle.trim().equals("")
						|| messageContent.trim().equals("")) {
					btnSave.setEnabled(true);
					Dialog dialog = new AlertDialog.Builder(this)
							.setTitle("提示")
							.setMessage("请填写通知标题和通知的具体内容！")
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).create();
					dialog.show();
				} else {
					if (!classNoticeClasses.getText().equals("")) {
						Set<String> set = new HashSet<String>();
						classTblId = "";
						// The set skips repeated names, so "1班,2班,1班" yields "id1,id2," with a
						// trailing comma, the same form the class dialog builds.
						for (int i = 0; i < chosenClassNames.length; i++) {
							if (set.add(chosenClassNames[i])) {
								classTblId += classIdMap.get(chosenClassNames[i]) + ",";
							}
						}

						Map<String, Object> params = new HashMap<String, Object>();
						params.put("title", messageTitle);
						params.put("gradeID", gradeId);
						params.put("classes", classTblId);
						params.put("content", messageContent);
						params.put("userID", userID);
						params.put("t_notify_send",ChengYuCheckUpgrade.productID("t_notify_send"));
						params.put("versionID", Pull.product().getVERSIONID());
						params.put("userType", 1);
						requestWebservice(params,R.string.webservice_method_name_AddNotify,true);
					} else {
						btnSave.setEnabled(true);
						Dialog dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("请选择您要发送通知的班级！")
								.setNegativeButton("确定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {
												dialog.dismiss();
											}
										}).create();
						dialog.show();
					}
				}
			}
		}
		if (v != null && v == classNoticeClasses) {
			// Nothing to request until the grade list has loaded and a grade is selected.
			if (gradeOrderMap == null || sp_terms.getSelectedItem() == null) {
				return;
			}
			// Cleared so the class dialog's confirm button starts a fresh id string.
			classTblId = "";
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("gradeID", gradeOrderMap.get(sp_terms.getSelectedItem()
					.toString()));
			map.put("userID", userID);
			// schoolParagraph学校段
			Commons.schoolParagraph(getApplicationContext(), map);
			requestWebservice(map,R.string.webservice_method_name_GetNotifyClassList,true);
		}
	}

	public void response(Object... result) {
		if (result[0] != null) {
			if (result[0] instanceof Object) {
				Object obj = result[0];
				if (obj instanceof String) {
					String status = obj.toString();
					if ("noGrade".equals(status)) {
					}
					// A "noClass" reply hides the Save button for the rest of this screen's life.
					if ("noClass".equals(status)) {
						Commons.showToastLong(getApplicationContext(),"没有班级！");
						btnSave.setEnabled(false);
						btnSave.setVisibility(View.INVISIBLE);
						return;
					}
				}
				if (obj instanceof Stuts) {
					Stuts stuts = (Stuts) result[0];
					// Status 1 returns to the notice list; -1 shows a failure dialog and
					// re-enables Save; any other value leaves the screen as it is.
					if (stuts.getStuts() == 1) {
						Toast.makeText(getApplicationContext(), "保存成功！",Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(this,ChengYuClassNoticeActivity.class);
						startActivity(intent);
						finish();
					} else if (stuts.getStuts() == -1) {
						btnSave.setEnabled(true);
						Dialog dialog = new AlertDialog.Builder(this)
								.setTitle("提示")
								.setMessage("信息发送失败！")
								.setNegativeButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).create();
						dialog.show();
					}
				}
			}
			
			if(result[0] instanceof List) {
				@SuppressWarnings("unchecked")
				List<Object> resultList = (List<Object>) result[0];
				// An empty list of either kind is read as having no right to post, and every input
				// is disabled.
				if(resultList.size() == 0) {
					Log.e("返回了空集合", "************");
					Commons.showToastLong(getApplicationContext(),"您没有发布通知的权限!");
					btnSave.setEnabled(false);
					btnSave.setVisibility(View.INVISIBLE);
					sp_terms.setEnabled(false);
					classNoticeClasses.setEnabled(false);
					return;
				}else {
					// The element type of the first item decides whether this is the grade reply
					// or the class reply.
					if (resultList.get(0) instanceof Grade) {
						List<Grade> gradeList = (List<Grade>) result[0];
						if (gradeList.size() > 0) {
							sp_terms.setBackgroundResource(R.drawable.select_bg_1);
						}
						List<CharSequence> itemsGrade = new ArrayList<CharSequence>();
						gradesId = new HashMap<String, String>();
						gradeOrderMap = new HashMap<String, String>();
						for (int i = 0; i < gradeList.size(); i++) {
							itemsGrade.add(gradeList.get(i).getGradeName());
							gradesId.put(gradeList.get(i).getGradeName(),gradeList.get(i).getGradeId());
							gradeOrderMap.put(gradeList.get(i).getGradeName(),gradeList.get(i).getGradeId());
						}
						sp_terms.setPrompt("请选择年级");
						adapterCh = new ArrayAdapter<CharSequence>(this,R.layout.chengyu_short_spinner, itemsGrade);
						adapterCh.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_terms.setAdapter(adapterCh);
						// Any grade change clears the chosen classes and their tick state, since
						// class ids belong to one grade.
						sp_terms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> arg0,View arg1, int arg2, long arg3) {
								btnSave.setEnabled(true);
								classNoticeClasses.setEnabled(true);
								classNoticeClasses.setText("");
								init = null;
							}
							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});
					}
					if (resultList.get(0) instanceof ClassModel) {
						List<ClassModel> classTblList;
						classTblList = (List<ClassModel>) result[0];
						// Kept when non-null, so reopening the dialog for the same grade shows the
						// earlier ticks.
						if (init == null) {
							init = new boolean[classTblList.size()];
						}

						classNames = new String[classTblList.size()];
						classIdMap = new HashMap<String, String>();
						for (int i = 0; i < classTblList.size(); i++) {
							classNames[i] = classTblList.get(i).getClassName();
							classIdMap.put(classTblList.get(i).getClassName(),classTblList.get(i).getClassid());
						}
						// The item listener is empty because the multi-choice dialog writes each
						// tick into the init array it was given; the confirm button reads that
						// array.
						Dialog dialog = new AlertDialog.Builder(this)
						.setTitle("选择发布通知的班级")
						.setMultiChoiceItems(
								classNames,
								init,
								new DialogInterface.OnMultiChoiceClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which, boolean isChecked) {
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										classNoticeClasses.setText("");
										boolean isChecked = false;
										// For example, ticks on items 0 and 2 of ["1班","2班","3班"]
										// give "1班,3班," as the text and "id1,id3," as the ids.
										for (int i = 0; i < init.length; i++) {
											if (init[i] == true) {
												isChecked = true;
												// 取得班级
												showClassTbl = showClassTbl
														+ classNames[i] + ",";
												// 取得班级的id
												classTblId = classTblId
														+ classIdMap
																.get(classNames[i])
														+ ",";
											}

										}
										if (isChecked) {
											classNoticeClasses.setBackgroundResource(R.drawable.select_bg_3);
										} else {
											classNoticeClasses.setBackgroundResource(R.drawable.select_bg_3_no);
										}
										classNoticeClasses.setText("");
										classNoticeClasses
												.setText(showClassTbl);
										Log.e("确定按钮显示收件班级1",showClassTbl);
										// Cleared after display so the next confirm does not
										// append to this list.
										showClassTbl = "";
										Log.e("确定按钮显示收件班级2",showClassTbl);
									}
								})
						.setNegativeButton("取消",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
										Log.e("取消按钮显示收件班级2",showClassTbl);
									}
								}).create();
						dialog.show();
					}
				}
				
			}
		}
	}

	/**
	 * The back key opens the notice list and finishes this screen; the method returns false for
	 * every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, ChengYuClassNoticeActivity.class);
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

	// shake摇动 start
	@Override
	public void onShake() {
		// Runs only when shake.judgeSDCard() passes and Alert.shakeFlag is -1; setting it to 0
		// makes later shakes skip this block until some other code sets it back.
		if (shake.judgeSDCard()) {
			if (Alert.shakeFlag == -1) {
				Alert.shakeFlag = 0;
				mShakeListener.stop();
				shake.startVibrato();
				// 延迟执行
				new Handler().postDelayed(new Runnable() {
					public void run() {
						shake.mVibrator.cancel();
						// shake震动关闭
						if (!flag) {
							mShakeListener.start();
						}
						// shake震动开启
						if (shake.versionNames()) {
							if (shake.versionName()) {
								shake.getHttp();
							} else {
							    shake.getHttp();
							}
						} else {
							shake.getHttp();
						}
					}
				}, 2000);

			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is only restarted here after onPause has stopped it. The first onResume
		// leaves it as the constructor set it up.
		if (flag) {
			flag = false;
			mShakeListener.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Marks the pause so onResume and the delayed shake task know the listener was stopped
		// here.
		flag = true;
		mShakeListener.stop();
	}

	// shake摇动 end
}
