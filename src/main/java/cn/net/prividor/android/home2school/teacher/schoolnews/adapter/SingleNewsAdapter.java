/*
 * Renders one news article as a list whose rows are its content blocks, with each
 * SingleNewsContentModel laid out according to its type string. getView inflates a fresh layout
 * for each row and fills it. There are five layouts, one each for txt, img, url, video and audio.
 * Img and video rows pass their picture URL to one ImageLoader, whose default image is set once in
 * the constructor. The list passed in is used directly, so later changes to it show once the
 * adapter is notified.
 */
package cn.net.prividor.android.home2school.teacher.schoolnews.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.schoolnews.cache.ImageLoader;
import cn.net.prividor.android.home2school.teacher.schoolnews.entity.SingleNewsContentModel;
import cn.net.prividor.android.home2school.utils.ViewHolder;

import java.util.ArrayList;

/**
 * 单条校园新闻数据展示适配器
 */
public class SingleNewsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * One loader per adapter; its default image is set in the constructor before any row can
	 * request a picture.
	 */
	private ImageLoader asyncBitmapLoader;
	public Context context;
	public ArrayList<SingleNewsContentModel> list;	
	/**
	 * A single holder is shared by every row and is never attached to a view, so its fields only
	 * ever point at the widgets of the row built most recently.
	 */
	private ViewHolder  holder =new ViewHolder();
	
	
	/**
	 * 构造方法
	 * @param list 单条新闻列表
	 * @param context 上下文
	 */
	public SingleNewsAdapter(ArrayList<SingleNewsContentModel> list,Context context) {
		this.context=context;
		this.list=list;
		this.inflater= LayoutInflater.from(context);
		this.asyncBitmapLoader=new ImageLoader(context);	
		this.asyncBitmapLoader.setDefaultImage(R.drawable.h_j_y_big_default_bg);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for every position; row data is reached through the public list field
		// instead.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		
		
		// convertView is never reused, because a recycled row may come from another type's layout.
		// A type outside the five handled strings returns convertView as passed, which may be
		// null. A null type throws NullPointerException at equals.
		SingleNewsContentModel single=list.get(position);
		if(single.getType().equals("txt")){
			convertView=inflater.inflate(R.layout.singlenews_txt_item, null);
			holder.text1 =(TextView)convertView.findViewById(R.id.text);
			// Trims the text and then prefixes two full-width spaces as a first-line indent; a
			// null value throws here.
			holder.text1.setText("　　"+single.getValue().trim());
		}else if(single.getType().equals("img")){
			convertView=inflater.inflate(R.layout.singlenews_img_item, null);
			// Full width and a fixed height of 300 pixels, whatever the picture's proportions.
			LinearLayout.LayoutParams imageLayout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 300);
			holder.img1 =(ImageView)convertView.findViewById(R.id.image);
			holder.img1.setLayoutParams(imageLayout);
			holder.text4 =(TextView)convertView.findViewById(R.id.imgtextid);
			holder.text4.setText(single.getDescn());
			// With no URL, the default background is shown and no load starts. Otherwise
			// getImageName derives the name that displayImage uses together with the URL.
			if(single.getValue()==null){
				holder.img1.setBackgroundResource(R.drawable.h_j_y_big_default_bg);
			}else{
				String name=asyncBitmapLoader.getImageName(single.getValue());
				asyncBitmapLoader.displayImage(name, single.getValue(), holder.img1);
			}
		}else if(single.getType().equals("url")){
			convertView=inflater.inflate(R.layout.singlenews_url_iteml, null);
			holder.text2 =(TextView)convertView.findViewById(R.id.textone);
			holder.text6 =(TextView)convertView.findViewById(R.id.urltext);
			holder.text6.setText(single.getDescn());
			holder.text2.setText(single.getValue());
			
		}else if(single.getType().equals("video")){
			convertView=inflater.inflate(R.layout.singlenews_video_item, null);
			FrameLayout.LayoutParams imageLayout =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 300);
			imageLayout.gravity=Gravity.CENTER;
			holder.img2 =(ImageView)convertView.findViewById(R.id.imageone);
			holder.img2.setLayoutParams(imageLayout);
			holder.text5 =(TextView)convertView.findViewById(R.id.videotextid);
			holder.text5.setText(single.getDescn());
			// Video rows show the preview frame URL, not the video value, and fall back to the
			// default background when the frame is null.
			if(single.getFrame()==null){
				holder.img2.setBackgroundResource(R.drawable.h_j_y_big_default_bg);
			}else{
				String name=asyncBitmapLoader.getImageName(single.getFrame());
				asyncBitmapLoader.displayImage(name, single.getFrame(), holder.img2);	
			}	
		}else if(single.getType().equals("audio")){
			convertView=inflater.inflate(R.layout.singlenews_audio_item, null);
			holder.text7 =(TextView)convertView.findViewById(R.id.addiotextone);
			// A TextView only scrolls as a marquee while selected, if its layout enables marquee.
			holder.text7.setSelected(true);
			holder.text7.setText(single.getDescn());
			
		}
		return convertView;
	}

}
