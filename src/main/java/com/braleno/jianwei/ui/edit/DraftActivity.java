/*
 * Shows the draft titles, newest first, in a plain list. The titles are read once in onCreate, so
 * a draft saved later appears only when the screen opens again.
 */
package com.braleno.jianwei.ui.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.braleno.jianwei.R;
import com.braleno.jianwei.base.BaseActivity;
import com.braleno.jianwei.db.AticleDao;

/**
 * 草稿箱
 */
public class DraftActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_draft);
		initTitle();
		titleTv.setText("草稿箱");
		titleRightTv.setVisibility(View.GONE);
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new AticleDao<Object>(this).getTitles()));
	}
}
