/*
 * Filters the shown model list by a typed prefix. performFiltering flattens every brand's models
 * from MainActivity into one list and keeps those whose model name starts with the query, ignoring
 * case; an empty or null query keeps them all. publishResults then replaces the contents of
 * MobilesActivity.mobiles and notifies its adapter.
 */
package com.zalvora.mobileprice;

import android.widget.Filter;

import com.zalvora.mobileprice.model.MobileDevice;

import java.util.ArrayList;
import java.util.List;

// filter ListView based on query string
public class ModelFilter extends Filter {
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults result = new FilterResults();

		// Create a complete list of models
		List<MobileDevice> modelsList = new ArrayList<MobileDevice>();
		// The outer loop counts brands but indexes models, so both lists must have the same
		// length, which buildModels keeps by adding each brand together with its model list.
		for (int i = 0; i < MainActivity.brands.size(); i++) {
			for (int j = 0; j < MainActivity.models.get(i).size(); j++) {
				modelsList.add(MainActivity.models.get(i).get(j));
			}
		}

		if (constraint == null || constraint.length() == 0) {
			result.values = modelsList;
			result.count = modelsList.size();
		} else {
			List<MobileDevice> filtered = new ArrayList<MobileDevice>();

			for (MobileDevice md : modelsList) {
				if (md.getModel().toLowerCase().startsWith(constraint.toString().toLowerCase()))
					filtered.add(md);
			}

			result.values = filtered;
			result.count = filtered.size();
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// When nothing matches, mobiles keeps its previous contents and the adapter is only
		// invalidated.
		if (results.count == 0)
			MobilesActivity.adapter.notifyDataSetInvalidated();
		else {
			MobilesActivity.mobiles.clear();
			MobilesActivity.mobiles.addAll((List<MobileDevice>) results.values);
			MobilesActivity.adapter.notifyDataSetChanged();
		}
	}
}
