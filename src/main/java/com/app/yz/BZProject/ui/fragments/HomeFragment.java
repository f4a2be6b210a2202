/*
 * Shows a form for a person's name, sex and birth date, fills it from locally saved values or from
 * a server request, and submits it to create a reading. After the activity is created, initView
 * binds the views and, if no saved name exists, calls postData (request tag 0). onResponse then
 * copies the returned profile into the form. Tapping the submit text checks the name and birth
 * text, then postMeasureData sends request tag 1. Its response opens EightMeasureMainActivity with
 * the returned list_id and saves the submitted fields locally, so the next setup skips the
 * network. Birth dates come from DateActivity through a static listener that writes into the
 * shared fields isChina and isleap.
 */
package com.app.yz.BZProject.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseFragment;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.UserMyEntry;
import com.app.yz.BZProject.entry.ZeriBundleEntry;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.common.DateActivity;
import com.app.yz.BZProject.ui.activity.measure.UserListActivity;
import com.app.yz.BZProject.ui.activity.measure.bazi.EightMeasureMainActivity;
import com.app.yz.BZProject.ui.adapter.GodServerDetailAdapter1;

import java.util.HashMap;
import java.util.List;

//0 测算用户信息
//1 添加测算数据
public class HomeFragment extends BaseFragment implements View.OnClickListener{
    private View mHeadeView;
    private ListView mListView;
    /**
     * Filled only by the tv_content click path in onClick, never by the form flow.
     */
    private ZeriBundleEntry mDateBean;
    private TextView mTimeTv;
    private GodServerDetailAdapter1 mAdapter = null;
    private List<String> mData = null;
    private String mType="";
    private String mTypeTitle="紫微斗数,八字排盘,玄机密码,水晶能量";
    private ImageView img_1;
    private ImageView img_2;
    private ImageView img_6,img_7,img_8;
    private LinearLayout mSexBoyLLY,mSexGirlLLY;
    private LinearLayout line_sex_boy,line_sex_girl,line_user_exchange;
    private EditText edti_name;
    private TextView txt_birth,txt_cesuan,txt_check;
    /**
     * isChina is "1" for a solar and "2" for a lunar birth date; isleap is "1" for a leap month
     * and "0" otherwise. Both are sent as the type and leap params and may also come from saved
     * prefs or server values.
     */
    private String isChina,isleap;
    private RelativeLayout rela_img3,rela_img4,rela_img5,rela_eight_1;
    private TextView txt_check_shili_1,txt_check_shili_2,txt_check_shili_3;
    private ImageView img_guide_1,img_guide_2,img_guide_3,img_guide_4,img_guide_5,img_guide_6,img_guide_7;
    private TextView txt_teacher_server;

    public HomeFragment() {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is inherited from BaseFragment; the layout is inflated into it without attaching
        // to the container.
        mView = inflater.inflate(R.layout.activity_eight_measure_guide_layout, container, false);
        return mView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView looks views up with getActivity().findViewById, which searches the whole
        // activity hierarchy, so this runs only once the activity exists.
        initView();
    }

    private void initView(){
        edti_name=(EditText)getActivity().findViewById(R.id.edti_name);
        txt_birth=(TextView)getActivity().findViewById(R.id.txt_birth);
        line_sex_boy=(LinearLayout)getActivity().findViewById(R.id.line_sex_boy);
        line_sex_girl=(LinearLayout)getActivity().findViewById(R.id.line_sex_girl);
        txt_cesuan=(TextView)getActivity().findViewById(R.id.txt_cesuan);
        line_user_exchange=(LinearLayout)getActivity().findViewById(R.id.line_user_exchange);
        txt_check=(TextView)getActivity().findViewById(R.id.txt_check);
        // Boy is selected by default, so selectSex has a value before any saved or server data
        // arrives.
        line_sex_boy.setSelected(true);
        initListener();
        // An empty saved name means no earlier submission; the server profile is fetched instead
        // and the form stays at its defaults until the tag 0 response.
        if(UserSharedper.getInstance().getString("cesuan_user_name","").equals("")){
            postData();
        }else {
            edti_name.setText(UserSharedper.getInstance().getString("cesuan_user_name",""));
            txt_birth.setText(UserSharedper.getInstance().getString("cesuan_user_birth",""));
            // The tag holds the formatted date string sent to the server, while the text holds the
            // readable label, so both are restored separately.
            txt_birth.setTag(UserSharedper.getInstance().getString("cesuan_user_birth_tag",""));
            isChina=UserSharedper.getInstance().getString("cesuan_user_birth_type","");
            isleap=UserSharedper.getInstance().getString("cesuan_user_birth_leap","");
            // Sex "1" selects boy; any other value, including the empty default, selects girl.
            if(UserSharedper.getInstance().getString("cesuan_user_sex","").equals("1")){
                line_sex_boy.setSelected(true);
                line_sex_girl.setSelected(false);
            }else {
                line_sex_boy.setSelected(false);
                line_sex_girl.setSelected(true);
            }
        }
    }

    private void postData() {
        HashMap<String, String> param = new HashMap<>();
        // Tag 0 routes the response to the profile-filling branch in onResponse; the empty map
        // sends no fields.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlmycesuaninfo, param, 0), this);
    }

    private void initListener(){
        txt_cesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, so only the first missing field is reported. Birth is
                // checked by its displayed text, not by its tag.
                if(StrUtil.isEmpty(edti_name.getText().toString().trim())){
                    showShortToast("请您输入姓名");
                }else if(StrUtil.isEmpty(txt_birth.getText().toString().trim())){
                    showShortToast("请您输入生日");
                }else {
                    postMeasureData();
                }
            }
        });

        // The two layouts act as a radio pair: each click selects one and clears the other, and
        // this selection state is the only record of sex.
        line_sex_boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line_sex_boy.setSelected(true);
                line_sex_girl.setSelected(false);
            }
        });
        line_sex_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line_sex_boy.setSelected(false);
                line_sex_girl.setSelected(true);
            }
        });
        txt_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBirth();
            }
        });
        // Opens the user list with type "2" and source "3"; nothing here reads a result back from
        // it.
        line_user_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tToOtherIntent = new Intent(getActivity(), UserListActivity.class);
                tToOtherIntent.putExtra("type", "2");
                tToOtherIntent.putExtra("source", "3");
                startActivity(tToOtherIntent);
            }
        });
    }

    /**
     * The listener is set on a static member of DateActivity right after launching it. The
     * callback fires later from that activity and writes into this fragment's views and fields.
     */
    private void setBirth(){
        Intent intent2 = new Intent(getActivity(), DateActivity.class);
        intent2.putExtra("isShowHour", true);
        intent2.putExtra("isShowChina", true);
        skipActivity(DateActivity.class, intent2);
        DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener1() {
            @Override
            public void onUpdata(int year, int month, int day, int hour, boolean isYangli, boolean isRunMonth , String txt) {
                txt_birth.setText(txt);
                // The tag is built as year-month-day hour:00:00, with month, day and hour each
                // passed through format2f, so minutes and seconds are always zero.
                String format_birthday = year + "-" + StrUtil.format2f(month) + "-" + StrUtil.format2f(day)+ " "+StrUtil.format2f(hour)+":00:00";
                txt_birth.setTag(format_birthday);
                // A solar pick stores "1" and a lunar pick stores "2".
                if(isYangli){
                    isChina="1";
                }else {
                    isChina="2";
                }
                // isleap is set from isRunMonth whether the date is solar or lunar.
                if(isRunMonth){
                    isleap="1";
                }else {
                    isleap="0";
                }
            }
            @Override
            public void onOnCancel() {

            }
        });
    }

    private void postMeasureData() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf on a tag that was never set yields the text "null", because validation
        // only checked the visible text.
        params.put("birthday", String.valueOf(txt_birth.getTag()));
        params.put("type", isChina);
        params.put("name", edti_name.getText().toString().trim());
        params.put("sex",selectSex());
        params.put("leap",isleap);
        // Source "3" is the same value passed to UserListActivity.
        params.put("source","3");
        // Tag 1 selects the branch in onResponse that opens the result screen and saves the form.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urladdcesuan, params, 1), this);
    }

    public String selectSex(){
        // Reads the selection state: "1" for boy, "2" for girl.
        return line_sex_boy.isSelected()?"1":"2";
    }




    @Override
    public void onClick(View view) {
        // Only tv_content is handled; any other id falls through with no action.
        switch (view.getId()) {
            case R.id.tv_content:
                Intent intent2 = new Intent(getActivity(), DateActivity.class);
                intent2.putExtra("isShowHour", true);
                intent2.putExtra("isShowChina", true);
                skipActivity(DateActivity.class, intent2);

                DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener1() {
                    @Override
                    public void onUpdata(int year, int month, int day, int hour,boolean isYangli, boolean isRunMonth , String txt) {
                        mDateBean = new ZeriBundleEntry();
                        // Unlike setBirth, this format ends at ":00" without seconds.
                        String format_birthday = year + "-" + StrUtil.format2f(month) + "-" + StrUtil.format2f(day)+ " "+StrUtil.format2f(hour)+":00";
                        mTimeTv.setText(txt);
                        mTimeTv.setTag(format_birthday);
                        mDateBean.birth = format_birthday;
                        mDateBean.both_birth=txt;
                        // Here "1" means lunar and "2" solar, the reverse of isChina. A leap month
                        // is recorded only for lunar dates; for example, a solar pick gives
                        // is_lunar "2" and is_leap "0" even if isRunMonth is true.
                        if(!isYangli){
                            mDateBean.is_lunar="1";
                            if(isRunMonth){
                                mDateBean.is_leap="1";
                            }else {
                                mDateBean.is_leap="0";
                            }

                        }else{
                            mDateBean.is_leap="0";
                            mDateBean.is_lunar="2";
                        }
                    }
                    @Override
                    public void onOnCancel() {

                    }
                });
                break;

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        // Logs the full request URL at error level for every response.
        LogUtil.e(packageParams.getUrlFull());
        // The dialog is hidden for both tags, although only postMeasureData shows it.
        hideLoadDialog();
        // Any result code other than 200 shows the server's description and skips both branches.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                UserMyEntry userMyEntry = NetHelper.fromJson(result, UserMyEntry.class);
                // The getter chain assumes content and cesuan_info are present in the parsed
                // entry.
                edti_name.setText(userMyEntry.getContent().getCesuan_info().getName());
                txt_birth.setText(userMyEntry.getContent().getCesuan_info().getBirthday_string());
                isChina=userMyEntry.getContent().getCesuan_info().getBirthday_type();
                isleap=userMyEntry.getContent().getCesuan_info().getIsleap();
                if(userMyEntry.getContent().getCesuan_info().getSex().equals("1")){
                    line_sex_boy.setSelected(true);
                    line_sex_girl.setSelected(false);
                }else {
                    line_sex_boy.setSelected(false);
                    line_sex_girl.setSelected(true);
                }
                // When birthday_type is "1" the solar birthday becomes the tag; otherwise
                // lunar_birthday does. This matches the isChina codes set in setBirth.
                if(userMyEntry.getContent().getCesuan_info().getBirthday_type().equals("1")){
                    txt_birth.setTag(userMyEntry.getContent().getCesuan_info().getBirthday());
                }else {
                    txt_birth.setTag(userMyEntry.getContent().getCesuan_info().getLunar_birthday());
                }
            }
            if (packageParams.getmTag() == 1) {
                // list_id is read in two steps: content is pulled out as a JSON string, then
                // list_id is read from it.
                String srtr_json= NetHelper.getStrigByJson(result,"content");
                String list_id= NetHelper.getStrigByJson(srtr_json,"list_id");
                Intent tToOtherIntent = new Intent(getActivity(), EightMeasureMainActivity.class);
                tToOtherIntent.putExtra("list_id", list_id);
                startActivity(tToOtherIntent);
                // Values are read from the views at response time, after the next screen is
                // started, so edits made while the request was in flight are what get saved.
                UserSharedper.getInstance().putString("cesuan_user_name",edti_name.getText().toString().trim());
                UserSharedper.getInstance().putString("cesuan_user_birth",String.valueOf(txt_birth.getText()));
                UserSharedper.getInstance().putString("cesuan_user_birth_type",isChina);
                UserSharedper.getInstance().putString("cesuan_user_birth_leap",isleap);
                UserSharedper.getInstance().putString("cesuan_user_sex",selectSex());
                // The tag is saved as a string, and initView restores it with setTag on the next
                // setup.
                UserSharedper.getInstance().putString("cesuan_user_birth_tag",String.valueOf(txt_birth.getTag()));

            }
        }
    }

}
