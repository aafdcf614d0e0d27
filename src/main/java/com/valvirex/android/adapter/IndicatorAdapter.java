/*
 * Supplies one dot view per entry of an int array, as a row of page indicators. The dot at
 * selectedIndex is drawn with circle_gray2 and every other dot with circle_gray1. setSelectedIndex
 * redraws the row, while setIndicators only swaps the array.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvirex.android.R;

public class IndicatorAdapter extends BaseAdapter{
	
	private int[]                  indicators;
	
	class IndicatorHolder{
		ImageView indicator;
	}
	
	private Context context;
	
	/**
	 * Defaults to 0, so the first dot is selected until setSelectedIndex is called.
	 */
	private int                    selectedIndex;
	
	public IndicatorAdapter(Context context,int indicators[]){
		this.context = context;
		this.indicators = indicators;
	}
	
	public void setIndicators(int indicators[]){
		this.indicators = indicators;
	}

	@Override
	public int getCount() {
		// A null or an empty array both give 0, because isEmpty is overridden to cover null.
		return isEmpty()?0:indicators.length;
	}

	@Override
	public Object getItem(int arg0) {
		return isEmpty()?null:indicators[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		// A new view is inflated on every call and recycled views are ignored, so each dot is
		// drawn from the current selectedIndex.
		IndicatorHolder ih = new IndicatorHolder();
		View view = LayoutInflater.from(context).inflate(R.layout.list_indicate_item, null);
		ih.indicator = (ImageView) view.findViewById(R.id.imageview);
		ih.indicator.setBackgroundResource(selectedIndex == position ? R.drawable.circle_gray2 : R.drawable.circle_gray1);
		return view;
	}
	
	@Override
	public boolean isEmpty(){
		return indicators==null || indicators.length==0;
	}
	
	public void setSelectedIndex(int selectedIndex){
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

}
