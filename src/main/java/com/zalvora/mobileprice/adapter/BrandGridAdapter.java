/*
 * Fills a grid with one cell per entry of the static MainActivity.brands list, showing each
 * brand's name and an icon chosen from that name. getCount takes the size of that list and getView
 * reads the same list by position, so the list must not change between the grid's count query and
 * its cell requests. A cell passed back in keeps its old views, so getView rewrites both the label
 * and the icon on every call.
 */
package com.zalvora.mobileprice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.mobileprice.MainActivity;
import com.zalvora.mobileprice.R;

public class BrandGridAdapter extends BaseAdapter {
	// This is custom adapter for brands
	public Context context;
	
	public BrandGridAdapter(Context context) {
		this.context = context;
	}
	public int getCount() {
		return MainActivity.brands.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		TextView brandName;
		ImageView brandIcon;
		// Fetched on each call, though it is used only when a new cell must be built.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   	
		
		// A null convertView means there is no spare cell, so a new one is inflated from
		// grid_template; otherwise the label and icon inside the given cell are found and
		// overwritten.
		if(convertView == null)
	    {
	        View gridView = inflater.inflate(R.layout.grid_template, null);
	 
	        // brand name label
	        brandName= (TextView)gridView.findViewById(R.id.brands_grid_text);
	 
	        // brand icon
	        brandIcon = (ImageView)gridView.findViewById(R.id.brands_grid_image);
	        convertView = gridView;
	    }
	 
	    else
	    {
	    	brandName = (TextView) convertView.findViewById(R.id.brands_grid_text);
	    	brandIcon = (ImageView)convertView.findViewById(R.id.brands_grid_image);
	    }
	 
	    brandName.setText(MainActivity.brands.get(position).getName()); 
	    
	    //Setting Icons and Text
	    if(MainActivity.brands.get(position).getName().toLowerCase().contains("huawei"))
	    {
	    	brandIcon.setBackgroundResource(R.drawable.huawei);
	    }
	    else if(MainActivity.brands.get(position).getName().toLowerCase().contains("htc")){
	    	brandIcon.setBackgroundResource(R.drawable.htc);
	    }
	    else if(MainActivity.brands.get(position).getName().toLowerCase().contains("iphone")){
	    	brandIcon.setBackgroundResource(R.drawable.iphone);
	    }
	    else if(MainActivity.brands.get(position).getName().toLowerCase().contains("nokia")){
	    	brandIcon.setBackgroundResource(R.drawable.nokia);
	    }
	    else if(MainActivity.brands.get(position).getName().toLowerCase().contains("sony")){
	    	brandIcon.setBackgroundResource(R.drawable.sonyxperia);
	    }
	    else if(MainActivity.brands.get(position).getName().toLowerCase().contains("lenovo")){
	    	brandIcon.setBackgroundResource(R.drawable.lenovo);
	    }
	    else if(MainActivity.brands.get(position).getName().toLowerCase().contains("alcatel")){
	    	brandIcon.setBackgroundResource(R.drawable.alcatel);
	    }
	    else if(MainActivity.brands.get(position).getName().toLowerCase().contains("lg")){
	    	brandIcon.setBackgroundResource(R.drawable.lg);
	    }
	    else if(MainActivity.brands.get(position).getName().toLowerCase().contains("chini")){
	    	brandIcon.setBackgroundResource(R.drawable.chini);
	    }
	    else if(MainActivity.brands.get(position).getName().toLowerCase().contains("samsung")){
	    	brandIcon.setBackgroundResource(R.drawable.samsung);
	    }
	    else if(MainActivity.brands.get(position).getName().toLowerCase().contains("asus")){
	    	brandIcon.setBackgroundResource(R.drawable.asus);
	    }
	    else {
	    	// a recycled cell drops the icon of the brand it showed before
	    	brandIcon.setBackgroundResource(0);
	    }
	   

	    // Galaxy entries get their own icon and label
	    if(MainActivity.brands.get(position).getName().toLowerCase().contains("galaxy")){
	    	brandIcon.setBackgroundResource(R.drawable.samsunggalaxy);
	    	brandName.setText("Galaxy");
	    }
	   return convertView;
	}
	
}
