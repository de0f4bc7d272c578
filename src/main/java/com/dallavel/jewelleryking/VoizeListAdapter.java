package com.dallavel.jewelleryking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class VoizeListAdapter extends ArrayAdapter<VoizeModel> {
	public VoizeListAdapter(Context context, ArrayList<VoizeModel> voizes) {
	   super(context, 0, voizes);
	}
	 // Builds the row view for the VoizeModel at the given position
	 // using the list_item layout
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Get the data item for this position
	    VoizeModel voize = getItem(position);
	    // Check if an existing view is being reused, otherwise inflate the view
	    if (convertView == null) {
	       convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item, parent, false);
	    }
	    // Lookup view for data population
	    TextView vName = (TextView) convertView.findViewById(android.R.id.text1);
	    TextView vDetail = (TextView) convertView.findViewById(R.id.tvUser);
	    TextView vPrice = (TextView) convertView.findViewById(R.id.tvDuration);
	    TextView vAvailability = (TextView) convertView.findViewById(R.id.tvLanguage);
	    ImageView vsubcat = (ImageView) convertView.findViewById(R.id.imIcon);
	    // Populate the data into the template view using the data object
	    vName.setText(voize.name);
	    vDetail.setText(voize.detail);	 
	    vPrice.setText(voize.price);
	    vAvailability.setText(voize.availability);
	    int id = JewelleryKing.getContext().getResources().getIdentifier(voize.subcat, "drawable", JewelleryKing.getContext().getPackageName());
	    if (id != 0){
	    	vsubcat.setImageResource(id);
	    } else {
	    	// A reused row gets the layout's own icon back.
	    	vsubcat.setImageResource(R.drawable.ic_launcher);
	    }
	    // Return the completed view to render on screen
	    return convertView;
	}

}
