/*
 * Centred list dialog whose size is computed from its content. Rows are CenterDialogItemEntity
 * records kept in the adapter's list. addItemView and setTitle track the longest text length, and
 * getViewWidth turns that into a width kept between 80% and 100% of the screen. getViewHeight sums
 * the row, divider and title heights, caps the total at 70% of screen height and otherwise uses
 * wrap-content. show applies the title, refreshes the list and sets the content view at that size.
 * A tapped row dismisses the dialog and is reported, with the dialog, to
 * OnMBaseCenterDialogItemOnClick.
 */
package com.app.yz.BZProject.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;

import java.util.ArrayList;

public class MBaseCenterDialog extends Dialog implements AdapterView.OnItemClickListener {

	public static final int THEME_LIGHT = 1;
    private View dialogView;
    private CharSequence title;
    private TextView titleTv;
	private ListView listView;
	private OnMBaseCenterDialogItemOnClick onMBaseCenterDialogItemOnClick;
	private Context context;
	private MBaseCenterDialogAdapter adapter;
	private int theme=THEME_LIGHT;
	/**
	 * Largest character count seen among added texts and the title. It only grows, so removing an
	 * item never narrows the dialog.
	 */
	private int MaxLenghtText=0;
	private float scaleHeight=0.7f;//与屏幕高度比例 0-1之间
	private float scaleWidth=0.8f;//与屏幕宽度比例 0-1之间
	private View title_line;
	/**
	 * These four sizes are in pixels and are refilled by getViewHeight on each show.
	 */
	private float dividerTotalHeight;//分割线高度
	private float topLineHeight;//头部线条高度
	private float titleHeight;//标题textview高度
	private float itemHeight;//每条条目高度
	
	public MBaseCenterDialog(Context context) {
		super(context,R.style.mbasewaitdialog_style);
        this.context=context;
        init();
    }
	
	public MBaseCenterDialog(Context context,int theme){
		super(context,R.style.mbasewaitdialog_style);
        this.context=context;
        this.theme=theme;
        init();
	}
	
	
	@SuppressLint("ResourceAsColor")
	private void init(){
        // The layout is inflated once here and reused; show attaches it again with setContentView
        // each time.
        dialogView = LayoutInflater.from(context).inflate(R.layout.layout_mbasecenterdialog, null);
        titleTv = (TextView) dialogView.findViewById(R.id.title);
        title_line = (View) dialogView.findViewById(R.id.title_line);
        listView = (ListView) dialogView.findViewById(R.id.listView);
        adapter=new MBaseCenterDialogAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		dialogView.setBackgroundResource(R.drawable.mbasecenterdialog_bg_light_shape);
		setMBaseTitleLineColor(R.color.mbasedialog_bg_titleline_light);
		titleTv.setTextColor(context.getResources().getColor(R.color.mbasedialog_title_textColor_light));
		listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.mbasedialog_bg_line_light)));
        // This divider height matches the per-row divider term in getViewHeight.
        listView.setDividerHeight(context.getResources().getDimensionPixelSize(R.dimen.dimen_line_0_dot_2dp));
	}
	
	public TextView getTitleTextView(){
		return titleTv;
	}
	
	public void setMBaseTitleLineColor(int res){
		// res is applied as a background resource, so either a colour id or a drawable id works.
		title_line.setBackgroundResource(res);
	}
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismisses first, then passes the click and this dialog to the callback if one is set.
		MBaseCenterDialog.this.dismiss();
		if(onMBaseCenterDialogItemOnClick!=null){
			onMBaseCenterDialogItemOnClick.mbaseCenterDialogItemOnClick(parent, view, position, id,MBaseCenterDialog.this);
		}
		
	}

	public OnMBaseCenterDialogItemOnClick getOnMBaseCenterDialogItemOnClick() {
		return onMBaseCenterDialogItemOnClick;
	}

	public void setOnMBaseCenterDialogItemOnClick(OnMBaseCenterDialogItemOnClick onMBaseCenterDialogItemOnClick) {
		this.onMBaseCenterDialogItemOnClick = onMBaseCenterDialogItemOnClick;
	}

	/**
	 * mbasecenter dialog 点击条目接口
	 */
	public interface OnMBaseCenterDialogItemOnClick{
		/**
		 * mbasecenter dialog 点击条目接口
		 * @param parent
		 * @param view
		 * @param position
		 * @param id
		 * @param dialog
		 */
		 void mbaseCenterDialogItemOnClick(AdapterView<?> parent, View view, int position, long id,Dialog dialog);
	}
	
	class MBaseCenterDialogAdapter extends BaseAdapter{
		
		 /**
		  * Shared with the dialog: addItemView and removeItemView edit this list directly, and the
		  * ListView shows the changes after notifyDataSetChanged, which show calls.
		  */
		 private ArrayList<CenterDialogItemEntity> adapterList = new ArrayList<CenterDialogItemEntity>();

		public ArrayList<CenterDialogItemEntity> getAdapterList() {
			return adapterList;
		}

		public void setAdapterList(ArrayList<CenterDialogItemEntity> adapterList) {
			this.adapterList = adapterList;
		}

		public MBaseCenterDialogAdapter(Context context) {
		}

		@Override
		public int getCount() {
			return adapterList.size();
		}

		@Override
		public Object getItem(int position) {
			return adapterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_mbasedialog_item_two, parent, false);
				holder.item_icon = (ImageView) convertView.findViewById(R.id.item_icon);
				holder.item_text = (TextView) convertView.findViewById(R.id.item_text);
				// The text colour is set once, when the row is inflated, since it is the same for
				// every row.
				holder.item_text.setTextColor(context.getResources().getColor(R.color.mbasedialog_content_textColor_light));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			  CenterDialogItemEntity info = adapterList.get(position);
			  holder.item_text.setText(info.getName());
            // -1 is the no-icon value used by the overloads without an icon. A real id makes the
            // icon visible again on a reused row.
            if(info.getIcon()==-1){
            	holder.item_icon.setVisibility(View.GONE);
            }else {
            	holder.item_icon.setImageResource(info.getIcon());
            	holder.item_icon.setVisibility(View.VISIBLE);
			}
           
			return convertView;
		}

		class ViewHolder {
			ImageView item_icon;
			TextView item_text;
		}
	}
	
	/**
	 * Holder for one row: its text and a drawable id, where -1 means no icon.
	 */
	class CenterDialogItemEntity{
		private CharSequence name;  
		
		 private int icon;

		public CenterDialogItemEntity(CharSequence name, int icon) {
			super();
			this.name = name;
			this.icon = icon;
		}

		public CharSequence getName() {
			return name;
		}

		public void setName(CharSequence name) {
			this.name = name;
		}

		public int getIcon() {
			return icon;
		}

		public void setIcon(int icon) {
			this.icon = icon;
		}
	}
	
	/**
	 * 添加item条目
	 * @param text
	 * @return
	 */
	public MBaseCenterDialog addItemView(CharSequence text){
		return addItemView(text,-1);
	}

	/**
	 * 添加item条目
	 * @param text
	 * @param icon
	 * @return
	 */
	public MBaseCenterDialog addItemView(CharSequence text,@DrawableRes int icon){
		// Length counts chars, and getViewWidth scales it by the mbasedialog_16dp dimension.
		if(text.length()>MaxLenghtText){
			MaxLenghtText=text.length();
		}
		CenterDialogItemEntity entity= new CenterDialogItemEntity(text,icon);
		adapter.getAdapterList().add(entity);
		return MBaseCenterDialog.this;
	}
	
	/**
	 * 添加item条目
	 * @param index
	 * @param text
	 * @return
	 */
	public MBaseCenterDialog addItemView(int index,CharSequence text){
		return addItemView(index,text,-1);
	}
	/**
	 * 添加item条目
	 * @param index
	 * @param text
	 * @param icon
	 * @return
	 */
	public MBaseCenterDialog addItemView(int index,CharSequence text,@DrawableRes int icon){
		if(text.length()>MaxLenghtText){
			MaxLenghtText=text.length();
		}
		CenterDialogItemEntity entity= new CenterDialogItemEntity(text,icon);
		// index follows ArrayList.add: it must be from 0 to the current size, or
		// IndexOutOfBoundsException is thrown.
		adapter.getAdapterList().add(index,entity);
		return MBaseCenterDialog.this;
	}

	/**
	 * 移除条目
	 * @param index
	 * @return
	 */
	public MBaseCenterDialog removeItemView(int index){
		// Removes by position; MaxLenghtText is not recomputed.
		adapter.getAdapterList().remove(index);
		return MBaseCenterDialog.this;
	}

	/**
	 * 刷新dialog
	 * @return
	 */
	public MBaseCenterDialog notifyDataSetChanged(){
		adapter.notifyDataSetChanged();
		return MBaseCenterDialog.this;
	}

	public void setTitle(CharSequence title){
		this.title=title;
		// The title also counts toward the width estimate.
		if(title.length()>MaxLenghtText){
			MaxLenghtText=title.length();
		}
	}

	public CharSequence getTitle(CharSequence title){
		return title;
	}

	public void show(){
		// A null or empty title hides both the title text and its line, and getViewHeight then
		// leaves out their height.
		if(title==null|| title.equals("")){
			titleTv.setVisibility(View.GONE);
			title_line.setVisibility(View.GONE);
		}else {
			titleTv.setVisibility(View.VISIBLE);
			title_line.setVisibility(View.VISIBLE);
			titleTv.setText(title);
		}
		// Pushes items added since construction into the ListView before sizing and showing.
		notifyDataSetChanged();
		Window dialogWindow = getWindow();
	    dialogWindow.setGravity(Gravity.CENTER);
	    dialogWindow.setBackgroundDrawableResource(R.drawable.app_transparency_icon);
	    // The size is recomputed on every show from the current items and title.
	    ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(getViewWidth(), getViewHeight());
	    setContentView(dialogView,params);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		super.show();
	}
	
	private int getViewWidth(){
		float calculationMaxW=getScreenWidth(context)*scaleWidth;
		float calculationMinW=getScreenWidth(context);
		// Width is the longest text length times the 16dp dimension, plus three more 16dp and one
		// 20dp. If 16dp is 48px and 20dp is 60px on a 1080px screen, 10 chars give 684px, raised
		// to the 864px floor; 18 give 1068px, kept; 20 give 1164px, cut to 1080px.
		float calculationW=MaxLenghtText*context.getResources().getDimension(R.dimen.mbasedialog_16dp)+context.getResources().getDimension(R.dimen.mbasedialog_16dp)+context.getResources().getDimension(R.dimen.mbasedialog_16dp)+context.getResources().getDimension(R.dimen.mbasedialog_20dp)+context.getResources().getDimension(R.dimen.mbasedialog_16dp);
		// constrain takes low first, so 80% of the screen width is the floor and the full screen
		// width is the ceiling.
		float Width=constrain(calculationW, calculationMaxW, calculationMinW);
		return (int)Width;
	}
	
	
	private int getViewHeight(){
		// One divider per row, at the same divider height that init gives the ListView.
		dividerTotalHeight=context.getResources().getDimension(R.dimen.dimen_line_0_dot_2dp)*adapter.getCount();
		topLineHeight=context.getResources().getDimension(R.dimen.mbasedialog_2dp);
		titleHeight=context.getResources().getDimension(R.dimen.mbasedialog_10dp)+context.getResources().getDimension(R.dimen.mbasedialog_10dp)+context.getResources().getDimension(R.dimen.mbasedialog_18dp);
		// Each row counts as two 14dp dimensions plus one 20dp; the title counts as 10dp, 10dp and
		// 18dp, plus the 2dp line.
		itemHeight=context.getResources().getDimension(R.dimen.mbasedialog_14dp)+context.getResources().getDimension(R.dimen.mbasedialog_14dp)+context.getResources().getDimension(R.dimen.mbasedialog_20dp);
		float calculationMaxH=getScreenHeight(context)*scaleHeight;//对话框最大高度
		float calculationH=adapter.getCount()*itemHeight +dividerTotalHeight;//计算对话框高度
		if(title != null && !title.equals("")){
			calculationH+=topLineHeight+titleHeight;//加上标题的高
		}
		// Only content taller than the cap gets a fixed height; shorter content returns
		// WRAP_CONTENT. With no title, 144px rows, 0.6px dividers and a 1920px screen (cap
		// 1344px), 5 rows give 723px and wrap, while 10 rows give 1446px and are capped.
		if(calculationMaxH<calculationH){
			calculationH=calculationMaxH;
		}else {
			return ViewGroup.LayoutParams.WRAP_CONTENT;//使用自己要的高
		}
		return (int)calculationH;
	}
	
	/**
	 * 获取屏幕宽度
	 * 
	 * @param context
	 * @return
	 */
	private int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// Sizes come from the default display's metrics, in pixels.
		return outMetrics.widthPixels;
	}
	
	/**
	 * 获取屏幕高度
	 * @param context
     * @return
     */
	private int getScreenHeight(Context context){
		WindowManager wm=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}
	
	/**
	 * 在最大值和最小值之间 或者包含在最大值和最小值 返回值在最大值和最小值 之间
	 * 
	 * @param amount
	 *            某个值
	 * @param low
	 *            最小值
	 * @param high
	 *            最大值
	 * @return
	 */
	private float constrain(float amount, float low, float high) {
		// low is checked first, so it wins if it exceeds high; getViewWidth passes 80% and 100% of
		// the width, so that case does not arise there.
		return amount < low ? low : (amount > high ? high : amount);
	}
	
    
}
