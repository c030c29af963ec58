/*
 * Shows one student's classroom performance for each lesson period and lets a teacher record a
 * good or bad mark for a period, or clear it. onCreate reads the student and ids from the Intent
 * and asks the web service for the periods. It also asks for the good and bad option lists, but
 * only while those static lists are still null; each answer arrives in the response method named
 * in its request. responseClass merges the periods with the student's existing marks into
 * adapterList, one row per period. Tapping a row opens a dialog whose choice edits that row at
 * once and calls saveOptimize, and responseSaveOptimize then confirms the row or rolls it back
 * from rowBackup.
 */
package cn.net.prividor.android.home2school.teacher.optimize;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.entity.Entity;
import cn.net.prividor.android.home2school.entity.JieCi;
import cn.net.prividor.android.home2school.entity.MistakeType;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.classbetter.main.ClassBetterActivity;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Pull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

public class OptimizeContentActivity extends BaseActivity {
	private TextView tvBack;
	private TextView tvTitle;
	private TextView tvRight;
	private ListView listView;
	private TextView tvName;
	private TextView tvNo;
	private EntityStudent student;
	private SimpleAdapter adapter;
	/**
	 * One map per period; the adapter shows img, class, goodType and badType, while jieciId, type
	 * and selectName are read by the row click handler.
	 */
	private List<Map<String, String>> adapterList = new ArrayList<Map<String, String>>();
	/**
	 * 节次
	 */
	private List<JieCi> jcList;
	/**
	 * Sent as mistakeType by saveOptimize; set from the chosen option, and emptied before a
	 * delete.
	 */
	public String selectOptimizeType = "";
	public String selectClass = "";
	/**
	 * Static, so once loaded they outlive this activity and onCreate skips refetching them while
	 * they are non-null.
	 */
	public static List<Map<String, String>> goodList = null;
	public static List<Map<String, String>> badList = null;
	/**
	 * 0：默认值,取消优化;1：扣分优化;2：加分优化3.删除状态
	 */
	public static int flag = 0;
	private String gradeId;
	private String classId;
	private String adminId;
	private int rowPosition;
	/**
	 * Index into goodList or badList of the last tapped option, reused by responseSaveOptimize; -1
	 * until an option is chosen.
	 */
	private int choicePosition = -1;
	private Map<String, String> rowBackup;
	private String studentId;
	/**
	 * Handed back unchanged to the calling screen when the back label is tapped.
	 */
	int selectClassPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The entity extra must be present, because its getters are called a few lines below.
		student = (EntityStudent) getIntent().getSerializableExtra("entity");
		gradeId = getIntent().getStringExtra("gradeId");
		classId = getIntent().getStringExtra("classId");
		adminId = getIntent().getStringExtra("adminId");
		selectClassPosition=getIntent().getIntExtra("selectClassPosition",0);
		String studentName = student.getStudentName();
		String studentNo = student.getStudentNo();
		studentId = student.getStudentId();
		setContentView(R.layout.activity_optimize_content);

		MyApplication.getInstance().addActivity(this);

		tvBack = (TextView) findViewById(R.id.tv_left);
		tvBack.setText("课堂表现");
		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent();
				it.putExtra("selectClassPosition", selectClassPosition);
				setResult(RESULT_OK, it);
				finish();
			}
		});
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("课堂表现");
		tvRight = (TextView) findViewById(R.id.tv_right);
		tvRight.setText("记录");
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OptimizeContentActivity.this,ClassBetterActivity.class);
				intent.putExtra("stuId", studentId);
				startActivity(intent);
			}
		});
		tvName = (TextView) findViewById(R.id.tv_name);
		tvName.setText(studentName);
		tvNo = (TextView) findViewById(R.id.tv_stu_no);
		tvNo.setText(studentNo);
		listView = (ListView) findViewById(R.id.listView);

		// Always requested; the list is only built once this answer reaches responseClass.
		requestClass();
		if (goodList == null) {
			requestGoodOptimize();
		}
		if (badList == null) {
			requestBadOptimize();
		}
	}

	@Override
	public void response(Object... result) {

	}

	@Override
	public void refresh() {

	}

	@Override
	public void back() {

	}

	/**
	 * 响应：获取节次
	 * 
	 * @param result
	 * @see #requestClass()
	 */
	@SuppressWarnings("unchecked")
	public void responseClass(Object result) {
		// getAdapterList appends to adapterList without clearing it, so each call adds a full set
		// of rows.
		jcList = (List<JieCi>) result;
		List<EntityOptimize> list = student.getOptimizeList();
		getAdapterList(list);

		// img holds a drawable resource id as a string, which SimpleAdapter turns into the image
		// for R.id.imageView.
		adapter = new SimpleAdapter(this, adapterList, R.layout.optimize_item,
				new String[] { "img", "class", "goodType", "badType" },
				new int[] { R.id.imageView, R.id.title1, R.id.title2, R.id.title3 });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listViewListener);
	}

	AdapterView.OnItemClickListener listViewListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position1, long id) {
			// Row and choice indexes are kept in fields because the save answer arrives later;
			// responseSaveOptimize uses rowPosition and choicePosition to update that same row.
			rowPosition = position1;
			// A copy is needed because the tap handler edits the row map in place; restoreRow puts
			// this copy back if the save fails.
			rowBackup = new HashMap<String, String>(adapterList.get(position1));
			selectClass = adapterList.get(position1).get("jieciId");
			String flagStr = adapterList.get(position1).get("type");
			String changeColorStr = adapterList.get(position1).get("selectName");
			View myView = OptimizeUtil.getOptimizeDailog(OptimizeContentActivity.this, goodList, badList,flagStr,changeColorStr);
			final Dialog dialog = new Dialog(OptimizeContentActivity.this, R.style.dialog);
			dialog.setContentView(myView);
			dialog.show();
			ListView listView = (ListView) myView.findViewById(R.id.listView);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position,
						long id) {
					choicePosition = position;
					// flag is read when an item is tapped. It decides whether choicePosition indexes goodList
					// or badList, and any value other than 1 or 2 leaves the row unchanged but
					// still saves.
					if (flag == 2) {// 加分
						adapterList.get(position1).put("goodType", goodList.get(position).get("optimitzeName"));
						selectOptimizeType = goodList.get(position).get("optimitzeName");
						adapterList.get(position1).put("badType", "");
						adapterList.get(position1).put("type", "2");
						adapterList.get(position1).put("selectName", goodList.get(position).get("optimitzeName"));
					} else if (flag == 1) {//扣分
						adapterList.get(position1).put("img", String.valueOf(R.drawable.face_bad));
						adapterList.get(position1).put("badType", badList.get(position).get("optimitzeName"));
						selectOptimizeType = badList.get(position).get("optimitzeName");
						adapterList.get(position1).put("goodType", "");
						adapterList.get(position1).put("type", "1");
						adapterList.get(position1).put("selectName", badList.get(position).get("optimitzeName"));

					}
					// The row is changed before the server replies. The failure branches in
					// responseSaveOptimize show a message and restore the row as it was.
					adapter.notifyDataSetChanged();
					saveOptimize();
					dialog.dismiss();
				}
			});

			// Closes the dialog without saving anything.
			TextView tvBottomLeft = (TextView) myView.findViewById(R.id.tv_bottom_left);
			tvBottomLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			TextView tvBottomRight = (TextView) myView.findViewById(R.id.tv_bottom_right);
			tvBottomRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectOptimizeType = "";
					// flag becomes 3 before saveOptimize builds its parameters, so the delete
					// request sends jOrkType 3 with an empty mistakeType. When the answer comes
					// back, flag 3 takes the clearing branch.
					flag = 3;
					saveOptimize();// 删除一个后的保存
					dialog.dismiss();
				}
			});
		}
	};

	/**
	 * 获取好优化的详细信息
	 * 
	 * @see #requestGoodOptimize()
	 */
	@SuppressWarnings("unchecked")
	public void responseGoodOptimize(Object result) {
		// Replaces the whole list on every answer; the + "" turns a null name or id into the text
		// "null".
		goodList = new ArrayList<Map<String, String>>();
		List<MistakeType> list = (List<MistakeType>) result;
		for (MistakeType m : list) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("optimitzeName", m.getMistakeType() + "");
			map.put("ID", m.getId() + "");
			goodList.add(map);
		}

	}

	/**
	 * 获取差优化的详细信息
	 * 
	 * @see #requestBadOptimize()
	 */
	@SuppressWarnings("unchecked")
	public void responseBadOptimize(Object result) {
		// Built the same way as goodList, from the list requested with type 1.
		badList = new ArrayList<Map<String, String>>();
		List<MistakeType> list = (List<MistakeType>) result;
		for (MistakeType m : list) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("optimitzeName", m.getMistakeType() + "");
			map.put("ID", m.getId() + "");
			badList.add(map);
		}
	}

	/**
	 * 保存优化
	 * 
	 * @see #saveOptimize()
	 */
	public void responseSaveOptimize(Object result) {
		Entity entity = (Entity) result;
		String state = entity.getData();
		// Any state other than 1, -1, -2 or -3 shows no message and leaves the row as the tap
		// handler changed it.
		if (state.equals("1")) {
			Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();

			if (flag == 2) {// 加分
				// Only here does a good mark get the face_good image, since the tap handler's flag
				// 2 branch does not set img.
				adapterList.get(rowPosition).put("img", String.valueOf(R.drawable.face_good));
				adapterList.get(rowPosition).put("goodType", goodList.get(choicePosition).get("optimitzeName"));
				selectOptimizeType = goodList.get(choicePosition).get("optimitzeName");
				adapterList.get(rowPosition).put("badType", "");
				adapterList.get(rowPosition).put("type", "2");
			} else if (flag == 1) {// 扣分
				adapterList.get(rowPosition).put("img", String.valueOf(R.drawable.face_bad));
				adapterList.get(rowPosition).put("badType", badList.get(choicePosition).get("optimitzeName"));
				selectOptimizeType = badList.get(choicePosition).get("optimitzeName");
				adapterList.get(rowPosition).put("goodType", "");
				adapterList.get(rowPosition).put("type", "1");
			} else {
				adapterList.get(rowPosition).put("img", String.valueOf(R.drawable.face_good));
				adapterList.get(rowPosition).put("badType", "");
				adapterList.get(rowPosition).put("goodType", "");
				adapterList.get(rowPosition).put("type", "");
				adapter.notifyDataSetChanged();
			}
			adapter.notifyDataSetChanged();

		} else if (state.equals("-1")) {
			Toast.makeText(this, "该日期不在优化范围内！", Toast.LENGTH_LONG).show();
			restoreRow();
		} else if (state.equals("-2")) {
			Toast.makeText(this, "不允许更改其他人员优化的节次！", Toast.LENGTH_LONG).show();
			restoreRow();
		} else if (state.equals("-3")) {
			Toast.makeText(this, "该学生惩罚已经达到上限！", Toast.LENGTH_LONG).show();
			restoreRow();
		}
	}

	/**
	 * Swaps the backup map into the row slot; nothing happens if no row has been tapped yet.
	 */
	private void restoreRow() {
		if (rowBackup != null) {
			adapterList.set(rowPosition, rowBackup);
			adapter.notifyDataSetChanged();
		}
	}

	/** 请求获取节次 */
	private void requestClass() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("studentID", studentId);
		params.put("classID", classId);
		params.put("gradeID", gradeId);
		params.put("userID", adminId);
		Commons.schoolParagraph(getApplicationContext(), params);
		// The string names this class's response method that receives the answer, so it must match
		// that method's name.
		requestWebservice(params, R.string.webservice_method_name_GetJieCi, true, "responseClass");
	}

	/** 请求获取好优化 */
	private void requestGoodOptimize() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Type 2 asks for the good options and type 1 for the bad ones, the same codes stored in
		// each row's type key.
		params.put("type", "2");
		requestWebservice(params, R.string.webservice_method_name_GetMistakesList, true, "responseGoodOptimize");
	}

	/** 请求获取差优化 */
	private void requestBadOptimize() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "1");
		requestWebservice(params, R.string.webservice_method_name_GetMistakesList, true, "responseBadOptimize");
	}

	/** 请求保存优化 */
	private void saveOptimize() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserID", adminId);
		params.put("ClassID", classId);
		params.put("studentID", studentId);
		// The + "" sends the text "null" if no period id was set.
		params.put("classes", selectClass + "");
		params.put("mistakeType", selectOptimizeType);
		Commons.schoolParagraph(getApplicationContext(), params);
		params.put("t_better_class_send",
				ChengYuCheckUpgrade.productID("t_better_class_send"));
		params.put("versionID", Pull.product().getVERSIONID());
		params.put("userType", 1);
		// Carries flag as the action code: 1 deducts, 2 adds, 3 deletes.
		params.put("jOrkType", flag);
		requestWebservice(params, R.string.webservice_method_name_SaveDutyClass, true, "responseSaveOptimize");
	}

	/**
	 * 设置listView的数据。
	 * 
	 * @param list
	 *        当前选中学生的所有优化信息
	 */
	private void getAdapterList(List<EntityOptimize> list) {
		// Example: with periods A, B and C and one stored mark of type 1 for B, row B gets
		// face_bad and that mark's name as badType and selectName, while A and C keep only
		// jieciId, class and the good face.
		for (int i = 0; i < jcList.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			JieCi jc = jcList.get(i);
			String jcId = jc.getValue();
			String jcName = jc.getName();
			map.put("jieciId", jcId + "");
			map.put("class", jcName + "");
			map.put("img", String.valueOf(R.drawable.face_good));
			for (EntityOptimize op : list) {
				// The break keeps only the first stored mark that matches a period; later marks
				// for the same period are ignored.
				if (op.getOptimizeClass().equals(jcId)) {
					if (op.getOptimizeType().equals("2")) {// 好优化
						map.put("img", String.valueOf(R.drawable.face_good));
						map.put("goodType", op.getOptimizeName() + "");
						map.put("type", "2");
						map.put("badType", "");
					} else {// 差优化
						map.put("img", String.valueOf(R.drawable.face_bad));
						map.put("badType", op.getOptimizeName() + "");
						map.put("goodType", "");
						map.put("type", "1");
					}
					map.put("selectName", op.getOptimizeName() + "");
					break;
				}
			}
			adapterList.add(map);
		}
	}
}
