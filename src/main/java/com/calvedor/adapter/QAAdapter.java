/*
 * Adapter over the public qaList, which it reads on every call, so rows follow whatever the list
 * holds when the ListView next asks.
 */
package com.calvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvedor.bean.QAEntity;
import com.spton.news.R;

import java.util.ArrayList;

/**
 * The chat of the online Q&A: the user's own messages on the right, replies on the left.
 */
public class QAAdapter extends BaseAdapter {

	public ArrayList<QAEntity> qaList = new ArrayList<QAEntity>();
	private LayoutInflater inflater;

	public QAAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return qaList.size();
	}

	@Override
	public Object getItem(int position) {
		return qaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// There are two row layouts, sent and received, and this count lets ListView keep a
		// separate recycle pool for each.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// An is_send of 1 gives type 1, the sent layout; any other value gives type 0, received.
		return qaList.get(position).is_send == 1 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QAEntity entity = qaList.get(position);
		// Because getItemViewType separates the two kinds, a recycled convertView already has this
		// entry's layout. A layout is inflated only when ListView offers none.
		if (convertView == null) {
			convertView = inflater.inflate(entity.is_send == 1 ? R.layout.list_item_qa_send
					: R.layout.list_item_qa_receive, null);
		}
		((TextView) convertView.findViewById(R.id.chat_content)).setText(entity.chat_content);
		((TextView) convertView.findViewById(R.id.chat_time)).setText(entity.chat_time);
		return convertView;
	}
}
