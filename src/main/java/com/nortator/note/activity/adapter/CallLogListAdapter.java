/*
 * Binds a list of CallPO call records to rows of the call-log item layout, showing name, number,
 * date, and call type with duration. Row views are recycled: the first inflation stores a
 * ViewHolder in the view's tag, and later calls reuse it. A null list is replaced with an empty
 * one, so the list simply shows no rows.
 */
package com.nortator.note.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortator.note.R;
import com.nortator.note.vo.CallPO;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录适配器
 * 
 *
 */
public class CallLogListAdapter  extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<CallPO> dataList;
	
	public CallLogListAdapter(List<CallPO>list, Context context) {
		// Substituting an empty list keeps getCount at 0 instead of throwing on null.
		if (list == null) {
			dataList = new ArrayList<CallPO>();
		} else {
			dataList = list;
		}
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public CallPO getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow list order rather than the records
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Views are inflated only when there is nothing to recycle; the holder in the tag saves
		// repeated findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.calllog_list_adapter_item, null);
			holder.nameTextView = convertView.findViewById(R.id.name_text);
			holder.phoneNumberTextView = convertView.findViewById(R.id.phoneno_text);
			holder.callDateTextView = convertView.findViewById(R.id.call_date_text);
			holder.callDurationTextView = convertView.findViewById(R.id.call_duration_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CallPO obj = dataList.get(position);
		
		holder.nameTextView.setText(obj.getDisplay_name());
		holder.phoneNumberTextView.setText(obj.getNumber());
		holder.callDateTextView.setText(obj.getDate());
		
		// A null or empty duration is replaced by a fixed label, so the row still reads as the
		// type followed by a space and some text.
		String duration = obj.getDuration();
		if(duration == null || duration.length()==0) {
			duration = "未接通";
		}
		holder.callDurationTextView.setText(obj.getType()+" "+ duration);
		
		return convertView;
	}

	/**
	 * Caches the four text views of one row; it is stored as the row view's tag.
	 */
	public class ViewHolder {
		public TextView nameTextView;
		public TextView phoneNumberTextView;
		public TextView callDateTextView;
		public TextView callDurationTextView;
	}
}
