/*
 * Shows MobileDevice items with brand, model and price in row_mobile_device_with_brand rows,
 * reusing rows the list hands back. It also supplies a ModelFilter as its Filter, created once and
 * then kept.
 */
package com.zalvora.mobileprice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvora.mobileprice.ModelFilter;
import com.zalvora.mobileprice.R;
import com.zalvora.mobileprice.model.MobileDevice;

import java.util.List;

public class DeviceWithBrandAdapter extends ArrayAdapter implements Filterable {
	public DeviceWithBrandAdapter(Context context, int layoutId, List list) {
        super(context, layoutId, list);
    }
    
	@Override
	public Filter getFilter() {
       // Created on the first request and then kept, so every later call returns the same
       // ModelFilter instance.
       if(filter== null)
    	   filter= new ModelFilter();
        return filter;
    }
	
	/**
	 * Null until getFilter is first called.
	 */
	private ModelFilter filter= null;
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // As in the plain device list, the row root must be a RelativeLayout for this cast to
        // succeed.
        RelativeLayout view = (RelativeLayout) convertView;
         if(view == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (RelativeLayout) inflater.inflate(R.layout.row_mobile_device_with_brand, null);
        }
        TextView brandTxt = (TextView) view.findViewById(R.id.brandTxt);
        TextView modelTxt = (TextView) view.findViewById(R.id.modelTxt);
        TextView price    = (TextView) view.findViewById(R.id.price);
        
        // All three fields are set on every call because a reused row still holds the previous
        // device's text.
        brandTxt.setText(((MobileDevice) getItem(position)).getBrand());
        modelTxt.setText(((MobileDevice) getItem(position)).getModel());
        price.setText(((MobileDevice) getItem(position)).getPrice());
        
        return view;
    }
}
