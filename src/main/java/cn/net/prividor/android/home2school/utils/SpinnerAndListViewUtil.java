/*
 * Static helpers for the teacher-side messaging screens: they fill spinners from server lists
 * while recording name-to-id maps, render and page the message list through one shared
 * SimpleAdapter, show a message's details, and build checkbox grids of teacher or student
 * recipients whose checked names and ids are later collected. All state lives in static fields, so
 * every caller sees the most recent maps, adapter and checkboxes. Order matters:
 * showMessageListListView must run before the refresh and position lookups, showSpinnerWithMap
 * before the getReciver*Id lookups, and showReciverTeacherTableLayout before the check-all,
 * re-selection and collecting methods.
 */
package cn.net.prividor.android.home2school.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.entity.ClassModel;
import cn.net.prividor.android.home2school.entity.CourseGroup;
import cn.net.prividor.android.home2school.entity.Dept;
import cn.net.prividor.android.home2school.entity.Grade;
import cn.net.prividor.android.home2school.entity.MessageBy;
import cn.net.prividor.android.home2school.entity.MessageReceiveOrSend;
import cn.net.prividor.android.home2school.entity.Student;
import cn.net.prividor.android.home2school.entity.Teacher;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.SCVMessageRecivers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpinnerAndListViewUtil {

	/**
	 * Holds only the adapter built by the latest spinner call, since every spinner method
	 * overwrites it.
	 */
	static ArrayAdapter<CharSequence> adapterItems = null;
	/**
	 * Created by showMessageListListView and reused by the refresh methods and getAdapterMap,
	 * which dereference it and so need that method to have run first.
	 */
	static SimpleAdapter simpleAdapter = null;
	static ListView listView = null;
	static Map<String, String> gradeIdMap = null; // 筛选 条件中 "年级-班级" 的 年级 Map 键值对
	static Map<String, String> courseIdMap = null; // 筛选 条件中 "系部-组室" 的 系部 Map 键值对
	static Map<String, String> deptIdMap = null; // 筛选 条件中 "系部-组室" 的 组室 Map 键值对
	public static Map<String, String> classModelIdMap = null; // 筛选 条件中 "年级-班级" 的 班级 Map 键值对
	static Map<Integer, CheckBox> reciverTeacherCheckBoxMap = null; // 存放收件人的list映射
	static Map<Integer, String> reciverTeacherIdMap = null; // 收件人ID的map映射
	/**
	 * Student counterparts of the teacher maps: both are keyed 0..n-1 by the same index, so the id
	 * at key i belongs to the checkbox at key i.
	 */
	static Map<Integer, CheckBox> reciverStudentCheckBoxMap = null;
	static Map<Integer, String> reciverStudentIdMap = null;
	/**
	 * Hold the last strings built by getReciverTeacherStr and getReciverStudentStr.
	 */
	static String reciverTeacher = "";
	static String reciverStudent = "";
	static CheckBox checkAll = null; // 展示收件人多选的 全选框
	/**
	 * Only the list size is read: isRequestClassModel checks it for zero, while the class branch
	 * of showSpinnerWithMap adds one entry per class fill.
	 */
	public static List<List<String>> flagList = new ArrayList(); // 判断只需初始化一次的标记,为第一个参数,则初始化过,便不在请求服务器
	/**
	 * Gains one entry per grade fill; isContentViewRStudent answers false only while the size is
	 * exactly one.
	 */
	public static List<List<String>> flagGradeList = new ArrayList(); // 判断只需初始化一次的标记,为第一个参数,则初始化过,便不在请求服务器
	/**
	 * Read by showContent to decide whether the info line names the receiver (value 3) or the
	 * sender.
	 */
	public static int messageStatusInt = 0; // 留言状态，3为写件

	/**
	 * 为Spinner 填充数据
	 * @param mSpinner 要填充Spinner的实例
	 * @param spPrompt Spinner 的提示
	 * @param mActivity Spinner 所在的Activity
	 * @param itemsStrs 要填充的数据
	 */
	public static void showSpinner(Spinner mSpinner, List itemsList, String spPrompt, Activity mActivity, String[] itemsStrs) {
		// The parameter is replaced by a fresh list, so the caller's list is left unchanged and
		// only the adapter sees the items.
		itemsList = new ArrayList();
		for (int i = 0; i < itemsStrs.length; i++) {
			itemsList.add(itemsStrs[i]);
		}
		if (spPrompt != null) {
			// 设置 Spinner 的提示信息
			mSpinner.setPrompt(spPrompt);
		}
		// 填充 Spinner adapter
		adapterItems = new ArrayAdapter(mActivity, R.layout.short_spinner, itemsList);
		adapterItems.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(adapterItems);
	}

	/**
	 * 用于为Spinner 填充数据
	 * @param mSpinner 要填充Spinner的实例
	 * @param resultList 服务器返回的数据
	 * @param firstItem 在Spinner 中附加的首个值
	 * @param spPrompt Spinner 的提示
	 * @param mActivity Spinner 所在的Activity
	 */
	public static void showSpinnerWithMap(Spinner mSpinner, List<?> resultList, String firstItem, String spPrompt, Activity mActivity) {
		// resultList must hold at least one element, because each branch picks its type by
		// inspecting get(0). Example: two ClassModels give items of length 3, with items[0] =
		// firstItem mapped to "" and items[1..2] holding the class names mapped to their ids.
		List itemsList = new ArrayList();
		String[] items = new String[resultList.size() + 1]; // 要填充item 的数组 (比预测返回数据多一个，因为要把首项加进去)
		items[0] = firstItem; // 将首项放入首个item
		// The class branch returns early, after marking flagList, so the shared tail below serves
		// only the grade, course group and dept branches.
		if (resultList.get(0) instanceof ClassModel) { // 填充班级 数据
			Log.e("flagList.size()", flagList.size() + "");
			classModelIdMap = new HashMap<String, String>();
			// Mapping the first item to "" means a lookup on the placeholder also yields an empty
			// id. Two entries with the same name keep only the later id.
			classModelIdMap.put(items[0], "");
			List<ClassModel> classModelList = (List<ClassModel>) resultList;
			for (int i = 0; i < classModelList.size(); i++) { // 假如服务器返回的数据不为空，为 班级 Spinner 填充 Adapter
				items[i + 1] = classModelList.get(i).getClassName();
				classModelIdMap.put(items[i + 1], classModelList.get(i).getClassid());
			}
			// The list is added before it is filled, and only its presence in flagList matters,
			// not its contents.
			flagList.add(itemsList); // 表示当前条件的Spinner的Adapter已经初始化过了
			for (int i = 0; i < items.length; i++) {
				itemsList.add(items[i]);
			}
			if (spPrompt != null) {
				mSpinner.setPrompt(spPrompt); // 假如有提示信息，则为Spinner 设置提示
			}
			// 填充 Spinner 的Adapter
			adapterItems = new ArrayAdapter<CharSequence>(mActivity, R.layout.short_spinner, itemsList);
			adapterItems.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinner.setAdapter(adapterItems);
			return;
		}
		// If the first element is none of the four types, items[1..] stay null and the spinner
		// shows the first item followed by null entries.
		if (resultList.get(0) instanceof Grade) {
			flagGradeList.add(itemsList);
			gradeIdMap = new HashMap<String, String>();
			gradeIdMap.put(items[0], "");
			List<Grade> gradeList = (List<Grade>) resultList;
			for (int i = 0; i < resultList.size(); i++) {
				items[i + 1] = gradeList.get(i).getGradeName();
				gradeIdMap.put(items[i + 1], gradeList.get(i).getGradeId());
			}
		} else if (resultList.get(0) instanceof CourseGroup) {
			courseIdMap = new HashMap<String, String>();
			courseIdMap.put(items[0], "");
			List<CourseGroup> courseGroupList = (List<CourseGroup>) resultList;
			for (int i = 0; i < courseGroupList.size(); i++) {
				// CourseGroup entries supply a dept name and dept id, which fill courseIdMap.
				items[i + 1] = courseGroupList.get(i).getDeptName();
				courseIdMap.put(items[i + 1], courseGroupList.get(i).getDeptId());
			}
		} else if (resultList.get(0) instanceof Dept) {
			deptIdMap = new HashMap<String, String>();
			deptIdMap.put(items[0], "");
			List<Dept> deptList = (List<Dept>) resultList;
			for (int i = 0; i < deptList.size(); i++) {
				items[i + 1] = deptList.get(i).getDeptName();
				deptIdMap.put(items[i + 1], deptList.get(i).getDeptId());
			}
		}
		for (int i = 0; i < items.length; i++) {
			itemsList.add(items[i]);
		}
		if (spPrompt != null) {
			// 设置 Spinner 的提示信息
			mSpinner.setPrompt(spPrompt);
		}
		// 填充 Spinner adapter
		adapterItems = new ArrayAdapter<CharSequence>(mActivity, R.layout.short_spinner, itemsList);
		adapterItems.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(adapterItems);
	}

	/**
	 * 设置 班级 Spinner 的第一项必须不为空的处理
	 */
	public static void showSpClassModelFirst(Spinner mSpinner, Activity mActivity) {
		List itemList = new ArrayList();
		itemList.add("选择班级");
		// 填充 Spinner 的Adapter
		adapterItems = new ArrayAdapter<CharSequence>(mActivity, R.layout.short_spinner, itemList);
		adapterItems.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(adapterItems);
	}

	/** 展示留言列表的listView 首次加载时的数据 */
	public static void showMessageListListView(List<Map<String, String>> messageDate, ListView messageListListView, List<MessageReceiveOrSend> resultList, Activity mActivity,
			boolean isResultNull, View footerRefresh, View footerLoad, int page, int pageSize) {
		// messageDate is cleared and refilled in place. It is the same list the adapter wraps,
		// which lets the refresh methods mutate it and just notify the adapter.
		listView = messageListListView;
		messageDate.clear();
		Map<String, String> map;
		if (!isResultNull) {
			for (int i = 0; i < resultList.size(); i++) {
				map = new HashMap<String, String>();
				// A status of "0" picks the unread icon and any other value the read icon. The
				// drawable id is stored as a string, which SimpleAdapter binds to the image view.
				if (resultList.get(i).getMessageStatus().equals("0")) {
					map.put("c0", String.valueOf(R.drawable.status_no_read));
				} else {
					map.put("c0", String.valueOf(R.drawable.status_read));
				}
				map.put("c1", resultList.get(i).getMessageTitle());
				// Keeps the first 10 characters of the send time, so every time string must be at
				// least that long or subSequence throws.
				map.put("c2", "" + resultList.get(i).getSendTime().subSequence(0, 10));
				// messageId and messageType are not bound to any view; they ride along in the row
				// map so getMessageId and getMessageType can read them back by position.
				map.put("messageId", resultList.get(i).getMessageId());
				map.put("messageType", resultList.get(i).getMessageType());
				messageDate.add(map);
			}
			messageListListView.setEnabled(true);
		} else {
			// An empty result still shows one blank row, and the list is disabled so that row
			// cannot be clicked.
			map = new HashMap<String, String>();
			messageDate.add(map);
			messageListListView.setEnabled(false);
		}

		simpleAdapter = new SimpleAdapter(mActivity, messageDate, R.layout.black_list_2col, new String[] { "c0", "c1", "c2" }, new int[] { R.id.read_status, R.id.c1, R.id.c2 });

		// 设置底部头部logo
		if (page * pageSize > messageDate.size()) {
			// The footer is added before setAdapter, which ListView on releases before API 19
			// requires.
			messageListListView.addFooterView(footerLoad); // 添加listView的底部
		} else {
			messageListListView.addFooterView(footerRefresh); // 添加listView的底部
		}
		messageListListView.setAdapter(simpleAdapter);
	}

	/** 刷新列表时动态的改变数据  */
	public static void refreshMessageListListView(List<Map<String, String>> messageDate, ListView messageListListView, List<MessageReceiveOrSend> resultList, Activity mActivity, boolean isResultNull,
			View footerRefresh, View footerLoad, int page, int pageSize, boolean refresh) {
		listView = messageListListView;
		// With refresh false the new page is appended to the rows already shown, as for loading
		// more; with true the list starts over.
		if (refresh) {
			messageDate.clear();
		}
		Map<String, String> map;
		if (!isResultNull) {
			for (int i = 0; i < resultList.size(); i++) {
				map = new HashMap<String, String>();
				if (resultList.get(i).getMessageStatus().equals("0")) {
					map.put("c0", String.valueOf(R.drawable.status_no_read));
				} else {
					map.put("c0", String.valueOf(R.drawable.status_read));
				}
				map.put("c1", resultList.get(i).getMessageTitle());
				map.put("c2", "" + resultList.get(i).getSendTime().subSequence(0, 10));
				map.put("messageId", resultList.get(i).getMessageId());
				map.put("messageType", resultList.get(i).getMessageType());
				messageDate.add(map);
			}
		}
		// Both footers are removed first so that exactly one is attached afterwards. The refresh
		// footer is the default and is swapped for the load footer when fewer rows than
		// page*pageSize exist.
		messageListListView.removeFooterView(footerRefresh);
		messageListListView.removeFooterView(footerLoad);
		messageListListView.addFooterView(footerRefresh);
		// 设置底部头部logo
		if (page * pageSize > messageDate.size()) {
			messageListListView.removeFooterView(footerRefresh);
			messageListListView.addFooterView(footerLoad); // 添加listView的底部
		}
		Log.e("进来了 进来了 进来了 ", "进来了 进来了 进来了 ");
		// The adapter already wraps messageDate, so a notification is enough to show the new rows.
		simpleAdapter.notifyDataSetChanged();
	}

	/** 让原布局的foot 图片切换（添加回之前的 “加载更多”） */
	public static void refreshMessageListAddBack(List<Map<String, String>> messageDate, ListView messageListListView, View footerRefresh, View footerLoad, int page, int pageSize) {
		// Applies the same footer choice as the refresh method but leaves the rows untouched.
		messageListListView.removeFooterView(footerRefresh);
		messageListListView.removeFooterView(footerLoad);
		messageListListView.addFooterView(footerRefresh);
		// 设置底部头部logo
		if (page * pageSize > messageDate.size()) {
			messageListListView.removeFooterView(footerRefresh);
			messageListListView.addFooterView(footerLoad); // 添加listView的底部
		}
		Log.e("来了 来了", "来了 来了来了 来了");
		simpleAdapter.notifyDataSetChanged();
	}

	/** 通过点击列表项的position获得列表项中的数据 */
	public static Map<String, String> getAdapterMap(int position) {
		// position indexes messageDate directly, so it must be below its size; the footer row has
		// no entry in the adapter.
		return (Map<String, String>) simpleAdapter.getItem(position);
	}

	/** 通过点击列表项的position获得列表项中的messageId */
	public static String getMessageId(int position) {
		return getAdapterMap(position).get("messageId");
	}

	/** 通过点击列表项的position获得列表项中的messageType */
	public static String getMessageType(int position) {
		return getAdapterMap(position).get("messageType");
	}

	/**
	 * 将查看详情中的MessageBy 的内容放置到控件中
	 * 
	 * @param tvTitle 显示标题的控件
	 * @param tvInfo 显示发件人或收件人和时间的控件
	 * @param wvContent 显示内容的控件
	 * */
	public static void showContent(MessageBy messageContent, TextView tvTitle, TextView tvInfo, WebView wvContent, Context mContext) {
		// Any exception while filling the views, such as a null title passed to getHtml, is caught
		// and replaced by a short toast.
		try {
			// 为上文中的控件赋值
			tvTitle.setText(getHtml(messageContent.getMessageTitle()));
			String messageInfo = "";
			if (messageStatusInt == 3) { // 写件
				messageInfo += "收   件   人:" + messageContent.getMessageReceiver() + "\n";
			} else {
				messageInfo += "发   件   人：" + messageContent.getTrueName() + "\n";
			}
			messageInfo += "发 件 日 期：" + messageContent.getSendTime();
			tvInfo.setText(messageInfo);
			wvContent.getSettings().setDefaultTextEncodingName("UTF-8");
			// 加载页面
			wvContent.loadDataWithBaseURL("", getHtml(messageContent.getMessageContent()), "text/html", "UTF-8", "");
		} catch (Exception e) {
			Toast.makeText(mContext, "留言信息出错，无法查看！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 将接收的Html文本还原处理
	 * 
	 * @param data 要还原的数据
	 * */
	public static String getHtml(String data) {
		// Undoes one level of escaping, and the order of the replacements matters. Example:
		// "&lt;b&gt;" becomes "<b>", while "&amp;lt;" does not contain "&lt;", so it survives the
		// first step and becomes "&lt;" in the third. A null data throws at the first replace.
		String returnStr = data;
		// &lt; r-- return
		returnStr = data.replace("&lt;", "<");
		// &gt; r-- return
		returnStr = returnStr.replace("&gt;", ">");
		// &amp;lt; r-- return
		returnStr = returnStr.replace("&amp;lt;", "&lt;");
		// &amp;gt; r-- return
		returnStr = returnStr.replace("&amp;gt;", "&gt;");
		return returnStr;
	}

	/** 用于服务器查询 留言收件人 年级的id传参 */
	public static String getReciverGradeId(Spinner mSpinner, int selectedItemPosition) {
		String gradeId = "";
		// Position 0 is the placeholder first item, which yields "". Any other entry is looked up
		// by its display text, and a name not in the map gives null.
		if (selectedItemPosition != 0) {
			gradeId = gradeIdMap.get(mSpinner.getSelectedItem().toString());
		}
		return gradeId;
	}

	/** 用于服务器查询 留言收件人 系部的id传参 */
	public static String getReciverCourseId(Spinner mSpinner, int selectedItemPosition) {
		String courseId = "";
		if (selectedItemPosition != 0) {
			// Passing the selected item as an Object works because the adapter items are Strings
			// and HashMap compares keys with equals.
			courseId = courseIdMap.get(mSpinner.getSelectedItem());
		}
		return courseId;
	}

	/** 用于服务器查询 留言收件人 组室的id传参 */
	public static String getReciverDeptId(Spinner mSpinner, int selectedItemPosition) {
		String deptId = "";
		if (selectedItemPosition != 0) {
			deptId = deptIdMap.get(mSpinner.getSelectedItem());
		}
		return deptId;
	}

	/** 用于服务器查询 留言收件人 班级的id传参 */
	public static String getReciverClassId(Spinner mSpinner, int selectedItemPosition) {
		Log.e("进来了", "进来了----------------------");
		String classId = "";
		if (selectedItemPosition != 0) {
			Log.e("return", classModelIdMap.get(mSpinner.getSelectedItem()) + "   5555555555555555");
			classId = classModelIdMap.get(mSpinner.getSelectedItem());
		}
		return classId;
	}

	/** 判断是否可以查询老师 */
	public static boolean isCanSearchTeacher(String searchName, String gradeId, String courseId, String deptId) {
		boolean isCanSearchTeacher = false;
		// True when any of the four strings is non-empty. Example: "", "", "", "" gives false. A
		// null argument concatenates as "null" and so counts as a condition.
		String str = searchName + gradeId + courseId + deptId;
		if (!"".equals(str)) {
			isCanSearchTeacher = true;
		} else {
			isCanSearchTeacher = false;
		}
		return isCanSearchTeacher;
	}

	/** 判断是否可以查询学生 */
	public static boolean isCanSearchStudent(String reciverSearchStudent, String gradeName, String className, Context mcontext) {
		boolean isCanSearchStudent = true;
		// A non-empty name always allows the search. Without a name, either nothing chosen or a
		// grade without a class is refused with a dialog, while a class without a grade passes.
		if ("".equals(reciverSearchStudent)) {
			if ("".equals(gradeName) && "".equals(className)) {
				showSimpleDialog(mcontext, "提示", "请选择查询条件！");
				isCanSearchStudent = false;
			}
			if (!"".equals(gradeName) && "".equals(className)) {
				showSimpleDialog(mcontext, "提示", "请选择班级！");
				isCanSearchStudent = false;
			}
		}
		return isCanSearchStudent;
	}

	/**
	 * AlterDialog 的承接方法
	 * 
	 * @param mContext 提示框的上下文环境
	 * @param title 提示框的标题
	 * @param message 提示信息
	 * */
	public static void showSimpleDialog(Context mContext, String title, String message) {
		Dialog messageDialog = new AlertDialog.Builder(mContext).setTitle(title).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
		messageDialog.show();
	}

	/**
	 * 用于展示查出的副标题（老师和学生）的TableLayout显示处理
	 * 
	 * @param messageSubTitleList 要展示内容的list结果
	 * @param mContext 上下文环境，也就是要显示结果的上下文
	 * @param title 提示框的标题
	 * @param message 提示信息
	 * @param view 要填充到内容的视图
	 * */
	@SuppressLint("UseSparseArrays")
	public static void showReciverTeacherTableLayout(Object messageSubTitleList, Context mContext, String title, String message, TableLayout view,
			CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		// A null list clears the grid and shows the given dialog. A non-null list must be
		// non-empty, since the type test reads get(0).
		if (messageSubTitleList == null) {
			view.removeAllViews();
			showSimpleDialog(mContext, title, message);
		} else if (((List) messageSubTitleList).get(0) instanceof Teacher) {
			List<Teacher> reciverList = (List<Teacher>) messageSubTitleList;
			// Fresh maps replace the teacher ones on each build, while the student maps keep
			// whatever was built earlier.
			reciverTeacherCheckBoxMap = new HashMap<Integer, CheckBox>();
			reciverTeacherIdMap = new HashMap<Integer, String>();

			view.removeAllViews(); // 首先清除所有的记录
			TableRow parentTr = new TableRow(mContext);
			parentTr.setGravity(Gravity.LEFT); // 靠左边显示内容
			parentTr.setPadding(DensityUtil.dip2px(mContext, 40), 0, 0, 0); // 设置内容最大距离左边的值
			// checkAll and every recipient box share one listener, so the caller's listener must
			// tell them apart itself.
			checkAll = new CheckBox(mContext);
			checkAll.setText("全选");
			checkAll.setOnCheckedChangeListener(onCheckedChangeListener);
			parentTr.addView(checkAll);
			view.addView(parentTr);

			TableRow tableRow = new TableRow(mContext);
			tableRow.setGravity(Gravity.LEFT);
			tableRow.setPadding(DensityUtil.dip2px(mContext, 40), 0, 0, 0);
			CheckBox checkBox;
			// changeLine counts recipients from 1, and each even count flushes a row of two.
			// Example with 3 recipients: after the second, row [a,b] is added; the third stays
			// alone until changeLine == 3, and since the total is odd row [c] is added.
			int changeLine = 1;
			for (int i = 0; i < reciverList.size(); i++) {
				checkBox = new CheckBox(mContext);
				checkBox.setText(reciverList.get(i).getTeacherName());
				checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
				reciverTeacherCheckBoxMap.put(i, checkBox); // 为了提高效率，将checkBox的内容存再map中，之后只需从map中筛选出要得到的即可，也可以通过view的getChildAt（）方法找到
				reciverTeacherIdMap.put(i, reciverList.get(i).getTeacherSysId().toString());
				tableRow.addView(checkBox);
				if (reciverList.size() > 1) {
					if (changeLine % 2 == 0) {
						view.addView(tableRow);
						tableRow = new TableRow(mContext); // 因为只有一个tableRow不能同时满足表格的每行展示处理
						tableRow.setGravity(Gravity.LEFT);
						// 设置内容最大距离左边的值
						tableRow.setPadding(DensityUtil.dip2px(mContext, 40), 0, 0, 0);
					}
					// changeLine 为收件人的条数时，总条数为奇数时，将tableRow遗漏的添加进去
					if (reciverList.size() % 2 == 1 && changeLine == reciverList.size()) {
						view.addView(tableRow);
					}
					changeLine++;
				} else {
					// A single recipient is placed in its own row directly.
					view.addView(tableRow);
					tableRow = new TableRow(mContext);
					tableRow.setGravity(Gravity.CENTER); // 设置显示的位置居中
				}
			}
		}
		// This is a separate if rather than an else, so it runs after the teacher branch too. It
		// renders only when the first element is a Student.
		if (messageSubTitleList != null && ((List) messageSubTitleList).get(0) instanceof Student) {
			List<Student> reciverList = (List<Student>) messageSubTitleList;
			reciverStudentCheckBoxMap = new HashMap<Integer, CheckBox>();
			reciverStudentIdMap = new HashMap<Integer, String>();

			view.removeAllViews(); // 首先清除所有的记录
			TableRow parentTr = new TableRow(mContext);
			parentTr.setGravity(Gravity.LEFT); // 靠左边显示内容
			parentTr.setPadding(DensityUtil.dip2px(mContext, 40), 0, 0, 0); // 设置内容最大距离左边的值
			checkAll = new CheckBox(mContext);
			checkAll.setText("全选");
			checkAll.setOnCheckedChangeListener(onCheckedChangeListener);
			parentTr.addView(checkAll);
			view.addView(parentTr);

			TableRow tableRow = new TableRow(mContext);
			tableRow.setGravity(Gravity.LEFT);
			tableRow.setPadding(DensityUtil.dip2px(mContext, 40), 0, 0, 0);
			CheckBox checkBox;
			int changeLine = 1;
			for (int i = 0; i < reciverList.size(); i++) {
				checkBox = new CheckBox(mContext);
				checkBox.setText(reciverList.get(i).getStudentName());
				checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
				reciverStudentCheckBoxMap.put(i, checkBox);
				reciverStudentIdMap.put(i, reciverList.get(i).getStudentSysId().toString());
				tableRow.addView(checkBox);
				if (reciverList.size() > 1) {
					if (changeLine % 2 == 0) {
						view.addView(tableRow);
						tableRow = new TableRow(mContext); // 因为只有一个tableRow不能同时满足表格的每行展示处理
						tableRow.setGravity(Gravity.LEFT);
						tableRow.setPadding(DensityUtil.dip2px(mContext, 40), 0, 0, 0);
					}
					if (reciverList.size() % 2 == 1 && changeLine == reciverList.size()) { // changeLine 为收件人的条数时，总条数为奇数时，将tableRow遗漏的添加进去
						view.addView(tableRow);
					}
					changeLine++;
				} else {
					view.addView(tableRow);
					tableRow = new TableRow(mContext);
					tableRow.setGravity(Gravity.CENTER); // 设置显示的位置居中
				}
			}
		}
	}

	/** 当选中单个条目是调用此方法，判断是否checkAll 是否被选中（满选）改为被选中 */
	public static void checkAllisChecked(int spItemPositionAdd) {
		// Only 1 (teachers) and 2 or 3 (students) select a map. Any other value leaves it null,
		// and the loop then throws.
		Map<Integer, CheckBox> reciverCheckBoxMap = null;
		if (spItemPositionAdd == 1) {
			reciverCheckBoxMap = reciverTeacherCheckBoxMap;
		}
		if (spItemPositionAdd == 2 || spItemPositionAdd == 3) {
			reciverCheckBoxMap = reciverStudentCheckBoxMap;
		}
		int isCheckCount = 0;
		// Each checked box adds one and each unchecked box subtracts one, so the count equals the
		// size only when every box is checked. Example: 3 boxes with 2 checked give 1, not 3. An
		// empty map gives 0 == 0 and checks checkAll.
		for (int i = 0; i < reciverCheckBoxMap.size(); i++) { // 判断单选框是否被选中，选中+1 ，不选-1，比较是否全选
			if (reciverCheckBoxMap.get(i).isChecked()) {
				isCheckCount++;
			} else {
				isCheckCount--;
			}
		}
		if (isCheckCount == reciverCheckBoxMap.size()) {
			checkAll.setChecked(true);
		} else {
			checkAll.setChecked(false);
		}
	}

	public static void checkAllReciver(int spItemPositionAdd, boolean isChecked) {
		Map<Integer, CheckBox> reciverCheckBoxMap = null;
		if (spItemPositionAdd == 1) {
			reciverCheckBoxMap = reciverTeacherCheckBoxMap;
		}
		if (spItemPositionAdd == 2 || spItemPositionAdd == 3) {
			reciverCheckBoxMap = reciverStudentCheckBoxMap;
		}
		// 把所有的单选框都置为未选
		for (int i = 0; i < reciverCheckBoxMap.size(); i++) {
			reciverCheckBoxMap.get(i).setChecked(false);
			if (isChecked) {
				reciverCheckBoxMap.get(i).setChecked(true);
			}
		}
	}

	public static CheckBox getCheckAll() {
		return checkAll;
	}

	/**
	 * 查看的收件人未能全选，按选择控件
	 * @param mContext 显示选择收件人的控件上下文
	 * @param recivers 需要选择的收件人字符串, 用 , 分开的
	 * @param mainLayout 显示的上级控件
	 * */
	public static void showReciverNameDialog(final Context mContext, String recivers, final View mainLayout, String title, final int spinnerPosition) {
		// mContext must be an Activity; the cast stores it for SCVMessageRecivers to use.
		SCVMessageRecivers.activity = (Activity) mContext;
		// split drops trailing empty strings, so a list ending in a comma, as getReciverTeacherStr
		// produces, yields just the names. Example: "A,B," gives ["A","B"].
		final String[] strs = recivers.split(","); // 将传入的字符串用,分开，获得收件人姓名数组
		Dialog messageDialog = new AlertDialog.Builder(mContext).setTitle(title).setItems(strs, null).setPositiveButton("返回", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setNegativeButton("重新选择", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Each box whose text matches a listed name is re-checked and counted. checkAll
				// ends up checked only when the count equals the number of boxes.
				int isCheckCount = 0;
				if (spinnerPosition == 1) {
					for (int k = 0; k < reciverTeacherCheckBoxMap.size(); k++) { // 找到之前选中的，再选中一次
						reciverTeacherCheckBoxMap.get(k).setChecked(false);
						for (int i = 0; i < strs.length; i++) {
							if (strs[i].equals(reciverTeacherCheckBoxMap.get(k).getText().toString())) {
								reciverTeacherCheckBoxMap.get(k).setChecked(true);
								isCheckCount++;
							}
						}
					}
					checkAll.setChecked(false);
					if (reciverTeacherCheckBoxMap != null && isCheckCount == reciverTeacherCheckBoxMap.size()) {
						checkAll.setChecked(true);
					}
					// The re-checked boxes are then handed to SCVMessageRecivers to show the
					// chosen teachers.
					SCVMessageRecivers.showChooseTeachers(mainLayout);
				} else {
					for (int k = 0; k < reciverStudentCheckBoxMap.size(); k++) {
						reciverStudentCheckBoxMap.get(k).setChecked(false);
						for (int i = 0; i < strs.length; i++) {
							if (strs[i].equals(reciverStudentCheckBoxMap.get(k).getText().toString())) {
								reciverStudentCheckBoxMap.get(k).setChecked(true);
								isCheckCount++;
							}
						}
					}
					checkAll.setChecked(false);
					if (reciverStudentCheckBoxMap != null && isCheckCount == reciverStudentCheckBoxMap.size()) {
						checkAll.setChecked(true);
					}
					// Any spinnerPosition other than 1 is treated as students and passed on
					// unchanged.
					SCVMessageRecivers.showChooseStudents(mainLayout, spinnerPosition);
				}
			}
		}).create();
		messageDialog.show();
	}


	/**
	 * 查看到原先选择收件人之后，在点击是，达到查看的收件人被选中的方法
	 * @param recivers 要展示的收件人
	 * @param spinnerPosition 收件人的类型
	 * @param mainLayout 显示页面的主布局
	 * @param mContext 显示页面的上下文
	 * */
	public static void showViewRecivers(String recivers, int spinnerPosition, View mainLayout, Context mContext) {
		SCVMessageRecivers.activity = (Activity) mContext;
		final String[] strs = recivers.split(","); // 将传入的字符串用,分开，获得收件人姓名数组
		// Same re-selection as in the dialog, but without the dialog. It tolerates maps that were
		// never built, and an empty recivers string simply unchecks every box.
		if (spinnerPosition == 1) {
			if (reciverTeacherCheckBoxMap != null) {
				for (int k = 0; k < reciverTeacherCheckBoxMap.size(); k++) { // 找到之前选中的，再选中一次
					reciverTeacherCheckBoxMap.get(k).setChecked(false);
					if (null != recivers && !recivers.equals("")) {
						for (int i = 0; i < strs.length; i++) {
							if (strs[i].equals(reciverTeacherCheckBoxMap.get(k).getText().toString())) {
								reciverTeacherCheckBoxMap.get(k).setChecked(true);
							}
						}
					}
				}
			}
			SCVMessageRecivers.showChooseTeachers(mainLayout);
		} else {
			if (reciverStudentCheckBoxMap != null) {
				for (int k = 0; k < reciverStudentCheckBoxMap.size(); k++) {
					reciverStudentCheckBoxMap.get(k).setChecked(false);
					if (null != recivers && !recivers.equals("")) {
						for (int i = 0; i < strs.length; i++) {
							if (strs[i].equals(reciverStudentCheckBoxMap.get(k).getText().toString())) {
								reciverStudentCheckBoxMap.get(k).setChecked(true);
							}
						}
					}
				}
			}
			SCVMessageRecivers.showChooseStudents(mainLayout, spinnerPosition);
		}
		// The shared checkbox layout is cleared only after the chosen recipients have been handed
		// to SCVMessageRecivers.
		SCVMessageRecivers.tlayoutReciversCheckBox.removeAllViews(); // 选择完全后清空布局
	}

	/** 获得选中教师姓名 */
	public static String getReciverTeacherStr() {
		// Names are joined in index order with a trailing comma, and an empty string means none is
		// checked or the map is unbuilt. Example: A and C checked out of A, B, C gives "A,C,".
		reciverTeacher = "";
		if (reciverTeacherCheckBoxMap != null) {
			for (int i = 0; i < reciverTeacherCheckBoxMap.size(); i++) {
				if (reciverTeacherCheckBoxMap.get(i).isChecked()) { // 如果选中
					reciverTeacher += reciverTeacherCheckBoxMap.get(i).getText().toString() + ",";
				}
			}
		}
		return reciverTeacher;
	}

	/** 获得选中学生姓名 */
	public static String getReciverStudentStr() {
		reciverStudent = "";
		if (reciverStudentCheckBoxMap != null) {
			for (int i = 0; i < reciverStudentCheckBoxMap.size(); i++) {
				if (reciverStudentCheckBoxMap.get(i).isChecked()) { // 如果选中
					reciverStudent += reciverStudentCheckBoxMap.get(i).getText().toString() + ",";
				}
			}
		}
		return reciverStudent;
	}

	/** 从之前老师staff名称的map中，根据状态获得选中老师的id */
	public static String getReciverTeacherId() {
		String reciverId = "";
		if (reciverTeacherCheckBoxMap != null) {
			for (int i = 0; i < reciverTeacherCheckBoxMap.size(); i++) {
				if (reciverTeacherCheckBoxMap.get(i).isChecked()) { // 如果选中
					// The id map shares the checkbox map's indexes, so the ids come out in the
					// same order as the names.
					reciverId += reciverTeacherIdMap.get(i).toString() + ",";
				}
			}
		}
		return reciverId;
	}

	/** 从之前学生staff名称的map中，根据状态获得选中学生的id */
	public static String getReciverStudentId() {
		String reciverId = "";
		if (reciverStudentCheckBoxMap != null) {
			for (int i = 0; i < reciverStudentCheckBoxMap.size(); i++) {
				if (reciverStudentCheckBoxMap.get(i).isChecked()) { // 如果选中
					reciverId += reciverStudentIdMap.get(i).toString() + ",";
				}
			}
		}
		return reciverId;
	}

	/** 判断是否可以发送留言 */
	public static boolean isCanSendMessage(String inputTitle, String messageContent, String statusTextViewReciver, Context mcontext, int reciversType, String status) {
		boolean isCanSendMessage = true;
		// The checks run in order and only the first failure shows a dialog. A reciversType of 0
		// skips the recipient check entirely.
		if ("".equals(inputTitle)) {
			showSimpleDialog(mcontext, "提示", "请输入留言标题！");
			isCanSendMessage = false;
		} else if ("".equals(messageContent)) {
			showSimpleDialog(mcontext, "提示", "请输入留言内容！");
			isCanSendMessage = false;
		} else if (reciversType != 0 && status.equals(statusTextViewReciver)) {
			showSimpleDialog(mcontext, "提示", "请选择收件人！");
			isCanSendMessage = false;
		}
		return isCanSendMessage;
	}

	/** 获得发送到老师，学生的收件人id列表 */
	public static String getReciverIds(String statusTextViewReciver, int spItemPositionAdd) {
		String reciverIds = "";
		// 0 sends without recipient ids, 1 collects teacher ids, and every other value collects
		// student ids.
		if (spItemPositionAdd == 0) {
			reciverIds = "";
		} else if (spItemPositionAdd == 1) {
			reciverIds = getReciverTeacherId();
		} else {
			reciverIds = getReciverStudentId();
		}
		return reciverIds;
	}

	public static void closeBoard(Context mcontext) {
	}

	/** 为了防止重复加载hashMap，在返回老师的Content界面时，判断是否已经加载（是否再次打开），返回true的话加载，否则不加载 */
	public static boolean isContentViewRTeacher() {
		boolean isContentViewRTeacher = true;
		// Returns false only once showSpinnerWithMap has built all three of the grade, course
		// group and dept maps.
		if (gradeIdMap != null && courseIdMap != null && deptIdMap != null) {
			isContentViewRTeacher = false;
		}
		return isContentViewRTeacher;
	}

	/** 为了防止重复加载hashMap，在返回学生的Content界面时，判断是否已经加载（是否再次打开），返回true的话加载，否则不加载 */
	public static boolean isContentViewRStudent() {
		boolean isContentViewRStudent = true;
		// A second grade fill raises the size to 2, after which this returns true again.
		if (flagGradeList.size() == 1) { // 当年级的Spinner 数据被初始化过了，不再需要再次初始化
			isContentViewRStudent = false;
		}
		return isContentViewRStudent;
	}

	/** 通过提供的班级名称获得班级id的map的get方法 */
	public static Map<String, String> getClassModelMap() {
		return classModelIdMap;
	}

	/**
	 * 判断是否需要请求班级的数据（不提供班级只提供年级时，再次选择只选年级时，需要请求班级数据)
	 * @return true为需要请求
	 * */
	public static boolean isRequestClassModel() {
		boolean isRequestClassModel = false;
		// Stays true until the first class fill adds to flagList, and false from then on, since
		// nothing shown removes entries.
		if (flagList.size() == 0) { // 当班级的Spinner 数据尚未初始化
			isRequestClassModel = true;
		}
		Log.e("isRequestClassModel", isRequestClassModel + "");
		return isRequestClassModel;
	}
}
