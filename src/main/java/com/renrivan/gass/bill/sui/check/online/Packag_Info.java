/*
 * Fills a list with the city names, each beside one shared picture, and on a tap hands the row
 * index to WebActivity both through a static field and an intent extra, so the array order decides
 * which city each row opens.
 */
package com.renrivan.gass.bill.sui.check.online;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

/**
 * The launcher. Lists the cities of WebActivity's switch, in the same order, and opens the
 * tapped one; WebActivity reads its choice from pos.
 */
public class Packag_Info extends ListActivity {

	/**
	 * Static, so it holds the last tapped row across activities, and stays 0 until the first tap.
	 */
	public static int pos;

	String[] cities = { "Azad Kashmir", "Faisalabad", "Gujranwala", "Hyderabad", "Islamabad",
			"Karachi", "Lahore", "Multan", "Peshawar", "Quetta", "Rawalpindi", "Remaning Cities",
			"Sukkur" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int[] pictures = new int[cities.length];
		Arrays.fill(pictures, R.drawable.city);
		setListAdapter(new Custom_Adapter(this, cities, pictures));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		pos = position;
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("valueForWeb", position);
		startActivity(intent);
	}
}
