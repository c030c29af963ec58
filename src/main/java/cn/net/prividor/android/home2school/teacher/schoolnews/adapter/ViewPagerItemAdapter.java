/*
 * Shows a news list in which each row has a picture, a title, a date and a collected marker, both
 * for the normal list and for search results. The constructor creates one Volley request queue,
 * shared by all instances through a static field, and gives each instance its own ImageLoader and
 * BitmapCache. NetworkImageView then uses these to fetch row pictures. setListSize must supply the
 * list before the adapter is shown, because getCount reads it directly. The date shown is the
 * first ten characters of createTime, so a shorter string throws.
 */
package cn.net.prividor.android.home2school.teacher.schoolnews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.schoolnews.cache.BitmapCache;
import cn.net.prividor.android.home2school.teacher.schoolnews.entity.NewsModel;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.List;

/**
 * 新闻列表数据显示adapter
 *
 */
public class ViewPagerItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	public Context context;
	private RequestQueue queue;
	/**
	 * Created once, from the application context, on first construction so that it does not hold
	 * an activity; later adapters reuse it.
	 */
	private static RequestQueue sharedQueue;
    private ImageLoader imageLoader;
    private ViewHolder  holder = null;
    /**
     * Only the exact value "search" hides collection handling and any other string shows it; a
     * null value throws in getView.
     */
    private String whichActivity="";
    public List<NewsModel> list = null;
	/**
	 * @param context 上下文
	 * @param whichActivity 标识  传入"search"表明是搜索，在搜索结果中不需要显示收藏图标
	 */
	public ViewPagerItemAdapter(Context context,String whichActivity) {
		this.whichActivity=whichActivity;
		this.inflater=LayoutInflater.from(context);
		//Volley请求队列
		if (sharedQueue == null) {
			sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		queue = sharedQueue;
		imageLoader = new ImageLoader(queue, new BitmapCache());
		
	}
	
	public void setListSize(List<NewsModel> list){
		this.list=list;
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// Rows are recycled: the holder is stored as the view's tag on first inflation and read
		// back later, so every widget below must be reset for each row.
		if (convertView == null) {
			//加载新闻列表条目布局
			convertView = inflater.inflate(R.layout.item_recommend_news, null);
			//初始化holder
			holder = new ViewHolder();
			//查找控件
			holder.care=(ImageView)convertView.findViewById(R.id.imagetwo);
			holder.portrait=(NetworkImageView)convertView.findViewById(R.id.image1);
			holder.title=(TextView)convertView.findViewById(R.id.text1);
			holder.content=(TextView)convertView.findViewById(R.id.text2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
			
		}
		
		//获取当前条目数据
		NewsModel model=list.get(position);
		
		//设置图片
		if(model.getImgUrl()!=null&&!model.getImgUrl().equals("")){
			holder.portrait.setDefaultImageResId(R.drawable.h_j_y_default_bg);
			holder.portrait.setErrorImageResId(R.drawable.h_j_y_default_bg);
			holder.portrait.setImageUrl(model.getImgUrl(), imageLoader);
		}else{
			// Binding a null URL cancels any pending request on the recycled view, so a late
			// response for an earlier row cannot replace the placeholder set next.
			holder.portrait.setImageUrl(null, imageLoader);
			holder.portrait.setImageResource(R.drawable.h_j_y_default_bg);
		}
		
		//标题内容赋值
		holder.title.setText(model.getTitle());
		
		//新闻时间赋值
		holder.content.setText(model.getCreateTime().substring(0,10));
		
		//是否收藏赋值(收藏的新闻在列表中显示收藏标识)
		if(!whichActivity.equals("search")){
			// Outside search mode the marker is reset on every row, and INVISIBLE keeps its space
			// in the layout. In search mode visibility is never touched, so the layout default
			// stays. A null isCollect throws.
			if(model.getIsCollect().equals("1")){
				holder.care.setVisibility(View.VISIBLE);
			}else{
				holder.care.setVisibility(View.INVISIBLE);
			}
		}
		
		return convertView;
	}

	/**
	 * Holds the four widgets found once per inflated row.
	 */
	private class ViewHolder {
		TextView title;// 标题
		TextView content;// 新闻时间
		NetworkImageView  portrait;// 新闻图片
		ImageView care;
	}
}
