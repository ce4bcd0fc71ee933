package com.renrivan.gass.bill.sui.check.online;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressLint("ViewHolder")
public class Custom_Adapter extends ArrayAdapter<String> {

	Context context;
	String[] Text;
	int[] Pictures;
	
	
	/**
	 * Text and pictures are parallel arrays. Row i shows Text[i] beside image resource pictures[i],
	 * so pictures must be at least as long as Text.
	 */
	public Custom_Adapter(Context context, String[] Text, int[] pictures) {
		
		// The superclass takes its row count from Text, so Text alone decides how many rows are
		// asked for.
		super(context, R.layout.row_items, Text);
		this.context = context;
		this.Text = Text;
		this.Pictures = pictures;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		
		LayoutInflater inflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View row = inflater.inflate(R.layout.row_items, parent, false);
		
		TextView title = row.findViewById(R.id.txt);
		ImageView image = row.findViewById(R.id.img);
		
		title.setText(Text[position]);
		image.setImageResource(Pictures[position]);
		
		return row;
		
	}

}
