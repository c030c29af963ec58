/*
 * Runs the teacher's message screens inside one activity. onCreate inflates the list, content,
 * compose, teacher-picker and student-picker layouts once, and the code switches between them by
 * passing one to a show method of SCVMessageList, SCVMessageContent, SCVMessageAdd or
 * SCVMessageRecivers. Each request method builds a parameter map and calls requestWebservice with
 * a name string that matches one of the get* or refresh* methods below, and that method draws the
 * answer. btnBackStatus records which screen is showing, so the on-screen back buttons and the
 * hardware back key both go through btnBackListenerEvent. Shake detection is stopped in onPause
 * and restarted in onResume.
 */
package cn.net.prividor.android.home2school.teacher;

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

import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuCheckUpgrade;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.ClassModel;
import cn.net.prividor.android.home2school.entity.CourseGroup;
import cn.net.prividor.android.home2school.entity.Dept;
import cn.net.prividor.android.home2school.entity.Grade;
import cn.net.prividor.android.home2school.entity.MessageBy;
import cn.net.prividor.android.home2school.entity.MessageReceiveOrSend;
import cn.net.prividor.android.home2school.entity.Stuts;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.Shake;
import cn.net.prividor.android.home2school.utils.ShakeListener;
import cn.net.prividor.android.home2school.utils.SpinnerAndListViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * <PRE>
 * 留言
 * </PRE>
 */
public class MessageActivity extends BaseActivity implements ShakeListener.OnShakeListener{
	/**
	 * Used only by the compose screen's save handler to hide the soft keyboard before the message
	 * fields are read.
	 */
	private InputMethodManager inmanager;
	/**
	 * These inflated views, and viewChooseTeacher below, are kept for the life of the activity.
	 * Changing screens passes one of them back to a show method instead of inflating again, so
	 * text typed on a screen can still be there when it is shown again.
	 */
	View viewMessageList,viewMessageContent,viewMessageAdd,viewChooseStudent; 
	View viewChooseTeacher=null;
	/**
	 * The array index is the list spinner position. Position 0 is the prompt and loads nothing, 1
	 * sends an empty type, and 2 to 5 are sent as position minus 2. For example, position 4 sends
	 * "2".
	 */
	String[] messageTypeStrs = {"选择留言类型","全部类型","公共信息","教师信息","学生信息","家长信息"};//留言类型信息显示
	/**
	 * Compose spinner positions 0 to 3 are sent unchanged as messageType. They also choose the
	 * receiver flow: 0 goes to everyone, 1 opens the teacher picker, and 2 and 3 open the student
	 * picker, with 3 using the parents dialog title.
	 */
	String[] messageTypeForAddStrs = {"公共信息","教师信息","学生信息","家长信息"};//留言类型信息显示
	List itemsForSpMessageTypeList=null;
	ArrayAdapter<CharSequence> adapterSpMessageType=null;
	
	/**
	 * Read from the "loginStatus" preferences under AdminID, or empty if that key is absent. It is
	 * sent with the list, content, grade and send requests.
	 */
	String userId=null;
	/**
	 * -1 until the list type spinner reports a selection, and position 0 is stored too.
	 * setListenerViewMessageAdd uses this value to preselect the compose type.
	 */
	int spItemPositionInt=-1;
	String btnSaveReciverStr = "尚未选择联系人！";
	
	/**
	 * The BACK_* values name the screen that is currently shown. They are both the values
	 * btnBackStatus takes and the cases of btnBackListenerEvent.
	 */
	final int BACK_MESSAGE_LIST = 1;
	final int BACK_MESSAGE_CONTENT = 2;
	final int BACK_MESSAGE_ADD = 3;
	final int BACK_RECIVER_TEACHER = 4;
	final int BACK_RECIVER_STUDENT = 5;
	/**
	 * 0 before any screen is shown, which falls to the default case of btnBackListenerEvent and
	 * does nothing.
	 */
	int btnBackStatus = 0;
	
	/**
	 * Empty requests every type. Otherwise it holds the digit string built in
	 * spMessageTypeListener.
	 */
	String messageTypeStr="";
	/**
	 * The list buttons also set 2 for btnAll and 3 for any other button, such as my_send. The
	 * value 3 switches requestMessageList to the sent-message service.
	 */
	int messageStatusInt = 2;//1:已读留言；0：未读
	/**
	 * Counts from 1. A scroll to the end adds one, and a type or status change resets it to 1. A
	 * read-back reload asks for page 1 with pageIndex*pageSize rows, so with pageIndex 3 and
	 * pageSize 20 one call returns 60 rows.
	 */
	int pageIndex= 1;//留言列表分页加载
	int pageSize =20;
	
	/**
	 * These are the names of the refresh and list callback methods. The scroll listener passes
	 * RMESSAGELIST, while the other calls use string literals.
	 */
	final String SMESSAGELIST = "getMessageList";		//留言列表
	final String RMESSAGELIST = "refreshMessageList";	//刷新列表
	/**
	 * Rows of the message list currently shown, handed to SpinnerAndListViewUtil on every redraw.
	 * The scroll and click listeners compare positions with list.size() to find the footer row and
	 * to decide whether another page may exist.
	 */
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	List<MessageReceiveOrSend> resultList = null;
	/**
	 * Set true only by the scroll listener just before it requests the next page.
	 * refreshMessageList reads it to choose between appending the "no more" footer and showing the
	 * empty state.
	 */
	boolean isShowMore = false;//刷新更多留言的时候，用于判断“没有更多信息”
	
	/**
	 * -1 until the compose type spinner reports a selection. The save handler sends it as
	 * messageType and passes it to the receiver helpers.
	 */
	int spItemPositionAdd = -1;
	String reciverID = "";//根据选择，选出不同的reciverID
	//根据选择，发送全部或者给单独的人
	final String CHOOSERECIVER = "选择收件人";
	final String NOCHOOSERECIVER = "查看收件人";
	final String ALLRECIVER = "发给所有人";
	String messageTitle = "";//留言标题
	String messageContent = "";//留言内容
	/**
	 * Replaced before each send by SpinnerAndListViewUtil.getReciverIds, which receives the
	 * previous value and spItemPositionAdd.
	 */
	String reciverId = null;//收件人，null，表示发给学校所有的人
	String messageType = "-1";//留言类型
	
	/**
	 * Teacher search filters. The three ids are set by spMessageReciverTeacher and the name by the
	 * search button, and all four are sent by requestReciverTeacher.
	 */
	String teacherName = "";
	String xkID = "";
	String bmID = "";
	String gradeID = "";
	/**
	 * The three filter requests from requestConditionChooseTeacher answer into
	 * getConditionChooseTeacher in any order. These counters and the 0/1 flags record which ones
	 * came back with data, so the picker is built only once all three have answered.
	 * reResponseTeacherSearch zeroes them all.
	 */
	int responseCount=0;//记录查询班级是否返回了结果
	int responseNullCount=0;//记录查询班级返回了空值的结果
	int responseGroup=0;//年级
	int responseBM=0;//部门
	int responseXK=0;//学科
	/**
	 * Null before the teacher picker is first opened, and "" after it is opened or after a save
	 * that picked no one. Otherwise it holds the string from getReciverTeacherStr. The compose
	 * label and the click handler branch on these three states.
	 */
	String reciverTeachers = null;//查询出来的教师信息接口对象
	//查询并删选，不同的查询，报年级、学科组、部门
	List<Grade> gradeList = null;
	List<CourseGroup> courseGroupList = null;
	List<Dept> deptList = null;
	
	boolean isCheckAll = true;//调用全选和查询条件变化两个方法，同时走了onCheckedChanged方法，在只走一遍就可以,真假判断，在全选方法内执行
	
	//查询学生
	String gradeSID = "";
	String classSID = "";
	String studentName = "";
	/**
	 * Uses the same three states as reciverTeachers (null, "" or a saved string), set by the
	 * student flow.
	 */
	String reciverStudents = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inmanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// 获取当前老师userid
		userId = super.getSharedPreferences("loginStatus", MODE_PRIVATE).getString("AdminID",
				"");
		Alert.floor="F2-";
		// The shake listener is created here. onPause stops it and onResume restarts it.
		shake=new Shake(MessageActivity.this);
		mShakeListener = new ShakeListener(MessageActivity.this);
		mShakeListener.setOnShakeListener(MessageActivity.this);
		// Writes "00" back under pushMessage each time this activity is created. commit() saves
		// the change synchronously.
		SharedPreferences pushExtra = super.getSharedPreferences("pushExtra", MODE_PRIVATE);
		SharedPreferences.Editor edit = pushExtra.edit();
		String pushMessage = pushExtra.getString("pushMessage", "00");
		if (pushMessage!=null) {
			edit.putString("pushMessage", "00");
		}
		edit.commit();
		LayoutInflater inflater = getLayoutInflater();
		// All five layouts are inflated with no parent.
		viewMessageList = inflater.inflate(R.layout.black_activity_message,null);
		viewMessageContent = inflater.inflate(R.layout.black_activity_message_content,null);
		viewMessageAdd = inflater.inflate(R.layout.black_activity_message_add,null);
		viewChooseStudent = inflater.inflate(R.layout.black_activity_choose_student,null);
		viewChooseTeacher  = inflater.inflate(R.layout.black_activity_choose_teacher,null);
		// The helpers receive this activity as a static reference before the first screen is
		// requested below.
		SCVMessageList.activity = this;
		SCVMessageContent.activity = this;
		SCVMessageAdd.activity = this;
		SCVMessageRecivers.activity = this;
		try {
			// channelId "1" opens one message directly, using the messageID and messageType
			// extras, so the list is not loaded until the user goes back from that message. Any
			// other value shows the list.
			channal = getIntent().getStringExtra("channelId");
			if ("1".equals(channal)) {
				SpinnerAndListViewUtil.messageStatusInt = 0;
				String messageID = getIntent().getStringExtra("messageID");
				String messageType = getIntent().getStringExtra("messageType");
				// The local messageType hides the field of the same name, so the field later used
				// for sending is unchanged here.
				requestMessageContent(messageID, messageType, "getMessageContent");
			}else {
				SpinnerAndListViewUtil.messageStatusInt = messageStatusInt;//与列表的状态一致，否则沿用上次"我发送的"
				showMessageList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Sends the request first, then shows the list layout and attaches its listeners. The answer
	 * arrives in getMessageList.
	 */
	public void showMessageList() {
		isShowMore = false;
		// Keeps the current pageIndex. Only the filter listeners reset it to 1.
		requestMessageList("getMessageList", false);
		
		SCVMessageList.showMessageList(viewMessageList);
		btnBackStatus = BACK_MESSAGE_LIST;
		setListenerViewMessageList();//加载Spinner组件监听
	}
	
	/**
	 * 功能描述：公共的点击事件监听
	 * 按钮名称加Cv表示公共的
	 */
	public void btnBackListenerEvent(int btnInView){
		// Takes the code of the screen being left. From the list it goes to the main menu and ends
		// this activity. From content it returns to the list, either freshly loaded (push entry)
		// or by reloading every page already seen. From compose it redraws the list from cached
		// rows without a request. From a picker it returns to the compose screen.
		switch (btnInView) {
		case BACK_MESSAGE_LIST:
			//留言返回按钮
			Intent intent = new Intent(MessageActivity.this, MainMenuActivity.class);
			startActivity(intent);
			finish();
			break;
		case BACK_MESSAGE_CONTENT:
			//返回留言内容界面
			if ("1".equals(channal)) {
				// After leaving a message opened from a push, channal is cleared, so later backs
				// from content take the reload path.
				showMessageList();
				channal = "";
			}else {
				SCVMessageList.setListFootView();//在每次加载之前，先清除页面中的页脚
				isShowMore = false;
				//如果，在查询的状态内直接返回，页面应该更新一下
				requestMessageList("getMessageListAfterRead", true);
			}
			break;
		case BACK_MESSAGE_ADD:
			//留言添加界面
			SCVMessageList.showMessageList(viewMessageList);
			btnBackStatus = BACK_MESSAGE_LIST;
			// No request is made here. The rows already in list and the current paging values are
			// redrawn.
			SpinnerAndListViewUtil.refreshMessageListAddBack(list,
					SCVMessageList.lvMessageList, SCVMessageList.viewMoreFoot,
					SCVMessageList.viewNoMoreFoot, pageIndex, pageSize);//显示刚才已经查询到的数据
			break;
		case BACK_RECIVER_TEACHER:
			//查看教师备选列表
			SCVMessageAdd.showMessageAdd(viewMessageAdd);
			btnBackStatus = BACK_MESSAGE_ADD;
			//判断是否添加内容,若没有添加内容，则显示“选择收件人”，添加，则显示“查看收件人”
			if ("".equals(reciverTeachers)) {
				SCVMessageAdd.tvChooseRecivers.setText(CHOOSERECIVER);
			} else {
				SCVMessageAdd.tvChooseRecivers.setText(NOCHOOSERECIVER);
			}
			break;
		case BACK_RECIVER_STUDENT:
			SCVMessageAdd.showMessageAdd(viewMessageAdd);
			btnBackStatus = BACK_MESSAGE_ADD;
			//判断是否添加内容,若没有添加内容，则显示“选择收件人”，添加，则显示“查看收件人”
			if ("".equals(reciverStudents)) {
				SCVMessageAdd.tvChooseRecivers.setText(CHOOSERECIVER);
			} else {
				SCVMessageAdd.tvChooseRecivers.setText(NOCHOOSERECIVER);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 功能描述：为留言列表加载监听事件
	 */
	public void setListenerViewMessageList(){
		//留言类型选择列表Spinner
		if (SCVMessageList.spMessageType != null) {
			SpinnerAndListViewUtil.showSpinner(SCVMessageList.spMessageType,
					itemsForSpMessageTypeList, "请选择留言类型！", this,
					messageTypeStrs);
			//留言类型选中Listener监听
			SCVMessageList.spMessageType.setOnItemSelectedListener(spMessageTypeListener);
		}
		//留言按钮:全部,已读,未读,新建留言
		SCVMessageList.btnAll.setOnClickListener(btnMessageListListener);
		SCVMessageList.btnRead.setOnClickListener(btnMessageListListener);
		SCVMessageList.btnNRead.setOnClickListener(btnMessageListListener);
		SCVMessageList.btnAdd.setOnClickListener(btnMessageListListener);
		//我发送的监听事件
		SCVMessageList.my_send.setOnClickListener(btnMessageListListener);
		//留言列表滑动加载留言显示更多
		SCVMessageList.lvMessageList.setOnScrollListener(listViewScrollListener);
		//留言列表项内容选择监听
		SCVMessageList.lvMessageList.setOnItemClickListener(listViewItemClickListener);
	}
	/**
	 * 功能描述：为留言添加加载监听事件
	 */
	public void setListenerViewMessageAdd(){
		//返回和保存按钮监听
		SCVMessageAdd.btnBack.setOnClickListener(btnMessageAddListener);
		SCVMessageAdd.btnSave.setOnClickListener(btnMessageAddListener);
		SCVMessageAdd.tvChooseRecivers.setOnClickListener(btnMessageAddListener);//添加收件人
		//留言类型选择列表Spinner
		SpinnerAndListViewUtil.showSpinner(SCVMessageAdd.spMessageType,
					itemsForSpMessageTypeList, "请选择留言类型!", this,
					messageTypeForAddStrs);

		//当spMessageType为全部且未选择选项时，将发送类型设置为公开信息
		if (spItemPositionInt<=2) {
			//进入此条件之后，根据规定，所有已经进入添加留言状态的，无论是选择教师信息或者是学生信息，都应该是所有人
			SCVMessageAdd.spMessageType.setSelection(0);
			SCVMessageAdd.tvChooseRecivers.setText(ALLRECIVER);
		} else {
			SCVMessageAdd.spMessageType.setSelection(spItemPositionInt-2);
			SCVMessageAdd.tvChooseRecivers.setText(CHOOSERECIVER);
			SCVMessageAdd.tvChooseRecivers.setEnabled(true);
		}
		//Spinner监听
		SCVMessageAdd.spMessageType.setOnItemSelectedListener(spMessageAddListener);
	}
	/**
	 * 功能描述：为收件人截面加载监听事件
	 */
	public void setListenerViewMessageReciver(){
		SCVMessageRecivers.btnBack.setOnClickListener(btnMessageReciversListener);//返回按钮
		SCVMessageRecivers.btnSave.setOnClickListener(btnMessageReciversListener);//保存按钮
		//收件人搜索
		SCVMessageRecivers.btnSearch.setOnClickListener(btnMessageReciversListener);//搜索
		//年级搜索
		SCVMessageRecivers.spGrade.setOnItemSelectedListener(spMessageReciverTeacher);
		SCVMessageRecivers.spGrade.setSelection(0,false);
		//学科搜索
		SCVMessageRecivers.spCourse.setOnItemSelectedListener(spMessageReciverTeacher);
		//部门搜索
		SCVMessageRecivers.spDepa.setOnItemSelectedListener(spMessageReciverTeacher);
		//全选
		if (SCVMessageRecivers.btnBottom!=null) {
			SCVMessageRecivers.btnBottom.setOnClickListener(btnMessageReciversListener);
		}
	}
	/**
	 * 功能描述：为收件人截面加载监听事件
	 */
	public void setListenerViewMessageReciverStudent(){
		//返回保存按钮
		SCVMessageRecivers.btnBack.setOnClickListener(btnMessageReciverStudent);
		SCVMessageRecivers.btnSave.setOnClickListener(btnMessageReciverStudent);
		//搜索按钮监听
		SCVMessageRecivers.btnSearch.setOnClickListener(btnMessageReciverStudent);
		//年级搜索
		SCVMessageRecivers.spSGrade.setOnItemSelectedListener(spMessageReciverStudent);
		//班级搜索
		SCVMessageRecivers.spSClass.setOnItemSelectedListener(spMessageReciverStudent);
		//全选按钮
		if (SCVMessageRecivers.btnBottom!=null) {
			SCVMessageRecivers.btnBottom.setOnClickListener(btnMessageReciverStudent);
		}
	}
	
	/**
	 * 功能描述：获取留言列表,并填充至留言列表
	 */
	public void requestMessageList(String callBackMethodName,boolean isReadBack){
		// Status 3 (sent by me) uses the sent-message service with pageSize and schoolID keys.
		// Every other status uses the received-message service with messageStatus, version fields
		// and a PageSize key. With isReadBack and pageIndex 2, page 1 is requested with 40 rows.
		if(messageStatusInt==3){
			
			Map<String, Object> requestData = new HashMap<String, Object>();
			requestData.put("userID", userId);//用户id
			if (isReadBack) {
				requestData.put("pageIndex", 1);//页索引，默认为1
				requestData.put("pageSize", pageIndex * pageSize);
			} else {
				requestData.put("pageIndex", pageIndex);//页索引，默认为1
				requestData.put("pageSize", pageSize);
			}
			requestData.put("messageType", messageTypeStr);//留言类型，公共信息，各类角色信息
			requestData.put("schoolID",Commons.getSchoolID(this));
			requestWebservice(requestData,
					R.string.webservice_method_name_GetMessageSendData, true,callBackMethodName);
		}else{
			Map<String, Object> requestData = new HashMap<String, Object>();
			requestData.put("userID", userId);
			requestData.put("messageType", messageTypeStr);
			requestData.put("messageStatus", messageStatusInt);
			// Product id and version fields are added only on the received-message path, and
			// h_message_list is sent empty.
			requestData.put("t_message_list",  
					ChengYuCheckUpgrade.productID("t_message_list"));
			requestData.put("versionID",Pull.product().getVERSIONID());
			requestData.put("h_message_list", "");
			if (isReadBack) {
				requestData.put("pageIndex", 1);//页索引，默认为1
				requestData.put("PageSize", pageIndex * pageSize);
			} else {
				requestData.put("pageIndex", pageIndex);//页索引，默认为1
				requestData.put("PageSize", pageSize);
			}
			requestData.put("usertype",1);//信息接受者类型
			// Commons.schoolParagraph gets the map before sending, as in the other requests here.
			// The sent-message branch puts schoolID itself instead.
			Commons.schoolParagraph(getApplicationContext(),requestData);
			requestWebservice(requestData, R.string.webservice_method_name_GetMessageReciverData,true,callBackMethodName);
		}
		
	}
	
	/**
	 * 功能描述：一个瞬间获取的到留言信息之后，对其进行加载，然后阅读该留言
	 */
	public void requestMessageContent(String messageIdStr,
			String messageTypeStr, String callBackMethodName) {
		// Called both from the push entry in onCreate and from the list item click. The answer
		// goes to the callback named by the caller.
		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("messageID", messageIdStr);
		requestParams.put("messageType", messageTypeStr);
		requestParams.put("userID", userId); 
		requestParams.put("t_message_info",  
				ChengYuCheckUpgrade.productID("t_message_info"));
		requestParams.put("h_message_info", "");
		requestParams.put("userType", 1);
		requestParams.put("versionID",Pull.product().getVERSIONID());
		requestWebservice(requestParams,
				R.string.webservice_method_name_GetMessageBy, true, callBackMethodName);

	}
	/**
	 * 功能描述：请求选择教师的各项目筛选条件，年级组、学科组和部门
	 */
	public void requestConditionChooseTeacher() {
		// The three requests share one map and one callback. The progress started by the click
		// handler is ended in getConditionChooseTeacher once all three have answered.
		Map<String, Object> requestData = new HashMap<String, Object>();
		Commons.schoolParagraph(getApplicationContext(),requestData);
		requestWebserviceNoAutoProgress(requestData,
				R.string.webservice_method_name_GetGradeList, true,"getConditionChooseTeacher");//年级组
		requestWebserviceNoAutoProgress(requestData,
				R.string.webservice_method_name_GetDeptXK, true,"getConditionChooseTeacher");//学科组
		requestWebserviceNoAutoProgress(requestData,
				R.string.webservice_method_name_GetDeptBM, true,"getConditionChooseTeacher");//部门
	}
	/**
	 * 功能描述：请求选择学生的各项目筛选条件,年级和班级
	 */
	public void requestConditionChooseStudentGrade(){
		// Only the grades are requested here. Classes follow from
		// requestConditionChooseStudentClass when a grade is picked, and both answers go to
		// getConditionChooseStudent.
		Map<String, Object> requestData = new HashMap<String, Object>();
		requestData.put("userId",userId);
		Commons.schoolParagraph(getApplicationContext(),requestData);
		requestWebservice(requestData, R.string.webservice_method_name_GetGradeList, true,"getConditionChooseStudent");//年级组

		Log.e("==ERROR==", "获取年级信息的请求");
	}
	/**
	 * 功能描述：请求班级列表，通过年级ID
	 */
	public void requestConditionChooseStudentClass(String gradeID){
		// The gradeID parameter hides the teacher-filter field of the same name, and that field is
		// not touched.
		Map<String, Object> requestData = new HashMap<String, Object>();
		requestData.put("gradeID",gradeID);
		requestData.put("userID",userId);
		Commons.schoolParagraph(getApplicationContext(),requestData);
		requestWebservice(requestData, R.string.webservice_method_name_GetClassData, true,"getConditionChooseStudent");//班级
	}
	/**
	 * 功能描述：请求收件人信息，教师
	 */
	public void requestReciverTeacher(){
		// Filters the user has not set are sent as empty strings. This runs only after
		// isCanSearchTeacher accepts them.
		Map<String, Object> requestData = new HashMap<String, Object>();
		requestData.put("teacherName",teacherName);
		requestData.put("xkID",xkID);
		requestData.put("bmID",bmID);
		requestData.put("gradeID",gradeID);
		Commons.schoolParagraph(getApplicationContext(),requestData);
		requestWebservice(requestData, R.string.webservice_method_name_GetTeacherDataBy, true,"getReciverTeacher");
	}
	/**
	 * 功能描述：请求收件人信息，学生
	 */
	public void requestReciverStudent(){
		Map<String, Object> requestData = new HashMap<String, Object>();
		requestData.put("studentName",studentName);
		requestData.put("classID",classSID);
		requestData.put("gradeID",gradeSID);
		Commons.schoolParagraph(getApplicationContext(),requestData);
		requestWebservice(requestData, R.string.webservice_method_name_GetStudentDataBy, true,"getReciverStudent");
	}
	
	
	
	/**
	 * 功能描述：发送新留言
	 *
	 */
	public void requestSendMessage(){
		// Sends title and content trimmed, the compose position as messageType, and the reciverId
		// computed in the save handler. The answer goes to getMessageSend.
		Map<String, Object> requestData = new HashMap<String, Object>();
		requestData.put("userId", userId);
		requestData.put("title", messageTitle.trim());
		requestData.put("content", messageContent.trim());
		requestData.put("messageType", messageType);
		requestData.put("reciverID", reciverId);
		requestData.put("usertype",1);
		requestData.put("t_message_send", ChengYuCheckUpgrade.productID("t_message_send"));
		requestData.put("versionID",Pull.product().getVERSIONID());
		requestData.put("h_message_send", "");
		Commons.schoolParagraph(getApplicationContext(),requestData);
		requestWebservice(requestData, R.string.webservice_method_name_MessageSend, true,"getMessageSend");
	}
	/**
	 * Handles first-page loads and the reload after a successful send.
	 */
	public void getMessageList(Object result){
		// After a send, btnBackStatus is still BACK_MESSAGE_ADD. This block switches back to the
		// list, ends the progress started in getMessageSend and reports success.
		if (btnBackStatus==BACK_MESSAGE_ADD) {
			//更新留言列表
			SCVMessageList.showMessageList(viewMessageList);
			SCVMessageList.llayoutView.setVisibility(View.VISIBLE);
			endProgress();
			Toast.makeText(getApplicationContext(), "发布留言成功！", Toast.LENGTH_SHORT).show();
			btnBackStatus = BACK_MESSAGE_LIST;
		}
		// A null answer hides llayoutView and still calls the list helper, with null rows and
		// true, to draw the empty state.
		if (result==null) {
			//没有更多
			Toast.makeText(getApplicationContext(), "没有更多信息", Toast.LENGTH_SHORT).show();
			if (SCVMessageList.llayoutView != null) {
				SCVMessageList.llayoutView.setVisibility(View.GONE);
			}
			SpinnerAndListViewUtil.showMessageListListView(list,SCVMessageList.lvMessageList,
						null, this,true,SCVMessageList.viewMoreFoot,
						SCVMessageList.viewNoMoreFoot,pageIndex,pageSize);
		} else {
			if (SCVMessageList.llayoutView != null) {
				SCVMessageList.llayoutView.setVisibility(View.VISIBLE);
			}
			// Raw cast. The elements are left to the helper to read.
			resultList = (List) result;
			SpinnerAndListViewUtil.showMessageListListView(list, SCVMessageList.lvMessageList,
					resultList, this,false,SCVMessageList.viewMoreFoot,SCVMessageList.viewNoMoreFoot,pageIndex,pageSize);
		}
	}
	/**
	 * Receives scroll-triggered page loads and reloads after a list change.
	 */
	public void refreshMessageList(Object result){
		if (result == null) {
			if (isShowMore) {
				// Both footers are removed before the "no more" footer is added, so the list ends
				// with exactly one footer however many empty pages arrive.
				SCVMessageList.lvMessageList.removeFooterView(SCVMessageList.viewMoreFoot);
				SCVMessageList.lvMessageList.removeFooterView(SCVMessageList.viewNoMoreFoot);
				SCVMessageList.lvMessageList.addFooterView(SCVMessageList.viewNoMoreFoot);
			} else {
				Toast.makeText(getApplicationContext(), "没有更多信息",
						Toast.LENGTH_SHORT).show();
				SCVMessageList.llayoutView.setVisibility(View.GONE);
				SpinnerAndListViewUtil.refreshMessageListListView(
						list,
						SCVMessageList.lvMessageList, null, this,true,
						SCVMessageList.viewMoreFoot,
						SCVMessageList.viewNoMoreFoot, pageIndex, pageSize,false);
			}

		} else {
			resultList = (List) result;
			SCVMessageList.llayoutView.setVisibility(View.VISIBLE);
			SpinnerAndListViewUtil.refreshMessageListListView(list,
					SCVMessageList.lvMessageList, resultList, this,false,
					SCVMessageList.viewMoreFoot, SCVMessageList.viewNoMoreFoot,
					pageIndex, pageSize,false);
		}
	}
	/**
	 * Called when returning from a message opened from the list. Both branches show the list
	 * layout again and set btnBackStatus, because the content screen was showing.
	 */
	public void getMessageListAfterRead(Object result){
		if (result == null) {
			// 显示 没有更多信息
			SCVMessageList.showMessageList(viewMessageList);
			Toast.makeText(getApplicationContext(), "没有更多信息", Toast.LENGTH_SHORT).show();
			if (SCVMessageList.llayoutView != null) {
				SCVMessageList.llayoutView.setVisibility(View.GONE);
			}
			btnBackStatus = BACK_MESSAGE_LIST;
			SpinnerAndListViewUtil.showMessageListListView(list,
					SCVMessageList.lvMessageList, null, this,true,
					SCVMessageList.viewMoreFoot,SCVMessageList.viewNoMoreFoot,pageIndex,pageSize);
		} else {
			resultList = (List) result;
			SCVMessageList.showMessageList(viewMessageList);
			if (SCVMessageList.llayoutView != null) {
				SCVMessageList.llayoutView.setVisibility(View.VISIBLE);
			}
			btnBackStatus = BACK_MESSAGE_LIST;
			SpinnerAndListViewUtil.refreshMessageListListView(list,
					SCVMessageList.lvMessageList, resultList, this,false,
					SCVMessageList.viewMoreFoot, SCVMessageList.viewNoMoreFoot,
					pageIndex, pageSize,true);
		}
	}
	/**
	 * The answer is cast to MessageBy and drawn into the content layout. The back listener is
	 * attached after the layout is shown.
	 */
	public void getMessageContent(Object result){
		MessageBy mgContent = (MessageBy) result;
		SCVMessageContent.showMessageContent(viewMessageContent);
		btnBackStatus = BACK_MESSAGE_CONTENT;
		SpinnerAndListViewUtil.showContent(mgContent,
				SCVMessageContent.tvMessageTitle,
				SCVMessageContent.tvMessageInfo,
				SCVMessageContent.tvContent,
				this.getApplicationContext());//加载留言内容项各项数据
		//返回按钮
		SCVMessageContent.btnBack.setOnClickListener(btnMessageConListener);
	}
	/**
	 * Called up to three times per opening of the picker. Each non-null answer is classified by
	 * the type of its first element, which is read without a size check.
	 */
	public void getConditionChooseTeacher(Object result){
		// Any earlier teacher choice is discarded as soon as a filter answer arrives.
		reciverTeachers = "";//清除上次的数据
		if (result == null) {
			responseNullCount++;//计数器
		} else {
			List resultList = (List) result;
			btnBackStatus = BACK_RECIVER_TEACHER;
			if (resultList.get(0) instanceof Grade) {
				responseGroup=1;
				responseCount+=1;//查询到年级
				gradeList = (List) result;
			}
			if (resultList.get(0) instanceof CourseGroup) {
				responseXK=1;
				responseCount+=1;//查询到学科
				courseGroupList = (List) result;
			}
			if (resultList.get(0) instanceof Dept) {
				responseBM=1;
				responseCount+=1;//查询到部门
				deptList = (List) result;
			}
		}
		//三个回调方法的顺序无法控制，所以当总数为3时，或者返回数据和null的总数为3，进行加载
		if (responseCount == 3) {
			endProgress();
			SCVMessageRecivers.showChooseTeachers(viewChooseTeacher);//显示选择教师界面
			//年级Spinner加载监听
			SpinnerAndListViewUtil.showSpinnerWithMap(
					SCVMessageRecivers.spGrade, gradeList, "选择年级",
					"通过年级查询，可不选择", this);
			//学科组Spinner加载监听
			SpinnerAndListViewUtil.showSpinnerWithMap(
					SCVMessageRecivers.spCourse, courseGroupList, "选择学科组",
					"通过学科组查询，可不选择", this);
			//部门Spinner加载监听
			SpinnerAndListViewUtil.showSpinnerWithMap(
					SCVMessageRecivers.spDepa, deptList, "选择部门",
					"通过部门查询，可不选择", this);
			//并且重新加载监听
			setListenerViewMessageReciver();
			//清空responseCount的数量
			reResponseTeacherSearch();

		} else if (responseCount + responseNullCount == 3) {
			endProgress();
			SCVMessageRecivers.showChooseTeachers(viewChooseTeacher);//显示选择教师界面
			//年级Spinner加载监听
			if (responseGroup==1) {
				SpinnerAndListViewUtil.showSpinnerWithMap(
						SCVMessageRecivers.spGrade, gradeList, "选择年级",
						"通过年级查询，可不选择", this);
			}else {
				SCVMessageRecivers.spGrade.setVisibility(View.GONE);
			}
			
			//学科组Spinner加载监听
			if (responseXK==1) {
				SpinnerAndListViewUtil.showSpinnerWithMap(
						SCVMessageRecivers.spCourse, courseGroupList, "选择学科组",
						"通过学科组查询，可不选择", this);
			}else {
				SCVMessageRecivers.spCourse.setVisibility(View.GONE);
			}
			//部门Spinner加载监听
			if (responseBM==1) {
				SpinnerAndListViewUtil.showSpinnerWithMap(
						SCVMessageRecivers.spDepa, deptList, "选择部门",
						"通过部门查询，可不选择", this);
			}else {
				SCVMessageRecivers.spDepa.setVisibility(View.GONE);
			}
			//并且重新加载监听
			setListenerViewMessageReciver();
			//清空responseCount的数量
			reResponseTeacherSearch();
		}
	}
	/**
	 * One callback serves both the grade answer and the class answer, told apart by the type of
	 * the first element. Each non-null answer re-shows the picker and resets the class spinner
	 * before filling. A null answer changes nothing.
	 */
	public void getConditionChooseStudent(Object result){
		Log.e("响应","响应");
		reciverStudents = "";//清除上次的数据
		if (result != null) {
			List resultList = (List) result;
			SCVMessageRecivers.showChooseStudents(viewChooseStudent,spItemPositionAdd);
			btnBackStatus = BACK_RECIVER_STUDENT;
			SpinnerAndListViewUtil.showSpClassModelFirst(
					SCVMessageRecivers.spSClass, this);//第一次进入，先加载空ClassModel
			
			if (resultList.get(0) instanceof Grade) {
				// The local gradeList hides the teacher field of the same name.
				List<Grade> gradeList = (List) result;
				SpinnerAndListViewUtil.showSpinnerWithMap(
						SCVMessageRecivers.spSGrade, gradeList, "选择年级",
						"通过年级查询，可不选择", this);
			}
			if (resultList.get(0) instanceof ClassModel) {
				// Re-enables the class spinner that spMessageReciverStudent disabled when a grade
				// was picked.
				SCVMessageRecivers.spSClass.setEnabled(true);//重新设置Spinner为可用状态
				List<ClassModel> classModelList = (List) result;
				SpinnerAndListViewUtil.showSpinnerWithMap(
						SCVMessageRecivers.spSClass, classModelList, "选择班级",
						"通过班级查询", this);
			}
			//并且重新加载监听
			setListenerViewMessageReciverStudent();
		}
	}
	/**
	 * Teachers and students use the same table helper and differ only in the empty-result text and
	 * in which check listener the new boxes get.
	 */
	public void getReciverTeacher(Object result){
		SpinnerAndListViewUtil.showReciverTeacherTableLayout(result, this,"提示",
				"没有查询到任何教师！", SCVMessageRecivers.tlayoutReciversCheckBox,checkMessageReciverTeacher);
	}
	public void getReciverStudent(Object result){
		SpinnerAndListViewUtil.showReciverTeacherTableLayout(result, this,"提示",
				"没有查询到任何人！", SCVMessageRecivers.tlayoutReciversCheckBox,checkMessageReciverStudent);
	}
	/**
	 * A status value of 1 is success. The list then reloads with isReadBack true into
	 * getMessageList, which still sees BACK_MESSAGE_ADD and switches screens.
	 */
	public void getMessageSend(Object result){
		Stuts stuts = (Stuts) result;
		if(stuts.getStuts().intValue()==1){	
			//留言发布成功
			//留言发布成功后自动刷新留言列表
			startProgress();
			isShowMore = false;
			requestMessageList("getMessageList",true);
			
		}else{
			Toast.makeText(getApplicationContext(), "留言发布失败！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Called after the teacher picker is built, so the next opening counts its three answers from
	 * zero.
	 */
	public void reResponseTeacherSearch(){
		responseCount=0;//记录查询班级是否返回了结果
		responseNullCount=0;//记录查询班级返回了空值的结果
		responseGroup=0;//年级
		responseXK=0;//学科
		responseBM=0;//部门
	}
	public void response(Object... result) {
		
	}

	public void refresh() {
		
	}

	public void back() {
		
	}
	
	//返回键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key follows the same screen-specific path
		// as the on-screen back buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			btnBackListenerEvent(btnBackStatus);
		}
		// Returns false for every key without calling super.onKeyDown.
		return false;
	}
	
	/**
	 * 功能描述：留言列表ListView事件
	 * 
	 */
	AdapterView.OnItemSelectedListener spMessageTypeListener= new AdapterView.OnItemSelectedListener() {

		public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
				long l) {
			// Position 0 is stored here even though it loads nothing.
			spItemPositionInt = position;
			// 位置0为“选择留言类型”，不加载
			if (position != 0) {
				if (position == 1) {
					// 所有类型
					messageTypeStr = "";
				} else {
					messageTypeStr = (position - 2) + "";			
				}
				// Changing the type starts again from the first page.
				pageIndex = 1;//页索引，默认为1	
				//点击Spinner也要保证其他划到的情况
				SCVMessageList.setListFootView();//在每次加载之前，先清除页面中的页脚
				isShowMore = false;
				requestMessageList("getMessageList",false);
			}
		}

		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
		
	};
	View.OnClickListener btnMessageListListener = new View.OnClickListener(){

		public void onClick(View view) {
			// The two picker resets are wrapped in try blocks with empty catches, so an exception
			// from either still leaves the compose screen open.
			if (view != null && view == SCVMessageList.btnAdd) {
				SCVMessageList.setListFootView();//在每次加载之前，先清除页面中的页脚
				SCVMessageAdd.showMessageAdd(viewMessageAdd);
				btnBackStatus = BACK_MESSAGE_ADD;
				setListenerViewMessageAdd();//加载监听事件
				SCVMessageAdd.showNewMessageAdd(CHOOSERECIVER);//加载收件人应该显示的内容,选择收件人
				try {
					SCVMessageRecivers.showNewChooseTeacher();
				} catch (Exception e) {
					
				}
				try {
					SCVMessageRecivers.showNewChooseStudent();
				} catch (Exception e) {
					
				}
				
			} else {
				// Any view other than the add, unread, read and all buttons, such as my_send, sets
				// status 3. Each choice is mirrored into SpinnerAndListViewUtil.messageStatusInt.
				if (view!=null&&view ==SCVMessageList.btnNRead) {
					messageStatusInt = 0;SpinnerAndListViewUtil.messageStatusInt=0;
				}else if(view!=null&&view ==SCVMessageList.btnRead) {
					messageStatusInt = 1;SpinnerAndListViewUtil.messageStatusInt=1;
				}else if(view!=null&&view ==SCVMessageList.btnAll){
					messageStatusInt = 2;SpinnerAndListViewUtil.messageStatusInt=2;
				}else{
					messageStatusInt = 3;SpinnerAndListViewUtil.messageStatusInt=3;
				}
				pageIndex = 1;//页索引，默认为1	
				//点击之后按钮的变化
				SCVMessageList.setBtnStatus(messageStatusInt);
				isShowMore = false;
				requestMessageList("getMessageList",false);
			}			
		}
		
	};
	AbsListView.OnScrollListener listViewScrollListener = new AbsListView.OnScrollListener() {
		// Index of the last visible row, recorded by onScroll, and -1 before any scroll event.
		int lastViewInt = -1;

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Because the footer follows the rows, index list.size() is the footer row.
			if(lastViewInt == list.size()){// 判断是否滚动到最后一行
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){// 当前状态为停止滚动
					// Example: with pageIndex 1 and pageSize 20, 20 rows gives 20 > 20, which is
					// false, so page 2 is requested. With 15 rows, 20 > 15 holds and no request is
					// made.
					if(pageIndex*pageSize > list.size()){//因为SCVMessageList.lvMessageList已经添加了footer,所以它的item比留言数多1
						
					}else{
						pageIndex++;	
						isShowMore = true;
						requestMessageList(RMESSAGELIST,false);
					}
				}
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			lastViewInt = firstVisibleItem + visibleItemCount - 1;
		}
	};
	
	AdapterView.OnItemClickListener listViewItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> arg0, View arg1,
				int position, long inde) {
			// Positions below list.size() are message rows, and their id and type are looked up by
			// position in SpinnerAndListViewUtil.
			if(position==list.size()){//最后一项为页脚
			}else{
				String messageIdStr = SpinnerAndListViewUtil.getMessageId(position);
				String messageTypeStr = SpinnerAndListViewUtil.getMessageType(position);
				requestMessageContent(messageIdStr,messageTypeStr,"getMessageContent");
				
			}																					

		}
	};
	
	
	View.OnClickListener btnMessageConListener = new View.OnClickListener(){

		public void onClick(View viewButton) {
			if(viewButton!=null&&viewButton==SCVMessageContent.btnBack){
				btnBackListenerEvent(BACK_MESSAGE_CONTENT);
				
			}
			
		}
		
	};
	View.OnClickListener btnMessageAddListener = new View.OnClickListener(){

		// The three checks are independent ifs tested by identity, so one click matches at most
		// one of them.
		public void onClick(View view) {
			if(view!=null&&view==SCVMessageAdd.btnBack){
				btnBackListenerEvent(BACK_MESSAGE_ADD);
			}
			if (view!=null&&view ==SCVMessageAdd.btnSave) {
				//提交新留言
				inmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				messageTitle = SCVMessageAdd.etMessageTitle.getText().toString().trim();
				messageContent = SCVMessageAdd.etMessageContent.getText().toString().trim();
				// reciverId and messageType are computed before validation, so they are updated
				// even when isCanSendMessage rejects the send.
				reciverId = SpinnerAndListViewUtil.getReciverIds(reciverId,spItemPositionAdd);
				messageType = spItemPositionAdd+"";
				String statusTextViewReciver = SCVMessageAdd.tvChooseRecivers.getText().toString();
				boolean isCanSendMessage = SpinnerAndListViewUtil.isCanSendMessage(
						messageTitle,messageContent,statusTextViewReciver,
						MessageActivity.this,spItemPositionAdd,CHOOSERECIVER);
				if (isCanSendMessage) {
					requestSendMessage();	
				} 
				// closeBoard runs whether or not the message was sent.
				SpinnerAndListViewUtil.closeBoard(MessageActivity.this);
			}
			if (view!=null&&view ==SCVMessageAdd.tvChooseRecivers) {
				//判断tvChooseRecivers值,选择收件人,查看收件人
				if (spItemPositionAdd==0) {
					Toast.makeText(getApplicationContext(), "公共信息，发给所有人!", Toast.LENGTH_SHORT).show();
				}else if(spItemPositionAdd==1){
					// The teacher filters are requested again when reciverTeachers is null or
					// isContentViewRTeacher() is true. When it is "" and that check is false, the
					// kept picker view is shown again with select-all cleared. Both paths leave
					// reciverTeachers empty.
					if (SCVMessageAdd.tvChooseRecivers.getText().toString().equals("选择收件人")) {
						//非第一次访问，保留添加有数据，不进行数据加载，直接进入
						if(reciverTeachers == null || SpinnerAndListViewUtil.isContentViewRTeacher()){
							startProgress();
							requestConditionChooseTeacher();//请求选择教师ListView
						}
						if (reciverTeachers == "" && !SpinnerAndListViewUtil.isContentViewRTeacher()) {
							SpinnerAndListViewUtil.showViewRecivers(reciverTeachers, 
									spItemPositionAdd,viewChooseTeacher,MessageActivity.this);//在非第一访问的情况下保存收件人数据
							if (SCVMessageRecivers.checkAll != null && SCVMessageRecivers.checkAll.isChecked()) {
								SCVMessageRecivers.checkAll.setChecked(false);//清除全选之前的checkAll
							}
						}
						reciverTeachers = "";//清除数据，然后重新录入
					}
					// This label is set only by a save that picked someone, so the dialog lists
					// the saved names. On a click that has just taken the branch above, the label
					// is still the "choose" text, so this does not run.
					if (SCVMessageAdd.tvChooseRecivers.getText().toString().equals("查看收件人")) {
						SpinnerAndListViewUtil.showReciverNameDialog(
								MessageActivity.this,reciverTeachers, viewChooseTeacher,"您选择的收件教师姓名为：",spItemPositionAdd);
						
					}
				} else{
					if (SCVMessageAdd.tvChooseRecivers.getText().toString().equals("选择收件人")) {
						if (reciverStudents ==null || SpinnerAndListViewUtil.isContentViewRStudent()) {
							//如果是没有添加的状态，就是第一次，加载班级信息
							requestConditionChooseStudentGrade();//获取选择学生的信息，年级					
						// 在非第一次访问的情况下选择收件人里没有值
							SpinnerAndListViewUtil.flagGradeList.clear();
						} 
						if (reciverStudents=="" && !SpinnerAndListViewUtil.isContentViewRStudent()) {
							SpinnerAndListViewUtil.showViewRecivers(reciverStudents,
									spItemPositionAdd, viewChooseStudent,MessageActivity.this);//在非第一访问的情况下保存收件人数据
							if (SCVMessageRecivers.checkAll != null && SCVMessageRecivers.checkAll.isChecked()) {
								SCVMessageRecivers.checkAll.setChecked(false);//清除全选之前的checkAll
							}
						}
						reciverStudents ="";
					}
					if (SCVMessageAdd.tvChooseRecivers.getText().toString().equals("查看收件人")) {
						// Position 3 keeps the parents title, and position 2 switches to the
						// students title.
						String dialogTitle = "您选择的收件家长的学生姓名为：";
						if(spItemPositionAdd==2){
							dialogTitle = "您选择的收件学生姓名为：";
						}
						SpinnerAndListViewUtil.showReciverNameDialog(
								MessageActivity.this,reciverStudents, viewChooseStudent,dialogTitle,spItemPositionAdd);
					}
				}				
			}
		}

	};
	AdapterView.OnItemSelectedListener spMessageAddListener = new AdapterView.OnItemSelectedListener() {

		public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Any type change sets the label back to "choose" (or "all" for position 0), so the
			// label no longer shows receivers saved for an earlier type.
			spItemPositionAdd = position;
			if (position==0) {
				SCVMessageAdd.tvChooseRecivers.setText(ALLRECIVER);
			}else {
				SCVMessageAdd.tvChooseRecivers.setText(CHOOSERECIVER);
				SCVMessageAdd.tvChooseRecivers.setEnabled(true);
			}
		}

		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	};
	
	/**
	 * 功能描述：收件人选取监听事件
	 * 
	 */
	View.OnClickListener btnMessageReciversListener = new View.OnClickListener() {
		public void onClick(View view) {
			if (view!=null) {
				Button btnBottom = SCVMessageRecivers.btnBottom;
			} 
			if (view!=null&&view == SCVMessageRecivers.btnBack) {
				//返回
				btnBackListenerEvent(BACK_RECIVER_TEACHER);
			}
			// An empty choice keeps the picker open and shows a toast. Otherwise the compose
			// screen returns with the "view receivers" label.
			if (view!=null&&view == SCVMessageRecivers.btnSave) {
				//保存选择的收件人
				reciverTeachers = "";//每次点保存的时候都清空收件人列表
				reciverTeachers = SpinnerAndListViewUtil.getReciverTeacherStr();
				if ("".equals(reciverTeachers)) {
					// 判断是否添加内容,若没有添加内容，则不提交添加
					SCVMessageAdd.tvChooseRecivers.setText(CHOOSERECIVER);
					Toast.makeText(getApplicationContext(), btnSaveReciverStr, Toast.LENGTH_LONG).show();
				} else {
					SCVMessageAdd.showMessageAdd(viewMessageAdd);
					btnBackStatus = BACK_MESSAGE_ADD;
					SCVMessageAdd.tvChooseRecivers.setText(NOCHOOSERECIVER);
				}
			}
			if (view!=null&&view == SCVMessageRecivers.btnSearch) {
				// 查询条件
				teacherName = SCVMessageRecivers.etTeacherName.getText().toString().trim();
				boolean isCanSearch = SpinnerAndListViewUtil.isCanSearchTeacher(
						teacherName,gradeID,xkID,bmID);
				if (isCanSearch) {
					//判断搜索条件是否满足，teacherName有可能为空，但gradeID | xkID | bmID的条件不可能都为空？
					requestReciverTeacher();					
				} else {
					SpinnerAndListViewUtil.showSimpleDialog(MessageActivity.this,
							"提示", "请选择查询条件！");//如果搜索内容都为空，要提示
				}
			}
		}
	};
	/**
	 * 功能描述：查询条件选择自动监听
	 * 
	 */
	AdapterView.OnItemSelectedListener spMessageReciverTeacher = new AdapterView.OnItemSelectedListener() {

		// Each filter change clears the checkbox table and stores the id for the chosen position.
		// The search itself waits for the search button.
		public void onItemSelected(AdapterView<?> v, View a, int position, long arg3) {
			if (v != null && v == SCVMessageRecivers.spGrade) {
				// 年级
				SCVMessageRecivers.tlayoutReciversCheckBox.removeAllViews();//重新加载前，需要进行整个布局的清屏
				gradeID = SpinnerAndListViewUtil.getReciverGradeId(
						SCVMessageRecivers.spGrade, position);
			}
			if (v != null && v == SCVMessageRecivers.spCourse) {
				// 学科
				SCVMessageRecivers.tlayoutReciversCheckBox.removeAllViews();//重新加载前，需要进行整个布局的清屏
				xkID = SpinnerAndListViewUtil.getReciverCourseId(
						SCVMessageRecivers.spCourse, position);
			}
			if (v != null && v == SCVMessageRecivers.spDepa) {
				// 部门
				SCVMessageRecivers.tlayoutReciversCheckBox.removeAllViews();//重新加载前，需要进行整个布局的清屏
				bmID = SpinnerAndListViewUtil.getReciverDeptId(
						SCVMessageRecivers.spDepa, position);
			}
		}

		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	};
	/**
	 * 功能描述：选择学生收件人截面的保存和返回动作监听
	 * 
	 */
	View.OnClickListener btnMessageReciverStudent = new View.OnClickListener() {
		
		public void onClick(View view) {
			if (view!=null&&view == SCVMessageRecivers.btnBack) {
				//返回
				btnBackListenerEvent(BACK_RECIVER_STUDENT);
			}
			if (view!=null&&view == SCVMessageRecivers.btnSave) {
				//保存收件人
				reciverStudents = "";//每次点保存的时候都清空收件人列表
				reciverStudents = SpinnerAndListViewUtil.getReciverStudentStr();
				if ("".equals(reciverStudents)) {
					// 判断是否添加内容,若没有添加内容，则不提交添加
					SCVMessageAdd.tvChooseRecivers.setText(CHOOSERECIVER);
					Toast.makeText(getApplicationContext(), btnSaveReciverStr, Toast.LENGTH_LONG).show();
				} else {
					SCVMessageAdd.showMessageAdd(viewMessageAdd);
					btnBackStatus = BACK_MESSAGE_ADD;
					SCVMessageAdd.tvChooseRecivers.setText(NOCHOOSERECIVER);
				}
			}
			// No dialog is shown here when isCanSearchStudent returns false, unlike the teacher
			// search. The helper receives this activity.
			if (view!=null&&view== SCVMessageRecivers.btnSearch) {
				//老师选人的时候，如果学生名字为空，要提示重新选择
				studentName = SCVMessageRecivers.etStudentName.getText().toString().trim();
				boolean isCanSearchStudent= SpinnerAndListViewUtil.isCanSearchStudent(
						studentName, gradeSID, classSID,MessageActivity.this);
				if (isCanSearchStudent) {
					requestReciverStudent();
				}
			}
		}
	};
	/**
	 * 功能描述：查询条件选择自动监听
	 * 
	 */
	AdapterView.OnItemSelectedListener spMessageReciverStudent = new AdapterView.OnItemSelectedListener() {

		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long arg3) {
			if (parent != null && parent == SCVMessageRecivers.spSGrade) {
				SCVMessageRecivers.tlayoutReciversCheckBox.removeAllViews();//重新加载前，需要进行整个布局的清屏
				gradeSID = SpinnerAndListViewUtil.getReciverGradeId(
						SCVMessageRecivers.spSGrade, position);
				// Picking a grade requests its classes and disables the class spinner until
				// getConditionChooseStudent re-enables it with the class answer. Choosing position
				// 0 resets and disables the class spinner without a request.
				if (position!=0) {
					//请求班级项目信息
					requestConditionChooseStudentClass(
						SpinnerAndListViewUtil.getReciverGradeId(SCVMessageRecivers.spSGrade, position));
					SCVMessageRecivers.spSClass.setEnabled(false);
					SpinnerAndListViewUtil.flagList.clear();
				} else {
					SCVMessageRecivers.spSClass.setSelection(0);//取消选中的选项，将位置设为0,但也不能无限选,所以设置为不可用
					SCVMessageRecivers.spSClass.setEnabled(false);
				}
			}
			if (parent != null && parent == SCVMessageRecivers.spSClass) {
				SCVMessageRecivers.tlayoutReciversCheckBox.removeAllViews();//重新加载前，需要进行整个布局的清屏
				classSID = SpinnerAndListViewUtil.getReciverClassId(
						SCVMessageRecivers.spSClass, position);
			}
		}

		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	};
	/**
	 * 功能描述：教师项目选择全选按钮
	 */
	CompoundButton.OnCheckedChangeListener checkMessageReciverTeacher = new CompoundButton.OnCheckedChangeListener() {

		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// While checkAllisChecked runs, isCheckAll is false, so a change to the select-all box
			// that arrives during that call takes the else branch instead of reapplying to every
			// box. isCheckAll is set back to true after either branch.
			if (buttonView != null
					&& buttonView == SpinnerAndListViewUtil.getCheckAll()&&isCheckAll) {
				Log.e("buttonView", buttonView + "");
				SpinnerAndListViewUtil.checkAllReciver(spItemPositionAdd,isChecked);
			} else {
				isCheckAll = false ;
				SpinnerAndListViewUtil.checkAllisChecked(spItemPositionAdd);
			}
			isCheckAll = true ;
		}
	};
	/**
	 * 功能描述：学生项目选择全选按钮
	 */
	CompoundButton.OnCheckedChangeListener checkMessageReciverStudent = new CompoundButton.OnCheckedChangeListener() {

		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Follows the same isCheckAll guard as the teacher listener, for the student
			// checkboxes.
			if (buttonView != null
					&& buttonView == SpinnerAndListViewUtil.getCheckAll()&&isCheckAll) {
				Log.e("buttonView", buttonView + "");
				SpinnerAndListViewUtil.checkAllReciver(spItemPositionAdd,isChecked);
			} else {
				isCheckAll = false ;
				SpinnerAndListViewUtil.checkAllisChecked(spItemPositionAdd);
			}
			isCheckAll = true ;
		}
	};
	Shake shake;
	ShakeListener mShakeListener = null;
	/**
	 * Holds the channelId extra. It is "" unless the activity was started from a push, and it is
	 * cleared after leaving that message.
	 */
	String channal = "";
	@Override
	public void onShake() {
		//是否插入SDCARD卡
		if(shake.judgeSDCard()){
           if(Alert.shakeFlag==-1){
   			Alert.shakeFlag=0;
        	//一开始摇晃停止监听
       		mShakeListener.stop();
       		//震动
       		shake.startVibrato();
       		//判断版本号是否正确	
       		new Handler().postDelayed(new Runnable() {
       			// Runs 2000 ms after the shake: stops the vibration, restarts listening unless the
       			// activity has paused, then calls getHttp() after evaluating versionNames() and,
       			// only if that is true, versionName().
       			public void run() {
       				shake.mVibrator.cancel();
                   	//判断完版本号之后开始监听
              		if (!flag) {
              			mShakeListener.start();
              		}
              		 if(shake.versionNames()&&shake.versionName()) {
                    		//下载配置信息
                    		shake.getHttp();	
                    	} else {
                    		shake.getHttp();
                    	}
       			}
       		},2000);   
           }
		}
	}
	/**
	 * Boolean wrapper; only compared in onResume and in the delayed shake task.
	 */
	Boolean flag=false;
	 @Override
		public void onStart() {
			super.onStart();
		}
		@Override
		protected void onResume() {
			super.onResume();
			// The flag is set only in onPause, so the listener is restarted here only on resumes
			// that follow a pause.
			if (flag) {
				flag = false;
				mShakeListener.start();
			}
		}
		@Override
		protected void onPause() {
			super.onPause();
			// flag is set before the listener stops, so a shake task that is still pending will
			// not restart listening while paused.
			flag =true;
			mShakeListener.stop();
		}
}
