/*
 * Shows a list of MobileDevice items, one row_mobile_device row per item, with the model, the
 * price and an openUrl icon that appears only when the device has a URL. Rows the list hands back
 * are reused instead of being inflated again.
 */
package com.zalvora.mobileprice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvora.mobileprice.R;
import com.zalvora.mobileprice.model.MobileDevice;

import java.util.List;

public class DeviceAdapter extends ArrayAdapter{
	private Context context;
	public DeviceAdapter(Context context, int layoutId, List list) {
        super(context, layoutId, list);
        this.context = context;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs the row layout's root to be a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout view = (RelativeLayout) convertView;
         if(view == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (RelativeLayout) inflater.inflate(R.layout.row_mobile_device, null);
        }
        TextView modelTxt = (TextView) view.findViewById(R.id.modelTxt);
        TextView price    = (TextView) view.findViewById(R.id.price);
        ImageView openUrl = (ImageView) view.findViewById(R.id.openUrl);
        
        modelTxt.setText(((MobileDevice) getItem(position)).getModel());
        price.setText(((MobileDevice) getItem(position)).getPrice());
        
        // Both branches set visibility because a reused row keeps the state of the device it
        // showed before; INVISIBLE rather than GONE keeps the icon's space so rows line up.
        if(((MobileDevice) getItem(position)).hasUrl())
        {
        	openUrl.setVisibility(View.VISIBLE);
        }
        else
        {
        	openUrl.setVisibility(View.INVISIBLE);
        }
        
        return view;
    }
}
