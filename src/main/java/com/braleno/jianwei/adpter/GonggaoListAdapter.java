/*
 * Backs a ListView of notices: callers append a page with addDatas or empty the list with
 * clearDatas, and each change calls notifyDataSetChanged so the list redraws. Each row uses the
 * platform two-line layout, with the title on the first line and the add time on the second,
 * converted from unix seconds by TimeUtils.longToTime1.
 */
package com.braleno.jianwei.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braleno.jianwei.model.GonggaoBean;
import com.braleno.jianwei.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表: 标题与时间
 */
public class GonggaoListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * addAll adds the elements to this list, so the adapter keeps no reference to the list the
	 * caller passed.
	 */
	private final List<GonggaoBean> datas = new ArrayList<GonggaoBean>();

	public GonggaoListAdapter(Context context) {
		this.context = context;
	}

	public void addDatas(List<GonggaoBean> list) {
		datas.addAll(list);
		notifyDataSetChanged();
	}

	public void clearDatas() {
		datas.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public GonggaoBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so the same id can name a different notice after clearDatas
		// and addDatas.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView already has the two-line layout, so only a null one is inflated;
		// both texts are set again on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		GonggaoBean bean = datas.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getNotice_title());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(TimeUtils.longToTime1(bean.getNotice_addtime()));
		return convertView;
	}
}
