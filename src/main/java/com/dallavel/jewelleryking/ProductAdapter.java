/*
 * Binds each product record to a row layout that is reused where possible, filling four text
 * fields and a circular image. The image is looked up as a drawable resource named by the record's
 * subcat string.
 */
package com.dallavel.jewelleryking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pkmmte.view.CircularImageView;

import java.util.ArrayList;

public class ProductAdapter extends ArrayAdapter<VoizeModel> {
	public ProductAdapter(Context context, ArrayList<VoizeModel> voizes) {
		super(context, 0, voizes);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VoizeModel voize = getItem(position);
		// Rows handed back by the list are reused, and a new row is inflated only when none is
		// given; passing false leaves attaching the row to the list.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.product_item, parent, false);
		}
		TextView vName = (TextView) convertView
				.findViewById(android.R.id.text1);
		TextView vDetail = (TextView) convertView.findViewById(R.id.tvUser);
		TextView vPrice = (TextView) convertView.findViewById(R.id.tvDuration);
		TextView vAvailability = (TextView) convertView.findViewById(R.id.tvLanguage);
		CircularImageView vsubcat = (CircularImageView) convertView
				.findViewById(R.id.imgAvatar);
		vName.setText(voize.name);
		vDetail.setText(voize.detail);
		vPrice.setText(voize.price);
		vAvailability.setText(voize.availability);
		
		// Look up the drawable named after the product
		int resourceId = JewelleryKing.getContext().getResources().getIdentifier(voize.subcat, "drawable",  JewelleryKing.getContext().getPackageName());
		if (resourceId != 0) {
			vsubcat.setImageResource(resourceId);
		}

		return convertView;
	}
}
