/*
 * Feeds a list view one image-only row per program, loading each program's image URL through an
 * ImageLoader the adapter owns. getView inflates programs_list_item only when the list offers no
 * recycled row, and it keeps the image view in a ViewHolder stored as the row's tag. A recycled
 * row therefore only needs a new image request.
 */
package com.evletra.tnnapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanravo.tnnapp.daodb.Program;
import com.evletra.tnnapp.R;
import com.evletra.tnnapp.lazyloading.ImageLoader;

import java.util.List;

public class ProgramsAdapter extends BaseAdapter {

	Context context;
	List<Program> programsList;
    ImageLoader imageLoader;
    
	public ProgramsAdapter(Context context, List<Program> programsList) {
		this.context = context;
		this.programsList = programsList;
		
		imageLoader = new ImageLoader(context);
	}
	
	@Override
    public int getCount() {
        return programsList.size();
    }
     
    @Override
    public Program getItem(int position) {
        return programsList.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        // Every position reports id 0, unlike the episode and report adapters, so item ids give
        // the same value for every program.
        return 0;
    }
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
		Program objProgram = getItem(position);    
		
        ViewHolder holder; // view lookup cache stored in tag
        
		if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.programs_list_item, parent, false);

            holder = new ViewHolder();
            holder.ivImage = (ImageView) convertView.findViewById(R.id.programs_item_image);
            
            convertView.setTag(holder);
		} 
		
		else {
            holder = (ViewHolder) convertView.getTag(); // view holder re-use
        }
		
		//download image to row
		imageLoader.DisplayImage(objProgram.getProgram_image_url(), holder.ivImage);
		
		return convertView;
	}
	
	static class ViewHolder {
		ImageView ivImage;
    }

}
