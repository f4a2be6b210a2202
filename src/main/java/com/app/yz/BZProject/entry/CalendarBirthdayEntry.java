/*
 * Holds the state of a year, month and day picker: a fixed lower year bound, a "today" date, a
 * separately stored selected ("index") date and hour, a day count and an int mRunMonth. Setting
 * the today-year rebuilds mYears, the year labels from mMinYear up to that year. setIndexForToday
 * copies the today fields into the index fields, so the today setters must run before it.
 */
package com.app.yz.BZProject.entry;

public class CalendarBirthdayEntry {
    /**
     * Lower bound for mYears; every object returns 1901 from getmMinYear.
     */
    private final int mMinYear = 1901;
    private long mTime = 0;
    private int mTodayYear = 0;
    private int mTodayMonth = 0;
    private int mTodayDay = 0;
    private int mIndexYear = 0;
    private int mIndexMonth = 0;
    private int mIndexDay = 0;
    private int mIndexHour = 0;
    private int mMonthDays = 0;
    private int mRunMonth = 0; // mRunMonth是闰月
    /**
     * Null until setmTodayYear gets a year of at least mMinYear; position i holds year mMinYear +
     * i as text.
     */
    private String[] mYears=null;

    public String[] getmYears() {
        return mYears;
    }

    public int getmMinYear() {
        return mMinYear;
    }

    public CalendarBirthdayEntry() {
    }
    public long getmTime() {
        return mTime;
    }

    public void setmTime(long mTime) {
        this.mTime = mTime;
    }

    public int getmTodayYear() {
        return mTodayYear;
    }

    public void setmTodayYear(int mTodayYear) {
        this.mTodayYear=mTodayYear;
        // A year below mMinYear leaves mYears as it was, which is null on a fresh object, instead
        // of trying to build a negative-size array.
        if(mTodayYear>=mMinYear) {
            // For a today-year of 1903 the length is 1903 - 1901 + 1 = 3, holding "1901", "1902"
            // and "1903".
            mYears=new String[mTodayYear-mMinYear+1];
            for(int i=mMinYear; i<= mTodayYear; i++) {
                mYears[i-mMinYear] = i+"";
            }
        }
    }
    /**
     * mIndexHour is left unchanged, and if the today setters have not run, it copies zeros.
     */
    public void setIndexForToday() {
        setmIndexYear(getmTodayYear());
        setmIndexMonth(getmTodayMonth());
        setmIndexDay(getmTodayDay());
    }
    public int getmTodayMonth() {
        return mTodayMonth;
    }

    public void setmTodayMonth(int mTodayMonth) {
        this.mTodayMonth = mTodayMonth;
    }

    public int getmTodayDay() {
        return mTodayDay;
    }

    public void setmTodayDay(int mTodayDay) {
        this.mTodayDay = mTodayDay;
    }


    public int getmIndexYear() {
        return mIndexYear;
    }

    public void setmIndexYear(int mIndexYear) {
        this.mIndexYear = mIndexYear;
    }

    public int getmIndexMonth() {
        return mIndexMonth;
    }

    public void setmIndexMonth(int mIndexMonth) {
        this.mIndexMonth = mIndexMonth;
    }

    public int getmIndexDay() {
        return mIndexDay;
    }

    public void setmIndexDay(int mIndexDay) {
        this.mIndexDay = mIndexDay;
    }

    public int getmMonthDays() {
        return mMonthDays;
    }

    public void setmMonthDays(int mMonthDays) {
        this.mMonthDays = mMonthDays;
    }

    public int getmRunMonth() {
        return mRunMonth;
    }

    public void setmRunMonth(int mRunMonth) {
        this.mRunMonth = mRunMonth;
    }

    public int getmIndexHour() {
        return mIndexHour;
    }

    public void setmIndexHour(int mIndexHour) {
        this.mIndexHour = mIndexHour;
    }
}
