/*
 * Lets the user pick a date, and optionally an hour, on NumberPickers that switch between the
 * solar (Gregorian) calendar and the Chinese lunar calendar. Intent extras choose which pickers
 * show, the starting mode and a starting time. iniView builds the pickers, calls onCheckListener
 * once to fill the ranges for the starting mode, and then initListener attaches the change
 * handlers. Solar picks live in mDate and mYear/mMonth/mDay/mHour; lunar picks live in
 * mBirthdayModel and are converted back into mDate through CalendarUtil. Year and month ranges end
 * at today's date, and the result goes to whichever static listener a caller registered before the
 * screen opened.
 */
package com.app.yz.BZProject.ui.activity.common;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.entry.CalendarBirthdayEntry;
import com.app.yz.BZProject.tool.utils.CalendarUtil;
import com.app.yz.BZProject.tool.utils.DateUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

public class DateActivity extends BaseActivity implements View.OnClickListener {

	private NumberPicker mHourDayPicker, mDateYearPicker, mDateMonthPicker, mDateDayPicker;
	private TextView okButtonLH, todayButtonLH, cancelButtonLH, mChinaTv;
	/**
	 * Solar date behind the pickers. The solar listeners shift it, lunarToSolar writes its result
	 * into it, and the OK button reads epoch seconds from it.
	 */
	private Calendar mDate;
	private boolean isShowHour=false;
	private boolean isShowdate=true;
	private boolean isShowChina=false;
	private String mBirthdayTime="";
	/**
	 * True while the pickers show solar values and false while they show lunar values. It picks
	 * the branch in every change listener and in onClick.
	 */
	private boolean mTimeYangli=true;
	/**
	 * The mNow* fields hold today's date, taken once in iniView, and serve as upper bounds so no
	 * future solar date can be chosen.
	 */
	private int mYear, mMonth, mDay, mHour,mNowYear,mNowMonth,mNowDay;

	/**
	 * These listeners are static so a caller can register one before starting the activity. They
	 * are reset in onDestroy, so each launch needs a fresh registration.
	 */
	private static DateChooseListener mDateChooseListener = null;
	private static ChinaDateChooseListener mChinaDateChooseListener = null;
	private static ChinaDateChooseListener1 mChinaDateChooseListener1 = null;

	/**
	 * Lunar state. Its month index uses 1..12 for ordinary months and month+20 for a leap month,
	 * which is why callers use %20 and a >12 test; mRunMonth is the year's leap month, or 0 for
	 * none.
	 */
	private CalendarBirthdayEntry mBirthdayModel=null;


	@Override
	protected void iniView() {
		super.iniView();
		// The date-column flag is read from the extra key "isShowday", not "isShowdate".
		isShowHour=getIntent().getBooleanExtra("isShowHour",false);
		isShowdate=getIntent().getBooleanExtra("isShowday",true);
		isShowChina=getIntent().getBooleanExtra("isShowChina",false);
		mTimeYangli=getIntent().getBooleanExtra("mTimeYangli",true);
		mBirthdayTime=getIntent().getStringExtra("mBirthdayTime");
		setContentView(R.layout.activity_date_picker);
		okButtonLH = (TextView) findViewById(R.id.okButton);
		todayButtonLH = (TextView) findViewById(R.id.todayButton);
		cancelButtonLH = (TextView) findViewById(R.id.cancelButton);
		mChinaTv=(TextView) findViewById(R.id.tv_day);
		okButtonLH.setOnClickListener(this);
		todayButtonLH.setOnClickListener(this);
		cancelButtonLH.setOnClickListener(this);

		mDateYearPicker = (NumberPicker) findViewById(R.id.year_picker);
		setNumberPickerDividerColor(mDateYearPicker);
		mDateMonthPicker = (NumberPicker) findViewById(R.id.month_picker);
		setNumberPickerDividerColor(mDateMonthPicker);
		mDateDayPicker = (NumberPicker) findViewById(R.id.day_picker);
		setNumberPickerDividerColor(mDateDayPicker);
		if (!isShowdate){
			mDateDayPicker.setVisibility(View.GONE);
			findViewById(R.id.tv_day1).setVisibility(View.GONE);
		}

		mHourDayPicker = (NumberPicker) findViewById(R.id.hour_picker);
		if (isShowHour){
			mHourDayPicker.setVisibility(View.VISIBLE);
			setNumberPickerDividerColor(mHourDayPicker);
			findViewById(R.id.tv_name).setVisibility(View.VISIBLE);
		}else {
			mHourDayPicker.setVisibility(View.GONE);
			findViewById(R.id.tv_name).setVisibility(View.GONE);
		}

		mBirthdayModel=new CalendarBirthdayEntry();
		mDate = Calendar.getInstance();
		mNowYear=mDate.get(Calendar.YEAR); //初始化的时候，当前年
		mNowMonth = mDate.get(Calendar.MONTH) + 1;  //初始化的时候，当前月
		mNowDay = mDate.get(Calendar.DAY_OF_MONTH);

		// An empty time or "0" keeps mDate at now; anything else is parsed by DateUtil and becomes
		// the starting date.
		if (!StrUtil.isEmpty(mBirthdayTime)&&!mBirthdayTime.equals("0")){
			Date date=DateUtil.getDateByTime(mBirthdayTime);
			mDate.setTime(date);
		}
		mYear=mDate.get(Calendar.YEAR); //初始化的时候，当前年
		mMonth = mDate.get(Calendar.MONTH) + 1;  //初始化的时候，当前月
		mDay = mDate.get(Calendar.DAY_OF_MONTH);  //初始化的时候，天
		mHour=mDate.get(Calendar.HOUR_OF_DAY);  //初始化的时候，当前小时

		// A failure from iniTodayModel is only logged, and setup carries on.
		if (isShowChina) {
			mChinaTv.setVisibility(View.VISIBLE);
			try {
				CalendarUtil.iniTodayModel(mBirthdayModel,null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Solar mode is forced when no starting time was given, even if lunar was requested. The
		// label is marked selected before the call because onCheckListener builds the solar ranges
		// only when it finds the view selected. In the else branch the view is still unselected,
		// so the lunar ranges are built.
		if(mTimeYangli||StrUtil.isEmpty(mBirthdayTime)){
			//设置最值
			mHourDayPicker.setMaxValue(23);
			mHourDayPicker.setMinValue(0);
			mHourDayPicker.setValue(mHour);
			mTimeYangli=true;
			mChinaTv.setSelected(true);
			onCheckListener(mChinaTv);
		}else{
			onCheckListener(mChinaTv);
		}

		// Blocking descendant focus stops the picker's inner text field from taking focus, so
		// tapping a picker does not open the soft keyboard.
		mDateYearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mDateMonthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mDateDayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mHourDayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		initListener();
	}



	/**
	 * 设置今天日期
	 */
	private void setTodayDate() {
		// Resets to the current moment. Other buttons and pickers keep their state.
		mDate = Calendar.getInstance();
		mYear=mDate.get(Calendar.YEAR); //初始化的时候，当前年
		mMonth = mDate.get(Calendar.MONTH) + 1;  //初始化的时候，当前月
		mHour=mDate.get(Calendar.HOUR_OF_DAY);  //初始化的时候，当前小时
		mDay = mDate.get(Calendar.DAY_OF_MONTH);  //初始化的时候，天
		// In lunar mode the label is unselected first, so onCheckListener takes its lunar branch
		// again, rebuilds mBirthdayModel from the new mDate, and leaves the screen in lunar mode.
		if (isShowChina&&!mTimeYangli){
				mChinaTv.setSelected(false);
				onCheckListener(mChinaTv);
		}else {
			mDateYearPicker.setValue(mYear);
			mDateMonthPicker.setValue(mMonth);
			// The day maximum is set to today's day before setValue, so the value is not clamped
			// by the range of a shorter month.
			mDateDayPicker.setMaxValue(mDay);
			mDateDayPicker.setValue(mDay);
			mHourDayPicker.setValue(mHour);
		}
	}


	/**
	 * Rebuilds all pickers for one mode and then flips the view's selected flag. A selected view
	 * leads to solar setup, and afterwards it is unselected; an unselected view leads to lunar
	 * setup, and afterwards it is selected. So after any call, selected means lunar is showing.
	 */
	public void onCheckListener(View view) {
		if (view.isSelected()){
			((TextView)view).setText("查看农历");
				mTimeYangli=true;
				mYear=mDate.get(Calendar.YEAR); //初始化的时候，当前年
				mMonth = mDate.get(Calendar.MONTH) + 1;  //初始化的时候，当前月
				mDay = mDate.get(Calendar.DAY_OF_MONTH);  //初始化的时候，天
				// Label arrays must match the range max-min+1. The lunar labels are cleared before
				// the numeric ranges change so an old array cannot be indexed past its end.
				mDateYearPicker.setDisplayedValues(null);
				//设置最值
				mDateYearPicker.setMinValue(1901);
				mDateYearPicker.setMaxValue(mNowYear);
				mDateYearPicker.setValue(mYear);

				mDateMonthPicker.setDisplayedValues(null);
				// In the current year the month column stops at today's month. Other years offer
				// all 12.
				if (mYear==mNowYear){
					mDateMonthPicker.setMaxValue(mNowMonth);
				}else{
					mDateMonthPicker.setMaxValue(12);
				}
				mDateMonthPicker.setMinValue(1);
				mDateMonthPicker.setValue(mMonth);
				mDateDayPicker.setDisplayedValues(null);
				mDateDayPicker.setMaxValue(getDaysInMonthAndYear(mYear,mMonth));
				mDateDayPicker.setMinValue(1);
				mDateDayPicker.setValue(mDay);

				if (isShowHour){
					mHourDayPicker.setDisplayedValues(null);
					//设置最值
					mHourDayPicker.setMaxValue(23);
					mHourDayPicker.setMinValue(0);
					mHourDayPicker.setValue(mHour);
				}
		}else{
				mTimeYangli=false;
				((TextView)view).setText("查看阳历");

				// getLunars fills mBirthdayModel from the solar date string. If it throws, the
				// label is put back to solar and setTodayDate runs.
				String str=DateUtil.formatTimeYYMMDD(mDate);
				try {
					CalendarUtil.getLunars(str,mBirthdayModel);
				} catch (Exception e) {
					((TextView)view).setText("查看农历");
					mTimeYangli=true;
					setTodayDate();
					e.printStackTrace();
				}
				// The solar hour is mapped to a lunar hour slot for the hour column.
				mBirthdayModel.setmIndexHour( CalendarUtil.getChinaHourIndexByHour(mHour));
				//年份
						mDateYearPicker.setMaxValue(mBirthdayModel.getmTodayYear());
						mDateYearPicker.setMinValue(mBirthdayModel.getmMinYear());
						mDateYearPicker.setValue(mBirthdayModel.getmIndexYear());

				//月
				//是否是当前年
				if(mBirthdayModel.getmTodayYear()==mBirthdayModel.getmIndexYear()){
					//当前年有闰月
					if(mBirthdayModel.getmRunMonth()!=0){
						mDateMonthPicker.setDisplayedValues(CalendarUtil.getMonthsTemp(mBirthdayModel.getmRunMonth()));
						// If today's month is at or before the leap month, its index is month-1.
						// Otherwise its index is month%20: today in month 6 with r=4 gives max
						// index 6, and today in leap 4 (24) gives 24%20=4.
						if (mBirthdayModel.getmTodayMonth()<=12&&mBirthdayModel.getmTodayMonth()<=mBirthdayModel.getmRunMonth()){
							mDateMonthPicker.setMaxValue(mBirthdayModel.getmTodayMonth()-1);
							mDateMonthPicker.setMinValue(0);
							mDateMonthPicker.setValue(mBirthdayModel.getmIndexMonth()-1);
						}else{
							mDateMonthPicker.setMaxValue(mBirthdayModel.getmTodayMonth()%20);
							mDateMonthPicker.setMinValue(0);
							if (mBirthdayModel.getmIndexMonth()>12){
								mDateMonthPicker.setValue(mBirthdayModel.getmIndexMonth()%20);
							}else{
								mDateMonthPicker.setValue(mBirthdayModel.getmIndexMonth());
							}
						}
				}else{
						mDateMonthPicker.setMaxValue(mBirthdayModel.getmTodayMonth()-1);
						mDateMonthPicker.setMinValue(0);
						mDateMonthPicker.setValue(mBirthdayModel.getmIndexMonth()-1);
				}
			} else {
				// With no leap month the picker shows 12 months as indices 0..11, so index =
				// month-1.
				if (mBirthdayModel.getmRunMonth()==0){
						mDateMonthPicker.setMaxValue(11);
						mDateMonthPicker.setMinValue(0);
						mDateMonthPicker.setValue(mBirthdayModel.getmIndexMonth()-1);
				}else {
					mDateMonthPicker.setMaxValue(12);
					mDateMonthPicker.setMinValue(0);
					if (mBirthdayModel.getmIndexMonth()>12){
						mDateMonthPicker.setValue(mBirthdayModel.getmIndexMonth()%20);
					}else if(mBirthdayModel.getmIndexMonth()<=mBirthdayModel.getmRunMonth()){
						mDateMonthPicker.setValue(mBirthdayModel.getmIndexMonth()-1);
					}else{
						mDateMonthPicker.setValue(mBirthdayModel.getmIndexMonth());
					}
				}

			}
			// Month labels are built for max+1 entries, because the lunar month picker starts at
			// 0, with the leap month placed among them.
			mDateMonthPicker.setDisplayedValues( CalendarUtil.getMonthsByMax(mDateMonthPicker.getMaxValue()+1,mBirthdayModel.getmRunMonth()));
			//日
			if (mBirthdayModel.getmTodayMonth()==mBirthdayModel.getmIndexMonth()&&mBirthdayModel.getmTodayYear()==mBirthdayModel.getmIndexYear()){
				mDateDayPicker.setMaxValue(mBirthdayModel.getmTodayDay());
			}else{
				mDateDayPicker.setMaxValue(mBirthdayModel.getmMonthDays());
			}
					mDateDayPicker.setMinValue(1);
					mDateDayPicker.setValue(mBirthdayModel.getmIndexDay());
				mDateDayPicker.getMaxValue();
		// Day labels correspond to values 1..max, so the label for value v sits at array index
		// v-1, as onClick relies on.
		mDateDayPicker.setDisplayedValues(CalendarUtil.getDaysByMax(mDateDayPicker.getMaxValue()));
			//农历时
					mHourDayPicker.setMaxValue(CalendarUtil.mHourShowData.length-1);
					mHourDayPicker.setMinValue(0);
					mHourDayPicker.setValue(mBirthdayModel.getmIndexHour());
				mHourDayPicker.setDisplayedValues(CalendarUtil.mHourShowData);
		}
		view.setSelected(!view.isSelected());
	}

	/**
	 * Turns a JSON array of month numbers into labels, marking a number that repeats its
	 * predecessor as a leap month: [3,4,4,5] becomes "3","4","闰4","5". A null array gives an empty
	 * array.
	 */
	private String[] getStrsByJsonArray(JSONArray array){
		String[] strs=null;
		if (array==null){
			strs=new String[0];
		}else {
			strs=new String[array.length()];
			for (int i=0;i<array.length();i++){
				if (i!=0&&array.optInt(i)==array.optInt(i-1)){
					strs[i]= StrUtil.nullToStr("闰"+array.optInt(i));
				}else {
					strs[i]= StrUtil.nullToStr(Integer.valueOf(array.optInt(i)));
				}
			}
		}
		return strs;
	}


	/**
	 * Uses reflection to replace the picker's private mSelectionDivider drawable with the app's
	 * main color. If no field with that name exists, the picker is left as it is; failures while
	 * setting it are logged.
	 */
	private void setNumberPickerDividerColor(NumberPicker numberPicker) {

		Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for (Field pf : pickerFields) {
			if (pf.getName().equals("mSelectionDivider")) {
				pf.setAccessible(true);
				try {
					pf.set(numberPicker, new ColorDrawable(getResources().getColor(R.color.main_color)));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okButton:
			if (mDateChooseListener != null) {
				// The last argument is mDate in epoch seconds, not milliseconds, despite the
				// interface parameter name.
				mDateChooseListener.onUpdata(mYear,mMonth,mDay,mHour,mDate.getTimeInMillis()/1000L);
			}

			// The two lunar-capable listeners are alternatives: if mChinaDateChooseListener is
			// set, mChinaDateChooseListener1 gets no OK result.
			if (mChinaDateChooseListener != null) {
				if (mTimeYangli)
				mChinaDateChooseListener.onUpdata(mYear,mMonth,mDay,mHour,mTimeYangli,false);
				else
				mChinaDateChooseListener.onUpdata(mBirthdayModel.getmIndexYear(), mBirthdayModel.getmIndexMonth()%20, mBirthdayModel.getmIndexDay(), mHour, mTimeYangli,mBirthdayModel.getmIndexMonth()>12);
			}else if(mChinaDateChooseListener1 != null){
				if (mTimeYangli){
					// Solar text is year-month-day hour:00, each part after the year passed
					// through StrUtil.format2f.
					String str =mYear+"-" +StrUtil.format2f(mMonth)+
							"-"+StrUtil.format2f(mDay)+" "+ StrUtil.format2f(mHour)+":00";
					mChinaDateChooseListener1.onUpdata(mYear,mMonth,mDay,mHour,mTimeYangli,false,str);
				}else {
					// The month picker starts at 0, so its value indexes the labels directly. The
					// day picker starts at 1, hence the -1. The hour label comes from
					// mHourShowData1 rather than the picker's own mHourShowData labels.
					String month=mDateMonthPicker.getDisplayedValues()[mDateMonthPicker.getValue()];
					String day=mDateDayPicker.getDisplayedValues()[mDateDayPicker.getValue()-1];
					String hour=CalendarUtil.mHourShowData1[mHourDayPicker.getValue()];
					mChinaDateChooseListener1.onUpdata(mBirthdayModel.getmIndexYear(), mBirthdayModel.getmIndexMonth()%20, mBirthdayModel.getmIndexDay(), mHour, mTimeYangli,mBirthdayModel.getmIndexMonth()>12,mBirthdayModel.getmIndexYear()+"年"+month+day+hour+"时");
				}

			}
			finish();

			break;
		case R.id.todayButton:
			// The Today button only resets the pickers and leaves the screen open.
			setTodayDate();

			break;
		case R.id.cancelButton:
			// Cancel notifies every registered listener, unlike OK, which notifies at most one
			// lunar-capable listener.
			if (mDateChooseListener != null) {
				mDateChooseListener.onOnCancel();
			}
			if (mChinaDateChooseListener != null) {
				mChinaDateChooseListener.onOnCancel();
			}
			if (mChinaDateChooseListener1 != null) {
				mChinaDateChooseListener1.onOnCancel();
			}
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The default back handling finishes the activity, and then the registered listeners hear
		// a cancel.
		super.onBackPressed();
		if (mDateChooseListener != null) {
			mDateChooseListener.onOnCancel();
		}
		if (mChinaDateChooseListener1 != null) {
			mChinaDateChooseListener1.onOnCancel();
		}

		if (mChinaDateChooseListener != null) {
			mChinaDateChooseListener.onOnCancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static listeners on destroy so a later dialog does not call old callers.
		mDateChooseListener = null;
		mChinaDateChooseListener = null;
		mChinaDateChooseListener1 = null;
	}

	private void initListener() {
		mDateYearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Solar: the year is moved by the picker delta, the month and day ranges are
				// re-capped, and the possibly clamped values are read back, because lowering a
				// NumberPicker maximum clamps its value. mDate is then rebuilt from them; Feb 29
				// moved to a non-leap year becomes Feb 28 through the new day maximum.
				if (mTimeYangli) {
					mDate.add(Calendar.YEAR, newVal - oldVal);
					mYear=mDateYearPicker.getValue();
					if (mYear==mNowYear){
						mDateMonthPicker.setMaxValue(mNowMonth);
						mMonth=mDateMonthPicker.getValue();
						if (mNowMonth<=mMonth){
							mDateDayPicker.setMaxValue(mNowDay);
						}else{
							mDateDayPicker.setMaxValue(getDaysInMonthAndYear(mYear,mMonth));
						}
					}else{
						mDateMonthPicker.setMaxValue(12);
							mDateDayPicker.setMaxValue(getDaysInMonthAndYear(mYear,mMonth));
					}
					mDay=mDateDayPicker.getValue();
					mDate.set(mYear, mMonth-1, mDay);
					if (mYear==1900){
						mDateYearPicker.setWrapSelectorWheel(false);
					}else if (mYear==2100){
						mDateYearPicker.setWrapSelectorWheel(false);
					}
				}else{
					// Lunar: the leap month is looked up for the new year, then the month range is
					// rebuilt with the same index layout as onCheckListener. The clamped index is
					// mapped back to the encoded month: index r becomes r+20, indices above r stay
					// as they are, and lower ones get +1.
					mBirthdayModel.setmIndexYear(newVal);
					mBirthdayModel.setmRunMonth(CalendarUtil.getLeapMonth(mBirthdayModel.getmIndexYear()));
					int month=mDateMonthPicker.getValue();
					// The labels are cleared before setMaxValue so the old array, sized for
					// another year's month count, is never used with the new range.
					mDateMonthPicker.setDisplayedValues(null);
					if(mBirthdayModel.getmTodayYear()==mBirthdayModel.getmIndexYear()){
						if(mBirthdayModel.getmRunMonth()!= 0){
							if (mBirthdayModel.getmTodayMonth()<=12&&mBirthdayModel.getmTodayMonth()<=mBirthdayModel.getmRunMonth()){
								mDateMonthPicker.setMaxValue(mBirthdayModel.getmTodayMonth()-1);
							}else{
								mDateMonthPicker.setMaxValue(mBirthdayModel.getmTodayMonth()%20);
							}
						}else{
							mDateMonthPicker.setMaxValue(mBirthdayModel.getmTodayMonth()-1);
						}
						month=mDateMonthPicker.getValue();
						if (month==mBirthdayModel.getmRunMonth()){
							mBirthdayModel.setmIndexMonth(month+20);
						}else if(month>mBirthdayModel.getmRunMonth()){
							mBirthdayModel.setmIndexMonth(month);
						}else{
							mBirthdayModel.setmIndexMonth(month+1);
						}

					}else{
						// A leap year has 13 month entries (indices 0..12); a year without one has
						// 12 (0..11).
						if (mBirthdayModel.getmRunMonth()>0){
							mDateMonthPicker.setMaxValue(12);
							month=mDateMonthPicker.getValue();
							if (month==mBirthdayModel.getmRunMonth()){
								mBirthdayModel.setmIndexMonth(month+20);
							}else if(month>mBirthdayModel.getmRunMonth()){
								mBirthdayModel.setmIndexMonth(month);
							}else{
								mBirthdayModel.setmIndexMonth(month+1);
							}
						}else{
							mDateMonthPicker.setMaxValue(11);
							mBirthdayModel.setmIndexMonth(mDateMonthPicker.getValue()+1);
						}
					}
					mDateMonthPicker.setDisplayedValues(CalendarUtil.getMonthsByMax(mDateMonthPicker.getMaxValue()+1, mBirthdayModel.getmRunMonth()));
					reSetMonth();
				}
			}
		});
		
		mDateMonthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (mTimeYangli) {
					// Solar: the month is moved by the delta, the day maximum is re-capped
					// (today's day in the current month of the current year), and the clamped day
					// is read back before mDate is rebuilt.
					mDate.add(Calendar.MONTH, newVal - oldVal);
					mMonth=mDateMonthPicker.getValue();
					if (mNowMonth<=mMonth&&mYear==mNowYear){
						mDateDayPicker.setMaxValue(mNowDay);
					}else{
						mDateDayPicker.setMaxValue(getDaysInMonthAndYear(mYear,mMonth));
					}
					mDay=mDateDayPicker.getValue();
					mDate.set(mYear, mMonth-1, mDay);
				}else {
					// Maps the month picker index to the encoded lunar month: with r=4, index 4
					// becomes 24 (leap 4) and index 2 becomes 3.
					if(mBirthdayModel.getmRunMonth() > 0){
						if(newVal == mBirthdayModel.getmRunMonth()){
							mBirthdayModel.setmIndexMonth(newVal+20);
						}else if(newVal > mBirthdayModel.getmRunMonth()) {
							mBirthdayModel.setmIndexMonth(newVal);
						}else{
							mBirthdayModel.setmIndexMonth(newVal+1);
						}
					}else{
						mBirthdayModel.setmIndexMonth(newVal+1);
					}
					reSetMonth(); 
				}
			}
		});
		
		mDateDayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (mTimeYangli) {
					mDate.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
					mDay=mDateDayPicker.getValue();
				} else {
					mBirthdayModel.setmIndexDay(newVal);
					try {
						// The lunar date goes to lunarToSolar as year followed by the format2f
						// month (leap marker removed) and day, plus a leap flag; the converted
						// date lands in mDate and the solar fields are refreshed from it. If the
						// conversion throws, the solar fields keep their old values.
						CalendarUtil.lunarToSolar(mBirthdayModel.getmIndexYear()+StrUtil.format2f(mBirthdayModel.getmIndexMonth()%20)+ StrUtil.format2f(mBirthdayModel.getmIndexDay()),mBirthdayModel.getmIndexMonth()>12,mDate);
						mDay=mDate.get(Calendar.DAY_OF_MONTH);
						mMonth=mDate.get(Calendar.MONTH) + 1;
						mYear=mDate.get(Calendar.YEAR);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		// The hour listener is attached only when the hour column is shown. Otherwise mHour keeps
		// its starting value.
		if (isShowHour) {
			mHourDayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					if (mTimeYangli) {
						mHour = mHourDayPicker.getValue();
					} else {
						// In lunar mode the picker value is a lunar hour slot; mHour holds the
						// solar hour CalendarUtil maps it to, so both OK callbacks can report a
						// solar hour.
						mHour = CalendarUtil.getHourIndexByChinaHour(newVal);
						mBirthdayModel.setmIndexHour(newVal);
					}
				}
			});
		}
	}
	/**
	 * After a lunar year or month change, this rebuilds the day column for the chosen month.
	 * Today's month ends at today's day, a leap month uses getLeapMonthDays (keeping the current
	 * maximum if that returns 0), and other months use getMonthDays. It then reads the clamped
	 * day, converts to solar in mDate, and refreshes mMonth from it.
	 */
	private void reSetMonth(){
		mDateDayPicker.setDisplayedValues(null);
		if(mBirthdayModel.getmTodayYear()==mBirthdayModel.getmIndexYear()&&mBirthdayModel.getmIndexMonth()==mBirthdayModel.getmTodayMonth()){
			mDateDayPicker.setMaxValue(mBirthdayModel.getmTodayDay());
		}else{
			if (mBirthdayModel.getmIndexMonth()>12){
				if (CalendarUtil.getLeapMonthDays(mBirthdayModel.getmIndexYear())==0){
					mDateDayPicker.setMaxValue(mDateDayPicker.getMaxValue());
				}else {
					mDateDayPicker.setMaxValue(CalendarUtil.getLeapMonthDays(mBirthdayModel.getmIndexYear()));
				}

			}else {
				try {
					mDateDayPicker.setMaxValue(CalendarUtil.getMonthDays(mBirthdayModel.getmIndexYear(),mBirthdayModel.getmIndexMonth()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		mDateDayPicker.getMaxValue();
		mDateDayPicker.setDisplayedValues(CalendarUtil.getDaysByMax(mDateDayPicker.getMaxValue()));
		mBirthdayModel.setmIndexDay(mDateDayPicker.getValue());
		try {
			CalendarUtil.lunarToSolar(mBirthdayModel.getmIndexYear()+StrUtil.format2f(mBirthdayModel.getmIndexMonth()%20)+ StrUtil.format2f(mBirthdayModel.getmIndexDay()),mBirthdayModel.getmIndexMonth()>12,mDate);
			mMonth=mDate.get(Calendar.MONTH) + 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the length of a 1-based month. clear() first resets the other fields, so a leftover
	 * day-of-month such as 31 cannot roll February into March; (2024, 2) gives 29 and (2023, 2)
	 * gives 28.
	 */
	private int getDaysInMonthAndYear(int year,int month){
		Calendar time=Calendar.getInstance();
		time.clear();
		time.set(Calendar.YEAR,year);
		time.set(Calendar.MONTH, month-1);//注意,Calendar对象默认一月为0   
		int day=time.getActualMaximum(Calendar.DAY_OF_MONTH);//本月份的天数
		return day;
	}

	/**
	 * Registers the solar-only callback for the next launch; onDestroy clears it.
	 */
	public static void setmDateChooseListener(DateChooseListener dateChooseListener) {
		mDateChooseListener = dateChooseListener;
	}

	public static void setmChinaDateChooseListener(ChinaDateChooseListener dateChooseListener) {
		mChinaDateChooseListener = dateChooseListener;
	}

	/**
	 * An overload with the same name registers the variant that also receives display text. OK
	 * reaches it only when no ChinaDateChooseListener is set.
	 */
	public static void setmChinaDateChooseListener(ChinaDateChooseListener1 dateChooseListener) {
		mChinaDateChooseListener1 = dateChooseListener;
	}

	/**
	 * 阳历
	 *
	 */
	public interface DateChooseListener{
		void onUpdata(int year,int month,int day,int hour,long millis);
		void onOnCancel();
	}
	/**
	 * 阳历或农历
	 *
	 */
	public interface ChinaDateChooseListener{
		/**
		 * month is 1..12 in both modes; isleap is always false for solar results and, for lunar
		 * results, true when a leap month was chosen.
		 */
		void onUpdata(int year,int month,int day,int hour,boolean mTimeYangli,boolean isleap);
		void onOnCancel();
	}

	/**
	 * 阳历或农历，附带显示文本
	 *
	 */
	public interface ChinaDateChooseListener1{
		/**
		 * The extra string is formatted text: a year-month-day hour:00 line for solar results, or
		 * the year with "年", the picker's month, day and hour labels, and "时" for lunar results.
		 */
		void onUpdata(int year,int month,int day,int hour,boolean mTimeYangli,boolean isleap,String mBirthdayTime);
		void onOnCancel();
	}

}
