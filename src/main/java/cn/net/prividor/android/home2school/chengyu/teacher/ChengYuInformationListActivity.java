/*
 * Shows a paged list of news items, filtered by a news kind chosen in a spinner. onCreate asks for
 * all news kinds, and response() fills the spinner from that reply. Each spinner selection resets
 * paging and requests page 1 through requestWebSerivce. Later pages are requested from
 * onScrollStateChanged when the footer row comes into view, and mHandler then updates the footer
 * and the adapter. The fields list, pageIndex, loadMore and resultSize are shared by these steps.
 * The publish button checks permission through getPower before opening the send screen, and a
 * shake starts a vibrate-then-fetch sequence tied to the pause and resume lifecycle.
 */
package cn.net.prividor.android.home2school.chengyu.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.News;
import cn.net.prividor.android.home2school.entity.NewsKind;
import cn.net.prividor.android.home2school.layout.CustomToast;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Alert;
import cn.net.prividor.android.home2school.utils.Commons;
import cn.net.prividor.android.home2school.utils.MyApplication;
import cn.net.prividor.android.home2school.utils.Pull;
import cn.net.prividor.android.home2school.utils.Shake;
import cn.net.prividor.android.home2school.utils.ShakeListener;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;
import personal.xuxinyu.android.xxy.utils.Log;

public class ChengYuInformationListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, ShakeListener.OnShakeListener{

	private TextView btn_back = null;
	private TextView btn_add;
	private TextView tvTitle = null;
	private Spinner sp_terms = null;
	private TextView title1 = null;
	private TextView title2 = null;
	private ListView mListView = null;
	private LinearLayout llayoutMoreList = null;
	
	private ArrayAdapter<CharSequence> adapterCh = null;
	
	/*----列表所使用变量----------------------*/
	private SimpleAdapter simpleAdapter = null;
	/**
	 * Backs the SimpleAdapter and is cleared and refilled in place, so notifyDataSetChanged is
	 * enough to show appended pages.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String,String>>();
	private Map<String, String> map = null;
	/**
	 * Adapter position of the last visible row. When it equals resultSize, the footer row is on
	 * screen, because data rows occupy 0..size-1 and the footer sits at position size.
	 */
	private int lastItem;
	/**
	 * Both footer views are inflated once and reused. They are always removed before being added
	 * so that only one footer shows.
	 */
	private View moreView;
	private View noMoreView;
	
	/**记录页码*/
	private int pageIndex = 1;
	/**记录每页行数*/
	private int pageSize = 20;
	/**记录滚动状态*/
	private int loadMore = 1;
	
	/**记录记录次数*/
	private int resultSize = pageSize;
	
	/**
	 * Refers to the same view id as llayoutMoreList, so a visibility change made through either
	 * field applies to one view.
	 */
	private View listLayout;
	
	/**
	 * Becomes true once any page of News has arrived, and decides how a null reply is handled in
	 * response().
	 */
	private boolean isPower = false;
	private String userID;
	
	/**
	 * Maps each kind name to its id. If two kinds share a name, the later id wins.
	 */
	private Map<String, String> newsKindIdMap;
	private Map<String, Integer> newsItemsPosition;
	
	Shake shake;
	ShakeListener mShakeListener = null;
	/**
	 * Set in onPause, so onResume restarts the shake listener only after the activity has been
	 * paused at least once.
	 */
	Boolean flag = false;
	/**
	 * Tells the delayed shake task whether it may restart the listener.
	 */
	private boolean resumed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_activity_information_list);
		
		Alert.floor = "F12-";
		
		shake = new Shake(this);
		mShakeListener = new ShakeListener(this);
		//设置摇一摇监听接口
        mShakeListener.setOnShakeListener(this);
        
        MyApplication.getInstance().addActivity(this);
        
        // Falls back to an empty string when no login is stored. This value is sent as userID in
        // every request.
        userID = super.getSharedPreferences("loginStatus", Activity.MODE_PRIVATE).getString("AdminID", "");
        
        //重置pushExtra内容
        SharedPreferences resetPush = super.getSharedPreferences("pushExtra", Context.MODE_PRIVATE);
        Editor editor = resetPush.edit();
        
        // Writes "00" back under pushInformation. commit stores it synchronously.
        String pushNotice = resetPush.getString("pushInformation","00");
        
        if(pushNotice != null ){
        	editor.putString("pushInformation", "00");
        }
        editor.commit();
        
        btn_add = (TextView)this.findViewById(R.id.tv_right);
        btn_add.setText("发布");
        btn_back = (TextView) this.findViewById(R.id.tv_left);
		btn_back.setText("掌上校园");
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        sp_terms = (Spinner) this.findViewById(R.id.sp_terms);
        title1 = (TextView) this.findViewById(R.id.title1);
        title2 = (TextView) this.findViewById(R.id.title2);
        mListView = (ListView) this.findViewById(R.id.content_list);
        listLayout = this.findViewById(R.id.list_content_llayout);
        moreView = getLayoutInflater().inflate(R.layout.chengyu_black_load, null);
        noMoreView = getLayoutInflater().inflate(R.layout.chengyu_black_no_more, null);
        llayoutMoreList = (LinearLayout)findViewById(R.id.list_content_llayout);
        
        btn_add.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        mListView.setOnScrollListener(this);
        
        tvTitle.setText("信息列表");
        title1.setText("信息标题");
        title2.setText("发布时间");
        
        // This request carries only the school fields that Commons.schoolParagraph adds. Its list
        // of NewsKind comes back through response().
        Map<String, Object> map = new HashMap<String, Object>();
        Commons.schoolParagraph(
    	    		getApplicationContext(),
    	    		map
    				);
        //获取新闻类型
		requestWebserviceNoAutoProgress(
				map,
				R.string.webservice_method_name_GetNewsKindAllType,
				true
				);
	}

	//点击事件
	@Override
	public void onClick(View v) {
		// Any click other than back comes from the publish button and starts a permission check.
		if(v != null && v == btn_back){
			// Disabling the button keeps a second tap from opening the menu twice before this
			// activity finishes.
			btn_back.setEnabled(false);
			Intent intent = new Intent(this, MainMenuActivity.class);
			startActivity(intent);
			this.finish();
		}else{
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userID", userID);
			
            map.put("schoolID", Commons.getSchoolID(this));
            
			// The last argument names getPower, the method below that receives the result.
			requestWebservice(
					map,
					R.string.webservice_method_name_GetPerType,
					true,
					"getPower"
					);
		}
	}

	/**
	 * 检查用户权限回调函数
	 * @param result  返回 1 表示有权限
	 */
	public void getPower(Object result){
		// A reply of "1" opens the send screen and closes this one. Any other value shows a toast,
		// and null shows a toast that also mentions network errors.
		if(result != null){
			if (result.toString().equals("1")) {
				Intent in = new Intent(
						ChengYuInformationListActivity.this,
						ChengYuInformationSendActivity.class);
				startActivity(in);
				this.finish();
			} else {
				CustomToast.newToastCenter(ChengYuInformationListActivity.this, "权限不足");
			}
		}else{
			CustomToast.newToastCenter(ChengYuInformationListActivity.this, "权限不足或网络数据异常");
		}
	}
	
	/**
	 * 点击事件返回
	 */
	@Override
	public void back() {

	}

	/**
	 * 自定义方法请求数据
	 * @param index
	 */
	public void requestWebSerivce(int index){
		Map<String, Object> map = new HashMap<String, Object>();
		// Reads the id by the spinner's current text, so newsKindIdMap must already hold the kinds
		// reply. Both callers run only after the spinner has been filled.
		map.put("newsKindID", newsKindIdMap.get(sp_terms.getSelectedItem().toString()));
        
        Log.e("newsKindID", newsKindIdMap.get(sp_terms.getSelectedItem().toString()));
		
		map.put("teacherSysID", "");
		map.put("newsTitle", "");
		// The page index is 1-based and is sent together with the fixed page size of 20.
		map.put("pageIndex", index);
		map.put("PageSize", pageSize);
		map.put("userID", userID);
		map.put("t_info_list", ChengYuCheckUpgrade.productID("t_info_list"));
		map.put("versionID", Pull.product().getVERSIONID());
		map.put("userType", 1);
		
        Commons.schoolParagraph(
				    		this,
				    		map
		    				);
        
		requestWebservice(
				map,
				R.string.webservice_method_name_GetNewAndNotifyList,
				true
				);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void response(Object... result) {
		// A null reply after pages have loaded means "nothing more". On a first-page load it shows
		// a toast; on an append it shows the no-more footer. Before any page has loaded, an empty
		// adapter is shown with the no-more footer.
		if(result[0] == null){
			if(isPower){
				if(loadMore == 1){
					Toast.makeText(getApplicationContext(), "没有更多信息！", Toast.LENGTH_SHORT).show();
					llayoutMoreList.setVisibility(View.GONE);
				}
				if(loadMore == 2){
					llayoutMoreList.setVisibility(View.VISIBLE);
					mListView.removeFooterView(moreView);
					mListView.removeFooterView(noMoreView);
					mListView.addFooterView(noMoreView);
				}
			}else{
				llayoutMoreList.setVisibility(View.VISIBLE);
				mListView.removeFooterView(moreView);
				mListView.removeFooterView(noMoreView);
				simpleAdapter = new SimpleAdapter(
						 ChengYuInformationListActivity.this, 
						 list, 
						 R.layout.chengyu_black_list_2col2,
						 new String[]{"c11","c21"},
						 new int[]{R.id.c11,R.id.c21}
						);
				mListView.addFooterView(noMoreView);
				mListView.setAdapter(simpleAdapter);
				sp_terms.setVisibility(View.VISIBLE);
				listLayout.setVisibility(View.GONE);
			}
		}else{
			llayoutMoreList.setVisibility(View.VISIBLE);
			// The element type of the reply tells which request it answers: NewsKind fills the
			// spinner and News fills rows.
			Object obj = ((List<?>)result[0]).get(0);

			if(obj instanceof NewsKind){
				List<NewsKind> newsList = (List<NewsKind>)result[0];
		        
		        Log.e("==", "==ERE:"+newsList.size());
		        
				List<CharSequence> news = new ArrayList<CharSequence>();
				newsKindIdMap = new HashMap<String, String>();
				newsItemsPosition = new HashMap<String, Integer>();
				for (int i = 0; i < newsList.size(); i++) {
					news.add(newsList.get(i).getNewsKindName());
					newsKindIdMap.put(newsList.get(i).getNewsKindName(), newsList.get(i).getNewsKindId());
					newsItemsPosition.put(newsList.get(i).getNewsKindName(), (i+1));
				}
				
				sp_terms.setPrompt("请选择信息类型");
				adapterCh = new ArrayAdapter<CharSequence>(this, R.layout.chengyu_long_spinner, news);
				adapterCh.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				sp_terms.setAdapter(adapterCh);
				
				//信息类型下拉列表监听事件
				sp_terms.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
							long arg3) {
						list.clear();//清空列表数据
						loadMore = 1;
						pageIndex = 1;
						
						// Both footers are removed so that the reply adds exactly one.
						mListView.removeFooterView(moreView);
						mListView.removeFooterView(noMoreView);
						
						requestWebSerivce(pageIndex);
					}
					public void onNothingSelected(AdapterView<?> arg0) {}
		       });
				sp_terms.setVisibility(View.VISIBLE);
				listLayout.setVisibility(View.VISIBLE);
			}else if(obj instanceof News){
				isPower = true;
				// In replace mode the list is rebuilt from this page, the "more" footer is added,
				// and it is swapped for "no more" when the page came back short. Example: 20 rows
				// gives 1*20 > 20 false, so "more" stays; 13 rows gives 20 > 13, so "no more"
				// replaces it.
				if(loadMore == 1){
					list.clear();//清空列表数据
					List<News> newsNotifyList = (List<News>) result[0];
					for(int i = 0; i < newsNotifyList.size(); i++){
			    		map = new HashMap<String,String>();
			    		map.put("c11", newsNotifyList.get(i).getNewsTitle());
			    		map.put("c21", newsNotifyList.get(i).getPublishTime());
			    		map.put("ID", newsNotifyList.get(i).getNewsId());
			    		list.add(map);
			    	}
					resultSize = list.size();
					
					//如果加载的是第一页则为了显示加载更多所以添加此项
			    	mListView.addFooterView(moreView);
			    	
			    	if(pageIndex*pageSize > resultSize){
			    		try{
			    			mListView.removeFooterView(moreView);
			    		}catch (Exception e) {
							e.printStackTrace();
						}
			    		mListView.addFooterView(noMoreView);
			    	}
			    	
			    	simpleAdapter = new SimpleAdapter(
							 ChengYuInformationListActivity.this, 
							 list, 
							 R.layout.chengyu_black_list_2col2,
							 new String[]{"c11","c21"},
							 new int[]{R.id.c11,R.id.c21}
							);
					mListView.setAdapter(simpleAdapter);
					
					//注册一个mListView监听器，当有choiceItem事件发生的时候
					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// Position list.size() is the footer row, so a tap on it does nothing.
							if(list.size() == position){
								
							}else{
								String ID = ((Map<String, String>)simpleAdapter.getItem(position)).get("ID");
								
								// Items without an id are ignored. Otherwise the content screen
								// opens with the id under "Information" and this screen finishes.
								if(ID != null){
									Intent intent = new Intent(ChengYuInformationListActivity.this,
											                   ChengYuInformationContentActivity.class);
									
									intent.putExtra("Information", ID);
									startActivity(intent);
									ChengYuInformationListActivity.this.finish();
								}
							}
						}
					});
				}
				
				// In append mode rows are added to the end of the same list, and the footer and
				// adapter are updated through mHandler.
				if(loadMore == 2){
					List<News> newsNotifyList = (List<News>) result[0];
					for(int i = 0; i < newsNotifyList.size(); i++){
			    		map = new HashMap<String,String>();
			    		map.put("c11", newsNotifyList.get(i).getNewsTitle());
			    		map.put("c21", newsNotifyList.get(i).getPublishTime());
			    		map.put("ID", newsNotifyList.get(i).getNewsId());
			    		list.add(map);
			    	}
					resultSize = list.size();
					
					mHandler.sendEmptyMessage(0);
				}
			}
		}
		
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: firstVisibleItem 5 with 8 visible rows gives lastItem 12.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}
	

	/**
	 * 当滚动状态发生改变时引发
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.e("MessageListActivity", "scrollState=" + scrollState);
		
		// Runs when scrolling stops with the footer row visible. loadMore switches to append mode
		// and stays there until the next spinner selection.
		if(lastItem == resultSize && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){//如果已经滚动到最后一行，可以进行条目加载工作
			Log.e("MessageListActivity", "拉到最底部");
			
			loadMore = 2;
			
			// The next page is requested only if every page so far was full. Example: page 2 with
			// 40 rows gives 40 <= 40, so page 3 is requested; 35 rows requests nothing.
			if(pageIndex*pageSize <= resultSize){
				pageIndex++;
				
				requestWebSerivce(pageIndex);
			}	
		}
	}
	
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					Thread.sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// Uses the same short-page rule as the first page. Example: page 3 with 52 rows
				// gives 60 > 52, so "no more" replaces "more".
				if(pageIndex*pageSize > resultSize){
					mListView.removeFooterView(moreView);
					mListView.addFooterView(noMoreView);
				}
				
				simpleAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
	//监听后退按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the main menu and finishes this screen. Every key returns false without
		// calling the base handler.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, MainMenuActivity.class);
			startActivity(intent);
			this.finish();
		}
		return false;
	}
	/**
	 * 重新加载
	 */
	@Override
	public void refresh() {}
	/**
	 * 摇一摇事件
	 */
	@Override
	public void onShake() {
		// Acts only when shake.judgeSDCard() is true and Alert.shakeFlag is -1. Setting the flag
		// to 0 ignores further shakes until it is set back to -1.
		if(shake.judgeSDCard()){//判断SD卡的情况
			if(Alert.shakeFlag == -1){
				Alert.shakeFlag = 0;
				mShakeListener.stop();
				shake.startVibrato();//开始震动
				// After 2000 ms the vibration is cancelled, and the listener restarts only if the
				// activity is still resumed. Every branch then ends in shake.getHttp().
				new Handler().postDelayed(new Runnable() {
                    public void run() {
                    	shake.mVibrator.cancel();
                    	if(resumed){
                    		mShakeListener.start();
                    	}
                    	
                    	if(shake.versionNames()){
                    		if(shake.versionName()){
                        		shake.getHttp();
                        	}else{
                        		shake.getHttp();
                        	}
                    	}else{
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
		resumed = true;
		// The listener stopped in onPause is restarted here, but only once a pause has happened.
		if(flag){
			mShakeListener.start();
		}
		// Paired with onPageEnd in onPause under the same page label.
		StatService.onPageStart(this, "信息浏览页面");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		flag = true;
		resumed = false;
		mShakeListener.stop();

		StatService.onPageEnd(this, "信息浏览页面");
	}
}
