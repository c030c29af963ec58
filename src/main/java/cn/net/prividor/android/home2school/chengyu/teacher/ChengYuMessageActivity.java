/*
 * Runs the teacher-side message screens inside one activity by swapping five views that are
 * inflated once: the message list, one message's content, the compose form, and the teacher and
 * student recipient pickers. Each user action fills a parameter map and calls requestWebservice
 * with the name of a callback method here, such as getMessageList or getConditionChooseTeacher,
 * and that method uses the result to switch or refresh the view. The field btnBackStatus records
 * which view is showing, so both the on-screen and hardware back buttons go through
 * btnBackListenerEvent. Paging and filter state (pageIndex, pageSize, messageStatusInt,
 * messageTypeStr) and recipient state (reciverTeachers, reciverStudents and the grade, class,
 * subject-group and department IDs) are shared fields that listeners set before the matching
 * request reads them.
 */
package cn.net.prividor.android.home2school.chengyu.teacher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.ClassModel;
import cn.net.prividor.android.home2school.entity.CourseGroup;
import cn.net.prividor.android.home2school.entity.Dept;
import cn.net.prividor.android.home2school.entity.Grade;
import cn.net.prividor.android.home2school.entity.MessageBy;
import cn.net.prividor.android.home2school.entity.MessageReceiveOrSend;
import cn.net.prividor.android.home2school.entity.Stuts;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.Shake;
import cn.net.prividor.android.home2school.utils.ShakeListener;
import cn.net.prividor.android.home2school.utils.SpinnerAndListViewUtil;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 功能描述<br>
 * 老师端留言管理<br>
 */

public class ChengYuMessageActivity extends BaseActivity implements ShakeListener.OnShakeListener{

	/**
	 * Each screen view is inflated once in init and reused. Switching screens hands one of them to
	 * a ChengYuSCV class's show method; no new activity is started.
	 */
	View viewChooseTeacher = null;
	View viewChooseStudent;
	View viewMessageList;
	View viewMessageContent;
	View viewMessageAdd;
	
	/**
	 * Index 0 is a prompt and index 1 means all types. From index 2 on, the position minus 2
	 * becomes the type code sent to the server, so 公共信息 gives 0 and 家长信息 gives 3.
	 */
	String[] messageTypeStrs = new String[]{"选择留言类型","全部类型","公共信息","教师信息", "学生信息","家长信息"};
	/**
	 * The compose types have no prompt rows, so a position here is itself the type code and equals
	 * the messageTypeStrs position minus 2.
	 */
	String[] messageTypeForAddStrs = new String[]{"公共信息","教师信息", "学生信息","家长信息"};
	List itemsForSpMessageTypeList = null;
	ArrayAdapter<CharSequence> adapterSpMessageType = null;
	String userId = null;
	private InputMethodManager inmanager;
	Shake shake;
	
	/**
	 * Last position picked in the list's type spinner, or -1 before the first pick.
	 * setListenerViewMessageAdd uses it to preselect the compose type.
	 */
	int spItemPositionInt = -1;
	String btnSaveReciverStr = "尚未选择联系人！";
	
	/**
	 * Screen states stored in btnBackStatus. btnBackListenerEvent uses them to decide where back
	 * leads.
	 */
	final int BACK_MESSAGE_LIST = 1;
	final int BACK_MESSAGE_CONTENT = 2;
	final int BACK_MESSAGE_ADD = 3;
	final int BACK_RECIVER_TEACHER = 4;
	final int BACK_RECIVER_STUDENT = 5;
	int btnBackStatus = 0;
	
	/**
	 * Type filter for list requests: empty for all types, otherwise the code derived in
	 * spMessageTypeListener.
	 */
	String messageTypeStr = "";
	/**
	 * List filter: 0 unread, 1 read, 2 all, 3 messages this user sent. Status 3 uses a different
	 * web service in requestMessageList. It starts at 2.
	 */
	int messageStatusInt = 2;
	/**
	 * 1-based page of the last list request. The scroll listener increments it, and a type or
	 * status change resets it to 1.
	 */
	int pageIndex = 1;
	int pageSize = 20;
	/**
	 * Callback names for a fresh list load and for appending one more page.
	 */
	final String SMESSAGELIST = "getMessageList";
	final String RMESSAGELIST = "refreshMessageList";
	/**
	 * Rows shown in the list view, handed to SpinnerAndListViewUtil with each result. Its size
	 * drives the paging check in the scroll listener and the footer check in the item-click
	 * listener.
	 */
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	List<MessageReceiveOrSend> resultList = null;
	/**
	 * True while a further page is being fetched by scrolling. When that page comes back null,
	 * refreshMessageList then only swaps footers and keeps the rows.
	 */
	boolean isShowMore = false;
	
	/**
	 * Position in the compose type spinner, which equals the type code: 0 public, 1 teacher, 2
	 * student, 3 parent. It selects the recipient picker and the dialog titles.
	 */
	int spItemPositionAdd = -1;
	String reciverID = "";
	
	
	/**
	 * Texts for the recipient label. The compose click handler compares the label with these to
	 * tell whether recipients are still to be chosen or have been chosen.
	 */
	final String CHOOSERECIVER = "选择收件人";
	final String NOCHOOSERECIVER = "查看收件人";
	final String ALLRECIVER = "发给所有人";
	
	String messageTitle = "";
	String messageContent = "";
	/**
	 * On save it is passed through SpinnerAndListViewUtil.getReciverIds and then sent as
	 * reciverID.
	 */
	String reciverId = null;
	/**
	 * Type code sent on save, copied from spItemPositionAdd.
	 */
	String messageType = "-1";
	
	
	/**
	 * Teacher search criteria. The search box and the three picker spinners fill them, and
	 * requestReciverTeacher reads them.
	 */
	String teacherName = "";
	String xkID = "";
	String bmID = "";
	String gradeID = "";
	/**
	 * Counters for the three condition requests made by requestConditionChooseTeacher, which share
	 * one callback. responseCount counts non-null lists, responseNullCount counts null replies,
	 * and the 0/1 flags record which lists arrived. reResponseTeacherSearch zeroes them once all
	 * three replies are in.
	 */
	int responseCount = 0;
	int responseNullCount = 0;
	int responseGroup = 0;
	int responseBM = 0;
	int responseXK = 0;
	/**
	 * null until the teacher conditions are first requested. It is set to "" when conditions
	 * arrive or selection restarts, and holds the chosen teachers after save. The compose click
	 * handler branches on these three states.
	 */
	String reciverTeachers = null;
	List<Grade> gradeList = null;
	List<CourseGroup> courseGroupList = null;
	List<Dept> deptList = null;
	
	/**
	 * Lets the check listeners tell a direct change of the select-all box apart from a change made
	 * while keeping select-all in step.
	 */
	boolean isCheckAll = true;
	
	/**
	 * Student search criteria. The grade and class spinners and the name box set them, and
	 * requestReciverStudent reads them.
	 */
	String gradeSID = "";
	String classSID = "";
	String studentName = "";
	/**
	 * Follows the same null, empty and chosen states as reciverTeachers, for student or parent
	 * recipients.
	 */
	String reciverStudents = null;
	
	/**
	 * Holds the intent's channelId. "1" means the activity opened straight onto one message, so
	 * back must load the list first.
	 */
	String channal = "";
	
	ShakeListener mShakeListener = null; // 震动感应监听用于监听震动
	Boolean flag =false;
	/**
	 * True between onResume and onPause.
	 */
	private boolean resumed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	/**
	 * Reads the user ID, sets up shake sensing, rewrites the stored push marker and inflates every
	 * screen. It then shows either a single message or the list.
	 */
	public void init() {
		inmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		SharedPreferences sp=super.getSharedPreferences("loginStatus", MODE_PRIVATE);
		// Empty when no AdminID is stored. This value is sent as the user ID in every request
		// below.
		userId = sp.getString("AdminID", "");	//加载处理用户ID
		Alert.floor="F2-";
		shake = new Shake(this);	//新建摇一摇功能的
		//监听震动传感器
		mShakeListener = new ShakeListener(this);   
		mShakeListener
				.setOnShakeListener(this);
		// 记录
		SharedPreferences pushPrefs = super.getSharedPreferences(
				"pushExtra", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pushPrefs.edit();
		// The pushMessage entry is written back as "00" whenever the read gives a non-null value,
		// and the edit is committed synchronously.
		String pushNotice = pushPrefs.getString("pushMessage", "00");
		if (pushNotice != null) {
			editor.putString("pushMessage", "00");
		}
		editor.commit();
		
		LayoutInflater inflater = getLayoutInflater();	
		viewMessageList = inflater.inflate(R.layout.black_activity_message, null);
		viewMessageContent = inflater.inflate(R.layout.black_activity_message_content, null);
		viewMessageAdd = inflater.inflate(R.layout.black_activity_message_add, null);
		viewChooseStudent = inflater.inflate(R.layout.black_activity_choose_student, null);
		viewChooseTeacher = inflater.inflate(R.layout.black_activity_choose_teacher, null);
		
		// The screen classes get this activity through static fields, set here before any of their
		// show methods run below.
		ChengYuSCVMessageList.activity = this;
		ChengYuSCVMessageContent.activity = this;
		ChengYuSCVMessageAdd.activity = this;
		ChengYuSCVMessageRecivers.activity = this;
		
		try {
			channal = getIntent().getStringExtra("channelId");
			// Opened for one specific message: the shared helper's status is set to unread (0) and
			// the content is requested directly, skipping the list.
			if ("1".equals(channal)) {
				SpinnerAndListViewUtil.messageStatusInt = 0;
				String messageID = getIntent().getStringExtra("messageID");
				String messageType = getIntent().getStringExtra("messageType");
				requestMessageContent(messageID, messageType, "getMessageContent");
			} else {
				SpinnerAndListViewUtil.messageStatusInt = messageStatusInt;//与列表的状态一致，否则沿用上次"我发送的"
				showMessageList();
			}
		} catch (Exception e) {}
		
	}
	
	/**
	 * Resets the more-loading flag and requests the list for the current page and filters. It then
	 * shows the list view, sets the list state and reattaches its listeners. The rows arrive later
	 * in getMessageList.
	 */
	public void showMessageList(){
		isShowMore = false;
		requestMessageList(SMESSAGELIST, false);
		ChengYuSCVMessageList.showMessageList(viewMessageList);
		btnBackStatus = BACK_MESSAGE_LIST;
		setListenerViewMessageList();
	}
	
	/**
	 * btnInView is one of the BACK_ constants, normally btnBackStatus. From the list, back opens
	 * MainMenuActivity and finishes this activity.
	 */
	public void btnBackListenerEvent(int btnInView){
		switch(btnInView){
		case BACK_MESSAGE_LIST:
			Intent intent = new Intent(this,MainMenuActivity.class);
			startActivity(intent);
			finish();
			break;
		case BACK_MESSAGE_CONTENT:
			// After opening on one message the list was never loaded, so it is loaded now. channal
			// is cleared so a later back from content takes the refresh branch.
			if ("1".equals(channal)) {
				showMessageList();
				channal = "";
			} else { //当在消息内容页面点击返回时，执行更多项的刷新
				ChengYuSCVMessageList.setListFootView();
				isShowMore = false;
				// Reloads every page loaded so far in one request (see requestMessageList), so
				// read states update without losing scroll depth.
				requestMessageList("getMessageListAfterRead", true);
			}
			break;
		case BACK_MESSAGE_ADD:
			ChengYuSCVMessageList.showMessageList(viewMessageList);
			btnBackStatus = BACK_MESSAGE_LIST;
			// This class makes no web request here; the helper gets the rows already in list
			// together with the current paging values.
			SpinnerAndListViewUtil.refreshMessageListAddBack(list,
					ChengYuSCVMessageList.lvMessageList,
					ChengYuSCVMessageList.viewMoreFoot,
					ChengYuSCVMessageList.viewNoMoreFoot,
					pageIndex,pageSize);
			break;
		case BACK_RECIVER_TEACHER:
			ChengYuSCVMessageAdd.showMessageAdd(viewMessageAdd);
			btnBackStatus = BACK_MESSAGE_ADD;
			// An empty selection sets the compose label back to asking for recipients; otherwise
			// the label offers to view the chosen ones.
			if ("".equals(reciverTeachers)) {
				ChengYuSCVMessageAdd.tvChooseRecivers.setText(CHOOSERECIVER);
			} else {
				ChengYuSCVMessageAdd.tvChooseRecivers.setText(NOCHOOSERECIVER);
			}
			break;
		case BACK_RECIVER_STUDENT:
			ChengYuSCVMessageAdd.showMessageAdd(viewMessageAdd);
			btnBackStatus = BACK_MESSAGE_ADD;
			if ("".equals(reciverStudents)) {
				ChengYuSCVMessageAdd.tvChooseRecivers.setText(CHOOSERECIVER);
			} else {
				ChengYuSCVMessageAdd.tvChooseRecivers.setText(NOCHOOSERECIVER);
			}
			break;
		}
	}
	
	/** 设置Item里的监听,用来监听进入消息详情的 */
	public void setListenerViewMessageList() {
		/** 动态显示留言类型的下拉菜单 */
		SpinnerAndListViewUtil.showSpinner(ChengYuSCVMessageList.spMessageType, itemsForSpMessageTypeList, "请选择留言类型", this, messageTypeStrs);
		ChengYuSCVMessageList.spMessageType.setOnItemSelectedListener(spMessageTypeListener);
		// All five list buttons share btnMessageListListener, which tells them apart by comparing
		// the clicked view.
		ChengYuSCVMessageList.btnAll.setOnClickListener(btnMessageListListener);
		ChengYuSCVMessageList.btnRead.setOnClickListener(btnMessageListListener);
		ChengYuSCVMessageList.btnNRead.setOnClickListener(btnMessageListListener);
		ChengYuSCVMessageList.btnAdd.setOnClickListener(btnMessageListListener);
		ChengYuSCVMessageList.my_send.setOnClickListener(btnMessageListListener);
		ChengYuSCVMessageList.lvMessageList.setOnScrollListener(listViewScrollListener);
		ChengYuSCVMessageList.lvMessageList.setOnItemClickListener(listViewItemClickListener);
	}
	/** 设置添加留言的各种监听 */
	public void setListenerViewMessageAdd() {
		ChengYuSCVMessageAdd.btnBack.setOnClickListener(btnMessageAddListener);
		ChengYuSCVMessageAdd.btnSave.setOnClickListener(btnMessageAddListener);
		ChengYuSCVMessageAdd.tvChooseRecivers.setOnClickListener(btnMessageAddListener);
		// The compose spinner uses the four types without prompt rows, so its positions are the
		// type codes.
		SpinnerAndListViewUtil.showSpinner(ChengYuSCVMessageAdd.spMessageType, itemsForSpMessageTypeList, "请选择留言类型!", this, messageTypeForAddStrs);
		// Carries the list's type filter into compose. List positions -1 to 2 (never picked,
		// prompt, all, public) preselect public with the send-to-everyone label. Higher positions
		// map down by 2: list position 4, 学生信息, selects compose position 2.
		if (spItemPositionInt <= 2) {
			ChengYuSCVMessageAdd.spMessageType.setSelection(0);
			ChengYuSCVMessageAdd.tvChooseRecivers.setText(ALLRECIVER);
		} else {
			ChengYuSCVMessageAdd.spMessageType.setSelection(spItemPositionInt - 2);
			ChengYuSCVMessageAdd.tvChooseRecivers.setText(CHOOSERECIVER);
			ChengYuSCVMessageAdd.tvChooseRecivers.setEnabled(true);
		}
		// spMessageAddListener keeps spItemPositionAdd and the recipient label in step with this
		// spinner.
		ChengYuSCVMessageAdd.spMessageType.setOnItemSelectedListener(spMessageAddListener);
	}
	/** 设置选择教师的监听 */
	public void setListenerViewMessageReciver() {
		// The teacher and student pickers share the button fields of ChengYuSCVMessageRecivers, so
		// each picker reattaches its own listener set when it is shown.
		ChengYuSCVMessageRecivers.btnBack.setOnClickListener(btnMessageReciversListener);
		ChengYuSCVMessageRecivers.btnSave.setOnClickListener(btnMessageReciversListener);
		ChengYuSCVMessageRecivers.btnSearch.setOnClickListener(btnMessageReciversListener);
		
		ChengYuSCVMessageRecivers.spGrade.setOnItemSelectedListener(spMessageReciverTeacher);
		// Puts the grade spinner back on its first row, without animation.
		ChengYuSCVMessageRecivers.spGrade.setSelection(0, false);
		ChengYuSCVMessageRecivers.spCourse.setOnItemSelectedListener(spMessageReciverTeacher);
		ChengYuSCVMessageRecivers.spDepa.setOnItemSelectedListener(spMessageReciverTeacher);
		// btnBottom can be null, so it is checked before a listener is attached.
		if(ChengYuSCVMessageRecivers.btnBottom != null){
			ChengYuSCVMessageRecivers.btnBottom.setOnClickListener(btnMessageReciversListener);
		}
	}
	/** 设置选择学生的监听 */
	public void setListenerViewMessageReciverStudent() {
			ChengYuSCVMessageRecivers.btnBack.setOnClickListener(btnMessageReciverStudent);
			ChengYuSCVMessageRecivers.btnSave.setOnClickListener(btnMessageReciverStudent);
			ChengYuSCVMessageRecivers.btnSearch.setOnClickListener(btnMessageReciverStudent);
			
			ChengYuSCVMessageRecivers.spSGrade.setOnItemSelectedListener(spMessageReciverStudent);
			ChengYuSCVMessageRecivers.spSClass.setOnItemSelectedListener(spMessageReciverStudent);
			if(ChengYuSCVMessageRecivers.btnBottom != null){
				ChengYuSCVMessageRecivers.btnBottom.setOnClickListener(btnMessageReciverStudent);
			}
	}
	/**
	 * 调用获取留言信息对象集合的方法
	 * @param callBackMethodName	回调方法的名字
	 * @param isReadBack			是否是从消息内容转回来
	 */
	public void requestMessageList(String callBackMethodName, boolean isReadBack) {
		// Status 3 lists messages this user sent, using GetMessageSendData. Other statuses query
		// received messages with the status filter and the device and data-version fields.
		if (messageStatusInt == 3) {
			Map<String, Object> map = new HashMap<>();
			map.put("userID", userId);
			// When coming back from a message, all pages loaded so far are fetched as one page.
			// With pageIndex 3 and pageSize 20 this asks for page 1 of size 60, so the list keeps
			// its length.
			if (isReadBack) {
				map.put("pageIndex", 1);
				map.put("pageSize", pageIndex * pageSize);
			} else {
				map.put("pageIndex", pageIndex);
				map.put("pageSize", pageSize);
			}
			map.put("messageType", messageTypeStr);
			map.put("schoolID", Commons.getSchoolID(this));
			requestWebservice(map, R.string.webservice_method_name_GetMessageSendData
					,true, callBackMethodName);
		} else {
			Map<String, Object> map = new HashMap<>();
			map.put("userID", userId);
			map.put("messageType", messageTypeStr);
			map.put("messageStatus", messageStatusInt);
			map.put("t_message_list", ChengYuCheckUpgrade.productID("t_message_list"));
			map.put("versionID", Pull.product().getVERSIONID());	//数据版本号
			map.put("h_message_list", null);	//表的头信息
			if (isReadBack) {
				map.put("pageIndex", 1);
				map.put("PageSize", pageIndex * pageSize);
			} else {
				map.put("pageIndex", pageIndex);
				map.put("PageSize", pageSize);
			}
			map.put("usertype",1);
			Commons.schoolParagraph(getApplicationContext(), map);
			requestWebservice(map, R.string.webservice_method_name_GetMessageReciverData
					,true, callBackMethodName);
		}
	}
	/**
	 * 调用获取留言信息内容的方法
	 * @param messageIdStr	留言ID
	 * @param messageTypeStr	留言类型
	 * @param callBackMethodName	回调方法的名字
	 */
	public void requestMessageContent(String messageIdStr, String messageTypeStr,
			String callBackMethodName) {
		// The reply goes to callBackMethodName, which is getMessageContent at both call sites in
		// this class.
		Map<String, Object> params = new HashMap<>();
		params.put("messageID", messageIdStr);
		params.put("messageType", messageTypeStr);
		params.put("userID", userId);
		params.put("userType", "1");
		params.put("t_message_info", ChengYuCheckUpgrade.productID("t_message_info"));	//设备标识信息提交
		params.put("versionID", Pull.product().getVERSIONID());	//数据版本号	
		requestWebservice(params, R.string.webservice_method_name_GetMessageBy, true, callBackMethodName);
	}
	/**
	 * 调用获取教师可查询的条件并查询结果的方法,为Webservice异步，所以三个方法合为一个方法
	 */
	public void requestConditionChooseTeacher() {
		// One map serves all three requests, and all three share the callback
		// getConditionChooseTeacher. That callback tells the lists apart by element type and
		// counts the replies. The click handler calls startProgress before this method, and the
		// callback calls endProgress once all three have answered.
		Map<String, Object> map = new HashMap<>();
		Commons.schoolParagraph(getApplicationContext(), map);
		requestWebserviceNoAutoProgress(map, R.string.webservice_method_name_GetGradeList,
				true,"getConditionChooseTeacher");
		requestWebserviceNoAutoProgress(map, R.string.webservice_method_name_GetDeptXK,
				true, "getConditionChooseTeacher");
		requestWebserviceNoAutoProgress(map, R.string.webservice_method_name_GetDeptBM,
				true, "getConditionChooseTeacher");
	}
	/**
	 * 调用获取学生可查询的条件并查询结果的方法,为Webservice异步
	 */
	public void requestConditionChooseStudentGrade() {
		// The grade list comes back to getConditionChooseStudent. That method also handles the
		// class list from requestConditionChooseStudentClass.
		Map<String, Object> map = new HashMap<>();
		map.put("userId", userId);
		Commons.schoolParagraph(getApplicationContext(), map);
		requestWebservice(map, R.string.webservice_method_name_GetGradeList,
				true, "getConditionChooseStudent");
		Log.e("==ERROR==", "获取年级信息的请求");
	}
	/**
	 * 在学生选择年级之后，再次请求学生班级信息
	 * @param gradeID	年级ID
	 */
	public void requestConditionChooseStudentClass(String gradeID) {
		// Called when a grade other than the prompt row is picked. getConditionChooseStudent fills
		// the class spinner from the reply and enables it.
		Map<String, Object> map = new HashMap<>();
		map.put("gradeID", gradeID);
		map.put("userID", userId);
		Commons.schoolParagraph(getApplicationContext(), map);
		requestWebservice(map, R.string.webservice_method_name_GetClassData,
				true, "getConditionChooseStudent");
	}
	/**
	 * 调用查询教师结果的方法
	 */
	public void requestReciverTeacher() {
		// All four criteria are sent, even empty ones. btnMessageReciversListener calls this only
		// after isCanSearchTeacher accepts them.
		Map<String, Object> map = new HashMap<>();
		map.put("teacherName", teacherName);
		map.put("xkID", xkID);
		map.put("bmID", bmID);
		map.put("gradeID", gradeID);
		Commons.schoolParagraph(getApplicationContext(), map);
		requestWebservice(map, R.string.webservice_method_name_GetTeacherDataBy, true,
				"getReciverTeacher");
	}
	/**
	 * 调用查询学生结果的方法
	 */
	public void requestReciverStudent() {
		Map<String, Object> map = new HashMap<>();
		map.put("studentName", studentName);
		map.put("classID", classSID);
		map.put("gradeID", gradeSID);
		Commons.schoolParagraph(getApplicationContext(), map);
		requestWebservice(map, R.string.webservice_method_name_GetStudentDataBy, true,
				"getReciverStudent");
	}
	/**
	 * 调用发布留言方法
	 */
	public void requestSendMessage() {
		// Title and content were already trimmed on save, and messageType and reciverId come from
		// the compose form. The reply goes to getMessageSend.
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		params.put("title", messageTitle.trim());
		params.put("content", messageContent.trim());
		params.put("messageType", messageType);
		params.put("reciverID", reciverId);
		params.put("usertype", 1);
		params.put("t_message_send", ChengYuCheckUpgrade.productID("t_message_send"));	//设备标识信息提交
		params.put("versionID", Pull.product().getVERSIONID());	//数据版本号	
		params.put("h_message_send", null);	//表的头信息
		Commons.schoolParagraph(getApplicationContext(), params);
		requestWebservice(params, R.string.webservice_method_name_MessageSend, true,
				"getMessageSend");
	}
	/** 接收到所获取的集合,刷新留言列表,在此将集合进行筛选，应用到List中 */
	public void getMessageList(Object result) {
		// After a successful send, btnBackStatus is still BACK_MESSAGE_ADD. This callback
		// therefore returns to the list, ends the progress started in getMessageSend and confirms
		// the send.
		if (btnBackStatus == BACK_MESSAGE_ADD) {
			ChengYuSCVMessageList.showMessageList(viewMessageList);
			ChengYuSCVMessageList.llayoutView.setVisibility(View.VISIBLE);
			endProgress();
			Toast.makeText(getApplicationContext(), "发布留言成功！", Toast.LENGTH_SHORT).show();
			btnBackStatus = BACK_MESSAGE_LIST;
		}
		// A null result means no rows: a toast shows, llayoutView is hidden, and the helper gets a
		// null list with the empty flag set to true.
		if (result == null) {
			Toast.makeText(getApplicationContext(), "没有更多信息", Toast.LENGTH_SHORT).show();
			ChengYuSCVMessageList.llayoutView.setVisibility(View.GONE);
			SpinnerAndListViewUtil.showMessageListListView(list,
					ChengYuSCVMessageList.lvMessageList, null,
					this, true, ChengYuSCVMessageList.viewMoreFoot,
					ChengYuSCVMessageList.viewNoMoreFoot, pageIndex, pageSize);
		} else {
			ChengYuSCVMessageList.llayoutView.setVisibility(View.VISIBLE);
			// This cast checks only the List type; element types are checked wherever items are
			// read.
			resultList = (List<MessageReceiveOrSend>) result;
			SpinnerAndListViewUtil.showMessageListListView(list,
					ChengYuSCVMessageList.lvMessageList, resultList,
					this, false, ChengYuSCVMessageList.viewMoreFoot,
					ChengYuSCVMessageList.viewNoMoreFoot, pageIndex, pageSize);
		}
	}
	/**
	 * 刷新list列表
	 * @param result
	 */
	public void refreshMessageList(Object result) {
		// A null page while scrolling only changes the footer and keeps the rows. Both footers are
		// removed before the no-more footer is added, so no footer ends up attached twice.
		if (result == null) {
			if (isShowMore) {
				ChengYuSCVMessageList.lvMessageList.removeFooterView(ChengYuSCVMessageList.viewMoreFoot);
				ChengYuSCVMessageList.lvMessageList.removeFooterView(ChengYuSCVMessageList.viewNoMoreFoot);
				ChengYuSCVMessageList.lvMessageList.addFooterView(ChengYuSCVMessageList.viewNoMoreFoot);
			} else {
				// A null result for a fresh load hides llayoutView and passes the empty flag to
				// the helper.
				Toast.makeText(getApplicationContext(), "没有更多信息", Toast.LENGTH_SHORT).show();
				ChengYuSCVMessageList.llayoutView.setVisibility(View.GONE);
				SpinnerAndListViewUtil.refreshMessageListListView(list,
						ChengYuSCVMessageList.lvMessageList, null,
						this, true, ChengYuSCVMessageList.viewMoreFoot,
						ChengYuSCVMessageList.viewNoMoreFoot, pageIndex, pageSize, false);
			}
		} else {
			resultList = (List<MessageReceiveOrSend>) result;
			ChengYuSCVMessageList.llayoutView.setVisibility(View.VISIBLE);
			SpinnerAndListViewUtil.refreshMessageListListView(list,
					ChengYuSCVMessageList.lvMessageList, resultList,
					this, false, ChengYuSCVMessageList.viewMoreFoot,
					ChengYuSCVMessageList.viewNoMoreFoot, pageIndex, pageSize, false);
		}
	}
	/** 从消息内容返回的更多刷新 */
	public void getMessageListAfterRead(Object result) {
		
		// Reply to the reload that btnBackListenerEvent makes after a message was viewed. Both
		// branches switch back to the list view and state. Only the non-null branch passes true as
		// the last argument of refreshMessageListListView.
		if (result == null) {
			ChengYuSCVMessageList.showMessageList(viewMessageList);
			Toast.makeText(getApplicationContext(), "没有更多信息", Toast.LENGTH_SHORT).show();
			ChengYuSCVMessageList.llayoutView.setVisibility(View.GONE);
			btnBackStatus = BACK_MESSAGE_LIST;
			SpinnerAndListViewUtil.showMessageListListView(list,
					ChengYuSCVMessageList.lvMessageList, null,
					this, true, ChengYuSCVMessageList.viewMoreFoot,
					ChengYuSCVMessageList.viewNoMoreFoot, pageIndex, pageSize);
		} else {
			resultList = (List<MessageReceiveOrSend>) result;
			ChengYuSCVMessageList.showMessageList(viewMessageList);
			ChengYuSCVMessageList.llayoutView.setVisibility(View.VISIBLE);
			btnBackStatus = BACK_MESSAGE_LIST;
			SpinnerAndListViewUtil.refreshMessageListListView(list,
					ChengYuSCVMessageList.lvMessageList, resultList,
					this, false, ChengYuSCVMessageList.viewMoreFoot,
					ChengYuSCVMessageList.viewNoMoreFoot, pageIndex, pageSize, true);
		}
	}
	/** 展示消息内容 */
	public void getMessageContent(Object result) {
		// Shows the content view before filling it, and sets the back state so that back goes
		// through the BACK_MESSAGE_CONTENT branch.
		MessageBy mgContent = (MessageBy) result;
		ChengYuSCVMessageContent.showMessageContent(viewMessageContent);
		btnBackStatus = BACK_MESSAGE_CONTENT;
		SpinnerAndListViewUtil.showContent(mgContent,ChengYuSCVMessageContent.tvMessageTitle,
				ChengYuSCVMessageContent.tvMessageInfo,ChengYuSCVMessageContent.tvContent,
				getApplicationContext());
		ChengYuSCVMessageContent.btnBack.setOnClickListener(btnMessageConListener);
	}
	/** 从网络上接收教师能够选择的条件 */
	public void getConditionChooseTeacher(Object result) {
		// Each of the three replies marks the teacher selection as restarted.
		reciverTeachers = "";
		if (result == null) {
			// A null reply still counts toward the three replies awaited.
			responseNullCount++;
		} else {
			List resultList = (List) result;
			btnBackStatus = BACK_RECIVER_TEACHER;
			/** 判断所接收到集合里的每一项是什么类型，操作大致都一样 */
			if (resultList.get(0) instanceof Grade) {
				// The type of the first element tells which request this reply answers, so this
				// branch needs a non-empty list.
				responseGroup = 1;
				responseCount++;
				gradeList = (List<Grade>) result;
			}
			if (resultList.get(0) instanceof CourseGroup) {
				responseXK = 1;
				responseCount++;
				courseGroupList = (List<CourseGroup>) result;
			}
			if (resultList.get(0) instanceof Dept) {
				responseBM = 1;
				responseCount++;
				deptList = (List<Dept>) result;
			}
		}
		// Example: the grade and department lists arrive and the subject request returns null.
		// Then responseCount is 2 and responseNullCount is 1, so the second branch shows the
		// picker with the subject spinner hidden. Before the third reply, neither branch runs.
		if (responseCount == 3) { /** 当三个网络请求都有内容 */
			endProgress();
			ChengYuSCVMessageRecivers.showChooseTeachers(viewChooseTeacher);
			SpinnerAndListViewUtil.showSpinnerWithMap(ChengYuSCVMessageRecivers.spGrade, gradeList, "选择年级", "通过年级查询，可不选择", this);
			SpinnerAndListViewUtil.showSpinnerWithMap(ChengYuSCVMessageRecivers.spCourse, courseGroupList, "选择学科组", "通过学科组查询，可不选择", this);
			SpinnerAndListViewUtil.showSpinnerWithMap(ChengYuSCVMessageRecivers.spDepa, deptList, "选择部门", "通过部门查询，可不选择", this);
			setListenerViewMessageReciver();
			/** 重置查询教师部分的所有标识 */
			reResponseTeacherSearch();
		} else if ((responseCount + responseNullCount) == 3) {
			/** 当三个网络请求其中有为空的 */
			endProgress();
			ChengYuSCVMessageRecivers.showChooseTeachers(viewChooseTeacher);
			if (responseGroup == 1) {
				SpinnerAndListViewUtil.showSpinnerWithMap(ChengYuSCVMessageRecivers.spGrade, gradeList, "选择年级", "通过年级查询，可不选择", this);
			} else {
				ChengYuSCVMessageRecivers.spGrade.setVisibility(View.GONE);
			}
			if (responseXK == 1) {
				SpinnerAndListViewUtil.showSpinnerWithMap(ChengYuSCVMessageRecivers.spCourse, courseGroupList, "选择学科组", "通过学科组查询，可不选择", this);
			} else {
				ChengYuSCVMessageRecivers.spCourse.setVisibility(View.GONE);
			}
			if (responseBM == 1) {
				SpinnerAndListViewUtil.showSpinnerWithMap(ChengYuSCVMessageRecivers.spDepa, deptList, "选择部门", "通过部门查询，可不选择", this);
			} else {
				ChengYuSCVMessageRecivers.spDepa.setVisibility(View.GONE);
			}
			setListenerViewMessageReciver();
			/** 重置查询教师部分的所有标识 */
			reResponseTeacherSearch();
		}
		
	}
	/** 接收到学生的选择条件 */
	public void getConditionChooseStudent(Object result) {
		Log.e("响应", "响应");
		// Marks the student selection as restarted for the compose handler.
		reciverStudents = "";
		if (result != null) {
			List resultList = (List) result;
			/** 显示学生的选择条件页面 */
			ChengYuSCVMessageRecivers.showChooseStudents(viewChooseStudent, spItemPositionAdd);
			// Every non-null reply, grade or class, shows the student picker again for
			// spItemPositionAdd and rebuilds the class spinner first. Then the spinner that
			// matches the element type is filled.
			btnBackStatus = BACK_RECIVER_STUDENT;
			/** 动态创建spSClass，如果value为空，则不可选择 */
			SpinnerAndListViewUtil.showSpClassModelFirst(ChengYuSCVMessageRecivers.spSClass, this);
			/** 判断所接收到集合里的每一项是什么类型，操作大致都一样 */
			if (resultList.get(0) instanceof Grade) {
				SpinnerAndListViewUtil.showSpinnerWithMap(ChengYuSCVMessageRecivers.spSGrade, (List<Grade>) result, "选择年级", "通过年级查询，可不选择", this);
			}
			if (resultList.get(0) instanceof ClassModel) {
				/** 使通过班级查询这个选择器变为可选择 */
				ChengYuSCVMessageRecivers.spSClass.setEnabled(true);
				SpinnerAndListViewUtil.showSpinnerWithMap(ChengYuSCVMessageRecivers.spSClass, (List<ClassModel>) result, "选择班级", "通过班级查询", this);
			}
			// Listeners are reattached after each reply because the picker has just been shown
			// again.
			setListenerViewMessageReciverStudent();
		}
	}
	/** 从网络上接收到教师查询结果结果,展示到TableLayout上,判断要不要为空 */
	public void getReciverTeacher(Object result) {
		// Draws the teacher results as check boxes with checkMessageReciverTeacher attached, or
		// shows the no-teacher notice.
		SpinnerAndListViewUtil.showReciverTeacherTableLayout(result, this,
				"提示", "没有查询到任何教师！", ChengYuSCVMessageRecivers.tlayoutReciversCheckBox
				,checkMessageReciverTeacher);
	}
	/** 从网络上接收到学生的查询结果,展示到TableLayout上,判断要不要为空 */
	public void getReciverStudent(Object result) {
		// Reuses the teacher table helper, but with the student check listener.
		SpinnerAndListViewUtil.showReciverTeacherTableLayout(result, this,
				"提示", "没有查询到任何人！", ChengYuSCVMessageRecivers.tlayoutReciversCheckBox
				,checkMessageReciverStudent);
	}
	/** 从网络上接收到响应 */
	public void getMessageSend(Object result) {
		// Status 1 means the message was sent. The list is then reloaded with every loaded page,
		// and getMessageList leaves compose because btnBackStatus is still BACK_MESSAGE_ADD.
		Stuts stuts = (Stuts) result;
		if (stuts.getStuts() == 1) {
			startProgress();
			isShowMore = false;
			requestMessageList(SMESSAGELIST, true);
		} else {
			Toast.makeText(getApplicationContext(), "留言发布失败！", Toast.LENGTH_SHORT).show();
		}
	}
	/** 重置查询教师部分的所有标识，初始值为0 */
	public void reResponseTeacherSearch() {
		responseCount = 0;
		responseNullCount = 0;
		responseGroup = 0;
		responseXK = 0;
		responseBM = 0;
	}
	
	@Override
	public void response(Object... objs) {}

	@Override
	public void refresh() {}
	
	@Override
	public void back() {}
	
	/**** 点击系统通用返回按钮 *****/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key follows the same state routing as the on-screen back buttons. This
		// method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			btnBackListenerEvent(btnBackStatus);
		}
		return false;
	}
	
	/** 播放震动 */
	public void onShake() {
		/** 检查SDCard */
		if (shake.judgeSDCard() && Alert.shakeFlag == -1) {
			// Setting Alert.shakeFlag to 0 stops further shakes from passing the check above until
			// the flag is -1 again.
			Alert.shakeFlag = 0;
			// The listener stays stopped for the two-second vibration, so no shakes are reported
			// meanwhile.
			mShakeListener.stop();
			shake.startVibrato();
			new Handler().postDelayed(new Runnable() {
				public void run() {
					shake.mVibrator.cancel();
					// Sensing restarts here only if no pause came during the delay; if one did,
					// onResume restarts it.
					if (resumed) {
						mShakeListener.start();
					}
					if(shake.versionNames() && shake.versionName()){
						shake.getHttp();
					}else{
						shake.getHttp();
					}
						
				}
			}, 2000);
		}

	}
	
	/**
	 * 屏幕重启动
	 */
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * 页面统计开始
	 */
	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		// Set only in onPause, so the first onResume does not restart the listener; it is restarted
		// only after a pause stopped it.
		if(flag){
			mShakeListener.start();
		}
		StatService.onPageStart(this, "留言管理页面");
	}
	
	/** 页面暂停 */
	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
		flag = true;
		// Shake sensing stops while the screen is paused. flag lets onResume restart it later.
		mShakeListener.stop();
		StatService.onPageEnd(this, "留言管理页面");
	}
	
	/** 监听留言首页spinner选择留言类型 */
	AdapterView.OnItemSelectedListener spMessageTypeListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
			// Stored even for the prompt row, so compose preselection follows the last pick.
			spItemPositionInt = position;
			/** 当position == 0 时，spinner显示的是提示项，do nothing*/
			if (position != 0) {
				// Position 1 clears the filter to all types. Position 3, 教师信息, gives "1".
				if (position == 1) {
					messageTypeStr = "";
				} else {
					messageTypeStr = (position - 2) + "";
				}
				// A new filter restarts paging at page 1.
				pageIndex = 1;
				ChengYuSCVMessageList.setListFootView();
				isShowMore = false;
				requestMessageList(SMESSAGELIST, false);
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	};
	/** 留言Top按钮的事件 */
	View.OnClickListener btnMessageListListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Compose: the list footer is reset, the form is shown and cleared, and both recipient
			// pickers are reset. Each picker reset has its own try, so an exception in one does
			// not stop the other.
			if (v != null && v == ChengYuSCVMessageList.btnAdd) {
				ChengYuSCVMessageList.setListFootView();
				ChengYuSCVMessageAdd.showMessageAdd(viewMessageAdd);
				btnBackStatus = BACK_MESSAGE_ADD;
				setListenerViewMessageAdd();
				ChengYuSCVMessageAdd.showNewMessageAdd(CHOOSERECIVER);
				try {
					ChengYuSCVMessageRecivers.showNewChooseTeacher();
				} catch (Exception e) {}
				try {
					ChengYuSCVMessageRecivers.showNewChooseStudent();
				} catch (Exception e) {}
			} else {
				/** 如果按钮是未读按钮，就将status设为0,下次刷新时，请求未读的留言 */
				if (v != null && v == ChengYuSCVMessageList.btnNRead) {
					messageStatusInt = 0;
					SpinnerAndListViewUtil.messageStatusInt = 0;
				} else if (v != null && v == ChengYuSCVMessageList.btnRead) {
					messageStatusInt = 1;
					SpinnerAndListViewUtil.messageStatusInt = 1;
				} else if (v != null && v == ChengYuSCVMessageList.btnAll) {
					/** 如果按钮就是全部按钮，就将下次刷新的status设为2,下次刷新时，请求全部的留言 */
					messageStatusInt = 2;
					SpinnerAndListViewUtil.messageStatusInt = 2;
				} else {
					// Of the buttons using this listener, only my_send reaches this branch, and it
					// selects status 3.
					messageStatusInt = 3;
					SpinnerAndListViewUtil.messageStatusInt = 3;
				}
				// A new status restarts paging at page 1 and updates the button states before the
				// reload.
				pageIndex = 1;
				ChengYuSCVMessageList.setBtnStatus(messageStatusInt);
				isShowMore = false;
				requestMessageList(SMESSAGELIST, false);
			}
		}	
	};//btnMessageListListener
	
	/** 监听列表的滚动事件 */
	AbsListView.OnScrollListener listViewScrollListener = new AbsListView.OnScrollListener() {
		// Index of the last visible row, updated on every scroll. With the footer row counted, it
		// can reach list.size().
		int lastViewInt = -1;
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 加载更多
			if (( lastViewInt == list.size())
					&& (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
				// Requests another page only when every page so far was full. With pageSize 20 and
				// 20 rows, page 2 is requested; with 15 rows nothing more is asked.
				if (pageIndex * pageSize <= list.size()) {
					pageIndex = pageIndex + 1;
					isShowMore = true;
					
					requestMessageList(RMESSAGELIST, false);
				}
			}
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Example: 15 as first visible and 6 visible give 20. With 20 rows that equals
			// list.size(), so the footer is in view.
			lastViewInt = firstVisibleItem + visibleItemCount - 1;
		}
	};//listViewScrollListener

	
	
	/** 点击列表中的留言，请求留言内容 */
	AdapterView.OnItemClickListener listViewItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// Position list.size() is the footer row, so clicking it opens nothing.
			if (position != list.size()) {
				// The message ID and type are looked up by position in SpinnerAndListViewUtil, not
				// read from list.
				String messageIdStr  = SpinnerAndListViewUtil.getMessageId(position);
				String messageTypeStr = SpinnerAndListViewUtil.getMessageType(position);
				requestMessageContent(messageIdStr, messageTypeStr, "getMessageContent");
			}
		}
	};
	/** 这个Button是ViewMessageContent中按钮的事件 */
	View.OnClickListener btnMessageConListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null && v == ChengYuSCVMessageContent.btnBack) {
				btnBackListenerEvent(BACK_MESSAGE_CONTENT);
			}
		}
	};//btnMessageConListener
	
	/** 添加留言界面顶部的按钮事件Listener*/
	View.OnClickListener btnMessageAddListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			/** 当选择click后,应该设置hideSoftInput,同时获取用户输入的信息 */
			if (v != null && v == ChengYuSCVMessageAdd.btnBack) {
				btnBackListenerEvent(BACK_MESSAGE_ADD);
			} else if (v != null && v == ChengYuSCVMessageAdd.btnSave) {
				// The keyboard is hidden before the fields are read.
				inmanager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				messageTitle = ChengYuSCVMessageAdd.etMessageTitle.getText().toString().trim();
				messageContent = ChengYuSCVMessageAdd.etMessageContent.getText().toString().trim();
				
				// spItemPositionAdd decides which selection the helper turns into IDs.
				reciverId = SpinnerAndListViewUtil.getReciverIds(reciverId, spItemPositionAdd);
				messageType = spItemPositionAdd + "";
				String statusTextViewReciver = ChengYuSCVMessageAdd.tvChooseRecivers.getText().toString();
				// requestSendMessage runs only when the helper accepts the title, content, label
				// text and type.
				boolean isCanSendMessage = SpinnerAndListViewUtil.isCanSendMessage(messageTitle
						,messageContent,statusTextViewReciver,ChengYuMessageActivity.this,spItemPositionAdd,CHOOSERECIVER);
				if (isCanSendMessage) {
					requestSendMessage();
				}
				SpinnerAndListViewUtil.closeBoard(ChengYuMessageActivity.this);
			} else if (v != null && v == ChengYuSCVMessageAdd.tvChooseRecivers){
				/** 选择学生需要在选择完spinner之后选择 */
				if (spItemPositionAdd == 0) {
					// Type 0 is public and goes to everyone, so no picker opens.
					Toast.makeText(getApplicationContext(), "公共信息，发给所有人!", Toast.LENGTH_SHORT).show();
				} else if (spItemPositionAdd == 1) {
					
					if (ChengYuSCVMessageAdd.tvChooseRecivers.getText().toString().equals(CHOOSERECIVER)) {
						/** 需要重新请求条件的时候 */
						if (reciverTeachers == null || SpinnerAndListViewUtil.isContentViewRTeacher()) {
							// Conditions are requested when none were ever fetched (null) or when
							// the helper reports the teacher picker content. When they arrive,
							// getConditionChooseTeacher shows the picker.
							startProgress();
							requestConditionChooseTeacher();
						}
						// If the selection is already empty, the existing picker opens again
						// without a request and with select-all cleared.
						if (reciverTeachers == "" && !SpinnerAndListViewUtil.isContentViewRTeacher()){
							SpinnerAndListViewUtil.showViewRecivers(reciverTeachers, spItemPositionAdd, viewChooseTeacher, ChengYuMessageActivity.this);
							if(ChengYuSCVMessageRecivers.checkAll != null && ChengYuSCVMessageRecivers.checkAll.isChecked()){  
								ChengYuSCVMessageRecivers.checkAll.setChecked(false);	//如果是从“查看收件人”的信息列表中跳转过来的话，应该将全选状态设置为false
							}   
						} 
						// Whichever branch ran, the teacher selection restarts as empty.
						reciverTeachers = "";
					}  
					// Once recipients are chosen the label reads NOCHOOSERECIVER, and a click
					// shows a dialog with their names.
					if (ChengYuSCVMessageAdd.tvChooseRecivers.getText().toString().equals(NOCHOOSERECIVER)) {
						SpinnerAndListViewUtil.showReciverNameDialog(ChengYuMessageActivity.this, reciverTeachers, viewChooseTeacher,
								"您选择的收件教师姓名为：", spItemPositionAdd);
					}
				} else{
					if (ChengYuSCVMessageAdd.tvChooseRecivers.getText().toString().equals(CHOOSERECIVER)) {
						/** 需要重新请求条件的时候 */
						if (reciverStudents == null || SpinnerAndListViewUtil.isContentViewRStudent()) {
							// Student and parent types follow the same flow: the grade list is
							// requested and SpinnerAndListViewUtil.flagGradeList is cleared.
							requestConditionChooseStudentGrade();
							SpinnerAndListViewUtil.flagGradeList.clear();
						}
						if (reciverStudents == "" && !SpinnerAndListViewUtil.isContentViewRStudent()){
							SpinnerAndListViewUtil.showViewRecivers(reciverStudents, spItemPositionAdd, viewChooseStudent, ChengYuMessageActivity.this);
							if(ChengYuSCVMessageRecivers.checkAll != null && ChengYuSCVMessageRecivers.checkAll.isChecked()){  
								ChengYuSCVMessageRecivers.checkAll.setChecked(false);	//如果是从“查看收件人”的信息列表中跳转过来的话，应该将全选状态设置为false
							}   
						}
						reciverStudents = "";
					}
					if (ChengYuSCVMessageAdd.tvChooseRecivers.getText().toString().equals(NOCHOOSERECIVER)) {
						String dialogTitle = "您选择的收件家长的学生姓名为：";
						// Type 2 means students; type 3 means parents, who are named through their
						// students.
						if (spItemPositionAdd == 2) {
							dialogTitle = "您选择的收件学生姓名为：";
						}
						SpinnerAndListViewUtil.showReciverNameDialog(ChengYuMessageActivity.this, reciverStudents, viewChooseStudent,
								dialogTitle, spItemPositionAdd);
						
					}
				}
			}
		}
	};//btnMessageAddListener
	
	/** 添加留言界面对留言类型的监听器 */
	AdapterView.OnItemSelectedListener spMessageAddListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
			spItemPositionAdd = position;
			// The public type labels the recipients as everyone. Other types set the label to
			// choose recipients and enable it.
			if (position == 0) {
				ChengYuSCVMessageAdd.tvChooseRecivers.setText(ALLRECIVER);
			} else {
				ChengYuSCVMessageAdd.tvChooseRecivers.setText(CHOOSERECIVER);
				ChengYuSCVMessageAdd.tvChooseRecivers.setEnabled(true);
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};//spMessageAddListener
	
	/** 监听选择教师时的Button点击事件 */
	View.OnClickListener btnMessageReciversListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				Button btnBottom = ChengYuSCVMessageRecivers.btnBottom;
			}
			if (v != null && v == ChengYuSCVMessageRecivers.btnBack) {
				btnBackListenerEvent(BACK_RECIVER_TEACHER);
			}
			if (v != null && v == ChengYuSCVMessageRecivers.btnSave) {
				// The chosen teachers are read from the helper. An empty choice keeps the picker
				// open and shows btnSaveReciverStr.
				reciverTeachers = "";
				reciverTeachers = SpinnerAndListViewUtil.getReciverTeacherStr();
				if ("".equals(reciverTeachers)) {
					ChengYuSCVMessageAdd.tvChooseRecivers.setText(CHOOSERECIVER);
					Toast.makeText(getApplicationContext(), btnSaveReciverStr, Toast.LENGTH_LONG).show();
					return;
				}
				// A non-empty choice returns to compose, with the label set to view the
				// recipients.
				ChengYuSCVMessageAdd.showMessageAdd(viewMessageAdd);
				btnBackStatus = BACK_MESSAGE_ADD;
				ChengYuSCVMessageAdd.tvChooseRecivers.setText(NOCHOOSERECIVER);
			}
			/** 点击查询这个Button后，判断请求不请求数据 */
			if (v != null && v == ChengYuSCVMessageRecivers.btnSearch) {
				teacherName = ChengYuSCVMessageRecivers.etTeacherName.getText().toString().trim();
				// The search runs only if the helper accepts the criteria; otherwise a dialog asks
				// for conditions.
				boolean isCanSearch = SpinnerAndListViewUtil.isCanSearchTeacher(teacherName, gradeID, xkID, bmID);
				if (isCanSearch) {
					requestReciverTeacher();
				} else {
					SpinnerAndListViewUtil.showSimpleDialog(ChengYuMessageActivity.this, "提示"
							, "请选择查询条件！");
				}
			}
				
		}
	};//btnMessageReciversListener
	
	/** 对教师动态产生的checkBox添加的监听 */
	CompoundButton.OnCheckedChangeListener checkMessageReciverTeacher = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
			if (buttonView != null && buttonView == SpinnerAndListViewUtil.getCheckAll() && isCheckAll) {
				/** 监听到的CheckBox是全选的，对其他所有checkBox做处理  */
				Log.e("buttonView", buttonView + "");
				// When isCheckAll is true, a change of the select-all box applies its state to
				// every recipient. Any other box only updates select-all.
				SpinnerAndListViewUtil.checkAllReciver(spItemPositionAdd,isChecked);
			} else {
				// Cleared before checkAllisChecked, so a select-all change caused by that call
				// takes this branch and does not apply select-all to every box again.
				isCheckAll = false;
				SpinnerAndListViewUtil.checkAllisChecked(spItemPositionAdd);
			}
			// Set back to true so the next user change is handled normally.
			isCheckAll = true;
		}
	};//checkMessageReciverTeacher
	
	/** spinner使用的 */
	AdapterView.OnItemSelectedListener spMessageReciverTeacher = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			if (parent != null && parent == ChengYuSCVMessageRecivers.spGrade) {
				// Any change of criterion clears the shown results.
				ChengYuSCVMessageRecivers.tlayoutReciversCheckBox.removeAllViews();
				// The helper maps the spinner position to the ID that requestReciverTeacher sends.
				gradeID = SpinnerAndListViewUtil.getReciverGradeId(ChengYuSCVMessageRecivers.spGrade, position);
			}
			if (parent != null && parent == ChengYuSCVMessageRecivers.spCourse) {
				ChengYuSCVMessageRecivers.tlayoutReciversCheckBox.removeAllViews();
				xkID = SpinnerAndListViewUtil.getReciverCourseId(ChengYuSCVMessageRecivers.spCourse, position);
			}
			if (parent != null && parent == ChengYuSCVMessageRecivers.spDepa) {
				ChengYuSCVMessageRecivers.tlayoutReciversCheckBox.removeAllViews();
				bmID = SpinnerAndListViewUtil.getReciverDeptId(ChengYuSCVMessageRecivers.spDepa, position);
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};//spMessageReciverTeacher
	
	// ====================================
	/** 监听选择学生时的Button点击事件 */
	View.OnClickListener btnMessageReciverStudent = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				Button btnBottom = ChengYuSCVMessageRecivers.btnBottom;
			}
			if (v != null && v == ChengYuSCVMessageRecivers.btnBack) {
				btnBackListenerEvent(BACK_RECIVER_STUDENT);
			}
			if (v != null && v == ChengYuSCVMessageRecivers.btnSave) {
				// The chosen students are read from the helper. An empty choice keeps the picker
				// open and shows btnSaveReciverStr.
				reciverStudents = "";
				reciverStudents = SpinnerAndListViewUtil.getReciverStudentStr();
				if ("".equals(reciverStudents)) {
					ChengYuSCVMessageAdd.tvChooseRecivers.setText(CHOOSERECIVER);
					Toast.makeText(getApplicationContext(), btnSaveReciverStr, Toast.LENGTH_LONG).show();
					return;
				}
				ChengYuSCVMessageAdd.showMessageAdd(viewMessageAdd);
				btnBackStatus = BACK_MESSAGE_ADD;
				ChengYuSCVMessageAdd.tvChooseRecivers.setText(NOCHOOSERECIVER);
			}
			/** 点击查询这个Button后，判断请求不请求数据 */
			if (v != null && v == ChengYuSCVMessageRecivers.btnSearch) {
				studentName = ChengYuSCVMessageRecivers.etStudentName.getText().toString().trim();
				// Unlike the teacher search, the helper gets this activity here, and this branch
				// shows no dialog when it refuses.
				boolean isCanSearch = SpinnerAndListViewUtil.isCanSearchStudent(studentName, gradeSID, classSID, ChengYuMessageActivity.this);
				if (isCanSearch) {
					requestReciverStudent();
				}
			}
		}
	};//btnMessageReciverStudent
	
	/** 对学生动态产生的checkBox添加的监听 */
	CompoundButton.OnCheckedChangeListener checkMessageReciverStudent = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
			if (buttonView != null && buttonView == SpinnerAndListViewUtil.getCheckAll() && isCheckAll) {
				/** 监听到的CheckBox是全选的，对其他所有checkBox做处理 */
				Log.e("buttonView", buttonView + "");
				// Same select-all guard as in checkMessageReciverTeacher.
				SpinnerAndListViewUtil.checkAllReciver(spItemPositionAdd,isChecked);
			} else {
				isCheckAll = false;
				SpinnerAndListViewUtil.checkAllisChecked(spItemPositionAdd);
			}
			isCheckAll = true;
		}
	};//checkMessageReciverStudent
	
	/** spinner使用的 */
	AdapterView.OnItemSelectedListener spMessageReciverStudent = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			if (parent != null && parent == ChengYuSCVMessageRecivers.spSGrade) {
				ChengYuSCVMessageRecivers.tlayoutReciversCheckBox.removeAllViews();
				gradeSID = SpinnerAndListViewUtil.getReciverGradeId(ChengYuSCVMessageRecivers.spSGrade, position);
				// A real grade requests its classes, disables the class spinner until they arrive
				// and clears SpinnerAndListViewUtil.flagList. The prompt row resets the class
				// spinner to its first row and disables it.
				if (position != 0) {
					requestConditionChooseStudentClass(SpinnerAndListViewUtil.getReciverGradeId(ChengYuSCVMessageRecivers.spSGrade, position));
					ChengYuSCVMessageRecivers.spSClass.setEnabled(false);
					SpinnerAndListViewUtil.flagList.clear();
				} else {
					ChengYuSCVMessageRecivers.spSClass.setSelection(0);
					ChengYuSCVMessageRecivers.spSClass.setEnabled(false);
				}
			}
			if (parent != null && parent == ChengYuSCVMessageRecivers.spSClass) {
				ChengYuSCVMessageRecivers.tlayoutReciversCheckBox.removeAllViews();
				// requestReciverStudent reads classSID on the next search.
				classSID = SpinnerAndListViewUtil.getReciverClassId(ChengYuSCVMessageRecivers.spSClass, position);
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};//spMessageReciverStudent
	
	
}//end Activity
