/*
 * Rows are inflated once, and their three views are cached in a ViewHolder kept as the row's tag.
 * Each bind copies the bean's name, group and check state into the row. Toggling the box writes
 * back into that same bean, so the list returned by getDatas carries the selection.
 */
package com.quarevia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.spton.news.R;

import java.util.List;

/**
 * Rows of found users, each with a check box that follows the bean's ischeck.
 */
public class SearchAdapter extends BaseAdapter {

	private Context context;
	private List<SearchBean> datas;

	public SearchAdapter(Context context, List<SearchBean> datas) {
		this.context = context;
		this.datas = datas;
	}

	public List<SearchBean> getDatas() {
		return datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_search_contact, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
			holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SearchBean bean = datas.get(position);
		holder.tvName.setText(bean.getnickname());
		holder.tvGroup.setText(bean.getgroupName());
		// The old listener is removed first. Otherwise, setChecked on a recycled row would fire
		// the listener of the previous bean and overwrite that bean's state.
		holder.cbCheck.setOnCheckedChangeListener(null);
		holder.cbCheck.setChecked(bean.getIscheck());
		holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				bean.setIscheck(isChecked);
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		TextView tvName;
		TextView tvGroup;
		public CheckBox cbCheck;
	}
}
