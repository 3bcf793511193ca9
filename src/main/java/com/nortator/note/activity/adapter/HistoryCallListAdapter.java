/*
 * Shows a list of CallPO entries as dialable rows with a name, a remark and a number. Each row's
 * call area dials the entry's number through PhoneUtils.callPhone using the stored context. Rows
 * are recycled through a ViewHolder kept in the view tag. A null list leaves the default empty
 * list in place.
 */
package com.nortator.note.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.note.R;
import com.nortator.note.utils.PhoneUtils;
import com.nortator.note.vo.CallPO;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话电话列表适配器
 * 
 *
 */
public class HistoryCallListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Kept so that click handlers can start a call.
	 */
	private Context mContext;

	/**
	 * The default empty list stays in use when the constructor receives null.
	 */
	private List<CallPO> dataList = new ArrayList<CallPO>();
	
	public HistoryCallListAdapter(List<CallPO>list, Context context) {
		if (list != null) {
			dataList = list;
		}
		mContext = context;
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
		return position;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.history_call_list_adapter_item, null);
			holder.nameTextView = convertView.findViewById(R.id.name_text);
			holder.remarkTextView = convertView.findViewById(R.id.remark_text);
			holder.phoneNumberTextView = convertView.findViewById(R.id.phoneno_text);
			holder.callView = convertView.findViewById(R.id.call_phone_img_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The listener is replaced on every bind, so a recycled row dials the entry at its current
		// position. The number is read from dataList at click time.
		holder.callView.setOnClickListener(new View.OnClickListener(){ 
	        @Override 
	        public void onClick(View v) { 
	        	PhoneUtils.callPhone(mContext, dataList.get(position).getNumber());
	        } 
		}); 
		
		CallPO obj = dataList.get(position);
		// Only a null name gets the placeholder text in both fields; an empty name is shown as it
		// is.
		if(obj.getDisplay_name() == null){
			holder.nameTextView.setText("未备注号码");
			holder.remarkTextView.setText("未备注号码");
		}else{
			holder.nameTextView.setText(obj.getDisplay_name());
			holder.remarkTextView.setText(obj.getDisplay_name());
		}
		
		holder.phoneNumberTextView.setText(obj.getNumber());
		
		return convertView;
	}

	public class ViewHolder {
		public TextView nameTextView;
		public TextView remarkTextView;
		public TextView phoneNumberTextView;
		public RelativeLayout callView;
	}
}
