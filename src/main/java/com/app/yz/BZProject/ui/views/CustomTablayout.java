/*
 * Wraps an inflated TabLayout with a bottom back line and an optional custom underline that slides
 * under the selected tab. The two-argument constructor reads a ",,"-separated title list and the
 * custom-indicator flag, runs init, then builds the tabs. The other constructors run init only, so
 * they get no tabs and the stock indicator. Selection events from the inner TabLayout go to the
 * listener set with setOnCusTabChangeListener, and each selection also re-sizes and re-animates
 * the underline.
 */
package com.app.yz.BZProject.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;

public class CustomTablayout extends RelativeLayout{
    private TabLayout    mTabLayout = null;
    private Context          mContext = null;
    private View mView;
    private String[] title;
    private boolean isCustomIndicator = false;
    private TabLayout.OnTabSelectedListener mListener = null;
    private View mBackLine;
    private View mUnderLine;
    public CustomTablayout(Context context)
    {
        super(context);
        mContext = context;
        init();
    }




    public CustomTablayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        // The underline maths assumes the tabs share this window width equally; the other
        // constructors leave it at 0.
        mWidth = DipUtil.getWindowWidth(mContext);
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.CustomTablayout);

        String  titles = array.getString(0);
        // Read before init, because init picks the indicator style from this flag.
        isCustomIndicator = array.getBoolean(1,false);
        init();
        IniTab(titles);
    }

    public CustomTablayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void IniTab(String titles){
        if(!StrUtil.isEmpty(titles))
        {
            mTabLayout.removeAllTabs();
             // "Day,,Night" gives two tabs, and only the first is added as selected.
             title = titles.split(",,");
            for(int i=0;i<title.length;i++)
            {
                mTabLayout.addTab(mTabLayout.newTab().setText(title[i]),i==0);
            }
        }

    }


    public int getSelectIndex(){
        for(int i=0;i<mTabLayout.getTabCount();i++){
            if(mTabLayout.getTabAt(i).isSelected()){
                return i;
            }
        }
        // Falls back to 0 when no tab is selected.
        return 0;
    }

    public void setSelect(int index){
        // index must be within the tab count, since getTabAt returns null outside it.
        mTabLayout.getTabAt(index).select();
    }

    public void setBottomHeight(int height){
            if(isCustomIndicator){
                // With the custom indicator the height goes to the back line instead of the
                // TabLayout's own indicator.
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) mBackLine.getLayoutParams();
                layoutParams.height = height;
            }else{
                mTabLayout.setSelectedTabIndicatorHeight(height);
            }

    }

      /**
       * Holds the underline's last x offset, which becomes the start of the next slide.
       */
      int offsetLeftAndRight = 0;
     public void reSetUnderLine(){
           if(title!=null&&title.length!=0){
               // The underline width comes from the default TextView text size and the selected
               // title's character count.
               float width =DipUtil.getWidthByTxt(new TextView(mContext).getTextSize(),title[getSelectIndex()].length());
               LayoutParams layoutParams = (LayoutParams)mUnderLine.getLayoutParams();
               layoutParams.width =(int)width;
               mUnderLine.setLayoutParams(layoutParams);
               animUnderLine();
           }
     }
     private int mWidth = 0;
     public  void  animUnderLine(){
         // Posted so it runs after pending layout, once the new underline width is in the layout
         // params.
         mUnderLine.post(new Runnable() {
             @Override
             public void run() {
                 int x = offsetLeftAndRight;
                 // Centres the underline in the selected tab's slot; with mWidth 1080, three tabs,
                 // index 1 and an underline 60 wide, the offset is 360 + 180 - 30 = 510.
                 offsetLeftAndRight =mWidth/title.length*getSelectIndex() +mWidth/title.length/2-mUnderLine.getLayoutParams().width/2 ;
                 TranslateAnimation translateAnimation = new TranslateAnimation(x,offsetLeftAndRight,0,0);
                 translateAnimation.setDuration(600);
                 // Keeps the underline at its end position after the animation.
                 translateAnimation.setFillAfter(true);
                 mUnderLine.startAnimation(translateAnimation);
             }
         });
     }
    void init()
    {

        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_tablayout_view,null);
        mTabLayout = (TabLayout) mView.findViewById(R.id.tablayout);
        mBackLine = mView.findViewById(R.id.view_back_line);
        mUnderLine = mView.findViewById(R.id.view_under_line);
        addView(mView);

        if(isCustomIndicator){
            mUnderLine.setVisibility(VISIBLE);
            mTabLayout.setSelectedTabIndicatorHeight(0);
            // title is still null here, so nothing moves until tabs exist and one is selected.
            reSetUnderLine();
        }else{
            mUnderLine.setVisibility(GONE);
            setBottomHeight(DipUtil.dip2px(mContext,2));
        }

        // Registered before IniTab adds tabs, so selection while the tabs are built also passes
        // through here.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(mListener!=null){
                    mListener.onTabSelected(tab);
                }
                // Runs on every selection, also without the custom indicator, where the underline
                // is hidden.
                reSetUnderLine();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if(mListener!=null){
                    mListener.onTabUnselected(tab);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if(mListener!=null){
                    mListener.onTabReselected(tab);
                }
            }
        });
    }

    public void setOnCusTabChangeListener(TabLayout.OnTabSelectedListener listener){
         mListener = listener;
    }
    public void isUnLine(boolean info) {
         if(info){
             mBackLine.setVisibility(View.VISIBLE);
         }else {
             mBackLine.setVisibility(View.GONE);
         }
    }
}
