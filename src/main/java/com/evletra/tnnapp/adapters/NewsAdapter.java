package com.evletra.tnnapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.tnnapp.daodb.News;
import com.evletra.tnnap.utilities.CommonUtil;
import com.evletra.tnnapp.Home;
import com.evletra.tnnapp.R;
import com.evletra.tnnapp.lazyloading.ImageLoader;

import java.util.List;

/**
 * Adapts a list of News to rows of news_list_item. The list is held by reference, so edits to it
 * show only after the adapter is told its data changed.
 */
public class NewsAdapter extends BaseAdapter {

	Context context;
	List<News> newsList;
    ImageLoader imageLoader;
    
	public NewsAdapter(Context context, List<News> newsList) {
		this.context = context;
		this.newsList = newsList;
		
		imageLoader = new ImageLoader(context);
	}
	
	@Override
    public int getCount() {
        return newsList.size();
    }
     
    @Override
    public News getItem(int position) {
        return newsList.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        // The row id is the news item's own id, not its position.
        return newsList.get(position).getId();
    }
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
		News objNews = getItem(position);    
		
        ViewHolder holder; // view lookup cache stored in tag
        
		if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.news_list_item, parent, false);

            holder = new ViewHolder();
            holder.ivImage = (ImageView) convertView.findViewById(R.id.news_item_image);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.news_item_lbl_title);
            holder.tvCaption = (TextView) convertView.findViewById(R.id.news_item_lbl_caption);
            
            convertView.setTag(holder);
		} 
		
		else {
            holder = (ViewHolder) convertView.getTag(); // view holder re-use
        }
		
		holder.tvTitle.setText(objNews.getNews_title().trim());
		holder.tvTitle.setTypeface(Home.faceBold);
		
		holder.tvCaption.setText(CommonUtil.removeHTML(objNews.getNews_caption()).trim());
		holder.tvCaption.setTypeface(Home.face);
		
		//download image to row
		imageLoader.DisplayImage(objNews.getNews_image_url(), holder.ivImage);
		
		return convertView;
	}
	
	static class ViewHolder {
		ImageView ivImage;
		TextView tvTitle;
		TextView tvCaption;
    }

}
