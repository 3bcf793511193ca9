/*
 * Binds TelInfo entries to contact rows that show the linkman, the beizhu remark and the telnum,
 * with a call area that dials telnum through PhoneUtils.callPhone. Row views are recycled through
 * a ViewHolder stored in the view tag. The list is used as given, so the constructor needs a
 * non-null list or getCount will throw.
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
import com.nortator.note.logic.entity.vo.TelInfo;
import com.nortator.note.utils.PhoneUtils;

import java.util.List;

/**
 * 联系人列表适配器
 * 
 *
 */
public class PhoneNumberListAdapter  extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;

	private List<TelInfo> dataList;
	
	public PhoneNumberListAdapter(List<TelInfo>list, Context context) {
		// Stored without a null check; every other method dereferences it directly.
		dataList = list;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public TelInfo getItem(int position) {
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
			convertView = mInflater.inflate(R.layout.phonenum_list_adapter_item, null);
			holder.nameTextView = convertView.findViewById(R.id.name_text);
			holder.remarkTextView = convertView.findViewById(R.id.remark_text);
			holder.phoneNumberTextView = convertView.findViewById(R.id.phoneno_text);
			holder.callView = convertView.findViewById(R.id.call_phone_img_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The listener is set again on every bind so that recycled rows dial the number at their
		// current position, not the one they were first created for.
		holder.callView.setOnClickListener(new View.OnClickListener(){ 
	        @Override 
	        public void onClick(View v) { 
	        	PhoneUtils.callPhone(mContext, dataList.get(position).getTelnum());
	        } 
		}); 
		
		// Fields are copied as they are, so a null linkman or beizhu leaves that text view empty.
		TelInfo obj = dataList.get(position);
		
		holder.nameTextView.setText(obj.getLinkman());
		holder.remarkTextView.setText(obj.getBeizhu());
		holder.phoneNumberTextView.setText(obj.getTelnum());
		
		return convertView;
	}

	/**
	 * Holds the row's three text views and its call area; it is stored as the row view's tag.
	 */
	public class ViewHolder {
		public TextView nameTextView;
		public TextView remarkTextView;
		public TextView phoneNumberTextView;
		public RelativeLayout callView;
	}
}
