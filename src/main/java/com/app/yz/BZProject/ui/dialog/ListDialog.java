/*
 * Shows a centred list of strings and reports the tapped row's index to a ListDialogLisTener.
 * iniData builds the ListView and MyAdapter. The adapter reads the list field on every call, so
 * changes to that list appear after notifyDataSetChanged. setDialogTitle can put a title in row 0.
 * Tapping the title does nothing, while tapping any other row dismisses the dialog and then
 * reports that row's raw position.
 */
package com.app.yz.BZProject.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseCustomDialog;
import com.app.yz.BZProject.tool.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends BaseCustomDialog implements AdapterView.OnItemClickListener {

	private View dialogView;
	private ListView dialog_listview;

	private List<String> list = new ArrayList<String>();

	private ListDialogLisTener mDialogLisTener;
	private MyAdapter mMyAdapter;
	private String title = "";

	public ListDialog(Context context, List<String> list) {
		super(context);
		this.list.addAll(list);
		// This needs mMyAdapter to exist already, and only iniData creates it.
		mMyAdapter.notifyDataSetChanged();
	}

	public void setCount(Context context, List<String> list) {
		this.context = context;
		this.list.addAll(list);
		mMyAdapter.notifyDataSetChanged();
	}

	@Override
	protected void iniData() {
		// Starts from a fresh empty list, so items added before iniData runs, or before a later
		// setContext, are dropped.
		list = new ArrayList<String>();
		dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_list_view_layout, null);
		dialog_listview = (ListView) dialogView.findViewById(R.id.dialog_listview);
		mMyAdapter = new MyAdapter();
		dialog_listview.setAdapter(mMyAdapter);
		dialog_listview.setOnItemClickListener(this);
		// Touching outside does not close the dialog; the list is added as content at full width
		// and wrap-content height.
		setCanceledOnTouchOutside(false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		getWindow().setGravity(Gravity.CENTER);
		addContentView(dialogView, params);
	}

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		// Replaces the list that the adapter reads, without notifying the adapter.
		this.list = list;
	}

	public void setContext(Context context) {
		this.context = context;
		iniData();
	}

	public void showDialog() {
		show();
	}

	public void setListDialogLisTener(ListDialogLisTener mDialogLisTener) {
		this.mDialogLisTener = mDialogLisTener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// When a title is set, row 0 is the heading: tapping it keeps the dialog open and is not
		// reported.
		if (position == 0 && title.length() > 0) {
		} else {
			dismiss();
		}
		if (mDialogLisTener != null) {
			if (!StrUtil.isEmpty(title) && position == 0) {
			} else {
				// Positions include the title row, so with a title the first real item arrives as
				// 1.
				mDialogLisTener.onListClick(position);
			}
		}
	}

	public void setDialogTitle(String title) {
		this.title = title;
		// Inserted at index 0 without notifying the adapter; each call adds another leading row.
		list.add(0, title);
	}

	class MyAdapter extends BaseAdapter {

		private TextView shopName;

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call rather than reusing convertView.
			View view = View.inflate(context, R.layout.layout_adapter_simple_list_dialog, null);
			shopName = (TextView) view.findViewById(R.id.shopName);
			shopName.setText(list.get(position));
			return view;
		}

	}

	public interface ListDialogLisTener {
		public abstract void onListClick(int position);
	}

}
