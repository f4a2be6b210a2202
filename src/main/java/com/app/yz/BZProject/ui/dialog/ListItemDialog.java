/*
 * Bottom-anchored dialog listing strings, with an optional title row and a cancel button, that
 * passes row clicks straight to a caller-supplied OnItemClickListener. The constructors copy the
 * items into their own list, putting a non-empty title at index 0 and setting haveTitle. onCreate
 * then builds ListAdapter from that flag. ListAdapter picks each row's background from its
 * position to draw one grouped block. setItemSS can replace row text with styled spans matched by
 * position.
 */
package com.app.yz.BZProject.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class ListItemDialog extends Dialog {
	private Context mContext;
	private String title;
	/**
	 * True only when a constructor received a non-empty title; items.get(0) is then that title.
	 */
	private boolean haveTitle = false;
	private List<String> items;
	/**
	 * Optional styled texts indexed like items, title included; positions past its size fall back
	 * to the plain string.
	 */
	private List<SpannableString> itemSS;
	private ListView mListView;
	private Button cancel;
	private AdapterView.OnItemClickListener listener;
	private boolean isSetTextDelRed = true;

	public ListItemDialog(Context context, int theme) {
		super(context, R.style.basedialog_style);
		this.mContext = context;
		this.items = new ArrayList<>();
	}

	public ListItemDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
		this.items = new ArrayList<>();
	}

	public ListItemDialog(Context context, String title, List<String> items, AdapterView.OnItemClickListener listener) {
		super(context, R.style.basedialog_style);
		this.mContext = context;
		this.title = title;
		this.items = new ArrayList<>();
		if (!StrUtil.isEmpty(title)) {
			haveTitle = true;
			// The title shares the list with the items, so the listener sees the title as position
			// 0 and the first item as 1.
			this.items.add(0, title);
		}
		for (String i : items) {
			this.items.add(i);
		}
		this.listener = listener;
	}

	public ListItemDialog(Context context, String title, String[] items, AdapterView.OnItemClickListener listener) {
		super(context, R.style.basedialog_style);
		this.mContext = context;
		this.title = title;
		this.items = new ArrayList<>();
		if (!StrUtil.isEmpty(title)) {
			haveTitle = true;
			this.items.add(0, title);
		}
		for (String i : items) {
			this.items.add(i);
		}
		this.listener = listener;
	}

	public boolean haveTitle() {
		return haveTitle;
	}

	public void setItemSS(SpannableString[] spanCs) {
		// Replaces any earlier spans and does not notify the adapter, so call it before the rows
		// are drawn.
		itemSS = new ArrayList<SpannableString>();
		for(SpannableString s: spanCs){
			itemSS.add(s);
		}
	}

	public void setSetTextDelRed(boolean isSetTextDelRed) {
		this.isSetTextDelRed = isSetTextDelRed;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_setting_view);
		cancel = (Button) findViewById(R.id.setting_dialog_btn);
		cancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mListView = (ListView) findViewById(R.id.seting_dialog_listview);
		// The adapter receives haveTitle as it stands when the dialog is created.
		ListAdapter mAdapter = new ListAdapter(haveTitle, mContext);
		mListView.setAdapter(mAdapter);
		// Clicks go straight to the caller's listener, title row included; the dialog does not
		// dismiss itself when an item is clicked.
		mListView.setOnItemClickListener(listener);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	@Override
	public void show() {
		Window w = getWindow();
		// Gravity is set on each show, before super.show, so the dialog sits at the bottom of the
		// screen.
		w.setGravity(Gravity.BOTTOM);
		super.show();
	}

	class ListAdapter extends BaseAdapter {
		private boolean haveTitle = false;
		private LayoutInflater mInflater;
		private Context context;

		public ListAdapter(boolean haveTitle, Context c) {
			mInflater = LayoutInflater.from(mContext);
			this.haveTitle = haveTitle;
			context = c;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A reused row keeps the visibility and background set for its previous position, so
			// the branches below assign them again per position.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.layout_setting_item_view, null);
				holder.mTextView = (TextView) convertView.findViewById(R.id.setting_dialog_tv);
				holder.mTitleView = (TextView) convertView.findViewById(R.id.setting_dialog_title);
				holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.setting_dialog_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Background depends on place. For example, a title plus three items (size 4) gives
			// the title style at 0, centre at 1 and 2, and bottom at 3.
			if (position == 0) {
				if (haveTitle) {
					holder.mTitleView.setVisibility(View.VISIBLE);
					holder.mTextView.setVisibility(View.GONE);
					holder.mTitleView.setText(items.get(position));
					holder.mLayout.setBackgroundResource(R.drawable.settingdialog_topbtn);
				} else {
					// Without a title, the first item takes the top selector; visibilities are
					// left as they already are on the view.
					holder.mLayout.setBackgroundResource(R.drawable.settingdialog_topbtn_selector);
				}
			} else {
				// The last row, when it is not row 0, gets the bottom selector.
				if (items.size() - 1 == position) {
					holder.mTitleView.setVisibility(View.GONE);
					holder.mTextView.setVisibility(View.VISIBLE);
					holder.mLayout.setBackgroundResource(R.drawable.settingdialog_bottombtn_selector);

				} else {
					if (items.size() - 1 == 1) {
						holder.mTitleView.setVisibility(View.GONE);
						holder.mTextView.setVisibility(View.VISIBLE);
						holder.mLayout.setBackgroundResource(R.drawable.settingdialog_middlebtn_selector);
					} else {
						// Rows between the first and the last take the centre selector.
						holder.mTitleView.setVisibility(View.GONE);
						holder.mTextView.setVisibility(View.VISIBLE);

						holder.mLayout.setBackgroundResource(R.drawable.settingdialog_centrebtn_selector);
					}

				}
			}

			// A single-row list overrides the choice above with the middle selector and shows the
			// text view, even when that row is the title.
			if (items.size() == 1) {
				holder.mTitleView.setVisibility(View.GONE);
				holder.mTextView.setVisibility(View.VISIBLE);
				holder.mLayout.setBackgroundResource(R.drawable.settingdialog_middlebtn_selector);
			}
			// Text is set on every row, including the title row where mTextView is hidden. A span
			// wins when one exists for the position: two spans over four rows style rows 0 and 1
			// only.
			if(itemSS != null&&position<itemSS.size()){
				holder.mTextView.setText(itemSS.get(position));
			}else {
				holder.mTextView.setText((String) items.get(position));
			}
			return convertView;
		}

		class ViewHolder {
			TextView mTextView;
			TextView mTitleView;
			RelativeLayout mLayout;
		}
	}
}
