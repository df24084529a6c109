/*
 * Feeds a list view one row per report: the trimmed title in the bold face, the caption with HTML
 * removed in the regular face, and an image. getView inflates reports_list_item only when the list
 * offers no recycled row, and it caches the image and two text views in a ViewHolder stored as the
 * row's tag, so a recycled row is only rebound. Images go through the adapter's single
 * ImageLoader. The source is the report's own image URL or, when that is null, a YouTube thumbnail
 * address built from its video id. An empty video id leaves the row without a picture.
 */
package com.evletra.tnnapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.tnnapp.daodb.Reports;
import com.evletra.tnnap.utilities.CommonUtil;
import com.evletra.tnnapp.Home;
import com.evletra.tnnapp.R;
import com.evletra.tnnapp.lazyloading.ImageLoader;

import java.util.List;

public class ReportsAdapter extends BaseAdapter {

	Context context;
	List<Reports> reportsList;
    ImageLoader imageLoader;
    
	public ReportsAdapter(Context context, List<Reports> reportsList) {
		this.context = context;
		this.reportsList = reportsList;
		
		imageLoader = new ImageLoader(context);
	}
	
	@Override
    public int getCount() {
        return reportsList.size();
    }
     
    @Override
    public Reports getItem(int position) {
        return reportsList.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        // The id comes from the report itself, so it follows the report rather than its position
        // in the list.
        return reportsList.get(position).getId();
    }
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
		Reports objReport = getItem(position);    
		
        ViewHolder holder; // view lookup cache stored in tag
        
		if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.reports_list_item, parent, false);

            holder = new ViewHolder();
            holder.ivImage = (ImageView) convertView.findViewById(R.id.reports_item_image);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.reports_item_lbl_title);
            holder.tvCaption = (TextView) convertView.findViewById(R.id.reports_item_lbl_caption);
            
            convertView.setTag(holder);
		} 
		
		else {
            holder = (ViewHolder) convertView.getTag(); // view holder re-use
        }
		
		// The title and the video id are dereferenced directly, so neither may be null for any
		// report in the list.
		holder.tvTitle.setText(objReport.getReports_title().trim());
		holder.tvTitle.setTypeface(Home.faceBold);
		
		holder.tvCaption.setText(CommonUtil.removeHTML(objReport.getReports_caption()).trim());
		holder.tvCaption.setTypeface(Home.face);
		
		//download image to row
		if(objReport.getReports_video_id().length() > 0) {
			
			// A stored image URL takes priority. Only a null one falls back to the thumbnail built
			// from the video id; an empty but non-null URL still goes to the loader.
			if(objReport.getReports_image_url() == null) {
				imageLoader.DisplayImage("http://img.youtube.com/vi/" + objReport.getReports_video_id() + "/0.jpg", holder.ivImage);
			}
			else {
				imageLoader.DisplayImage(objReport.getReports_image_url(), holder.ivImage);
			}
		}
		// With an empty video id no image is loaded, so a reused row drops the picture it showed
		// before.
		else {
			holder.ivImage.setImageDrawable(null);
		}
		
		return convertView;
	}
	
	static class ViewHolder {
		ImageView ivImage;
		TextView tvTitle;
		TextView tvCaption;
    }

}
