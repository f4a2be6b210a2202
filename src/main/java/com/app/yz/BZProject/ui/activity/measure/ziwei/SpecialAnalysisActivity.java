/*
 * Shows one paid analysis section and lets the user unlock it. initView reads list_id, id and name
 * from the intent, binds the views and calls postData, which asks for the section with tag 0. The
 * tag-0 branch of onResponse fills the user info, the price labels and the texts, and switches
 * between the locked and unlocked layouts by is_pay. Unlocking starts in openLock, whose reply is
 * handled by the tag-1 branch. That branch either hands off to MoneyUtil.goPay or reloads. A
 * successful return to onActivityResult also reloads, so the layout always follows the server's
 * latest is_pay value.
 */
package com.app.yz.BZProject.ui.activity.measure.ziwei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.SpecialAnalysisEntry;
import com.app.yz.BZProject.tool.common.MoneyUtil;
import com.app.yz.BZProject.tool.net.CommonLoadNet;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;
import com.app.yz.BZProject.ui.activity.measure.MeasureActivity;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.views.MeasureTitlelayout;

import java.util.HashMap;


public class SpecialAnalysisActivity extends BaseActivity {

    private TextView txt_name, txt_birth, txt_price, txt_price2, txt_myname, content1, content2, txt_title, txt_be_vip, txt_be_vip2, txt_lock_title;
    private MeasureTitlelayout view_measure, view_measure_big_title;
    private ImageView img_sex;
    private LinearLayout line_lock_special1, line_lock2, line_open_lock, line_open_lock2, line_be_vip,line_be_vip2, line_mylive;
    private View line_lock;
    /**
     * Replaced on every successful tag-0 response; openLock reads its price when building the
     * unlock request.
     */
    private SpecialAnalysisEntry specialAnalysisEntry;
    /**
     * mPriceTxt holds the price plus currency label from the last load and stays empty until the
     * first tag-0 response arrives.
     */
    private String list_id, lock_id, name,mPriceTxt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_analysis_layout);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK counts as a finished purchase; the reload fetches
        // is_pay again so the lock views switch to the unlocked state.
        if (resultCode == RESULT_OK && requestCode == 1) {
            showShortToast("购买成功");
            postData();
        }
    }


    private void initView() {
        // list_id and id are the two parameters of every section request; name becomes the screen
        // title.
        list_id = getIntent().getStringExtra("list_id");
        lock_id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        setTitle(name);

        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_birth = (TextView) findViewById(R.id.txt_birth);
        img_sex = (ImageView) findViewById(R.id.img_sex);
        view_measure_big_title = (MeasureTitlelayout) findViewById(R.id.view_measure_big_title);
        txt_price = (TextView) findViewById(R.id.txt_price);
        txt_price2 = (TextView) findViewById(R.id.txt_price2);
        txt_myname = (TextView) findViewById(R.id.txt_myname);
        content1 = (TextView) findViewById(R.id.content1);
        content2 = (TextView) findViewById(R.id.content2);
        view_measure = (MeasureTitlelayout) findViewById(R.id.view_measure);
        line_lock_special1 = (LinearLayout) findViewById(R.id.line_lock_special1);
        line_lock = findViewById(R.id.line_lock);
        line_lock2 = (LinearLayout) findViewById(R.id.line_lock2);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_lock_title = (TextView) findViewById(R.id.txt_lock_title);
        line_open_lock = (LinearLayout) findViewById(R.id.line_open_lock);
        txt_be_vip = (TextView) findViewById(R.id.txt_be_vip);
        line_open_lock2 = (LinearLayout) findViewById(R.id.line_open_lock2);
        txt_be_vip2 = (TextView) findViewById(R.id.txt_be_vip2);
        line_mylive = (LinearLayout) findViewById(R.id.line_mylive);
        line_be_vip = (LinearLayout) findViewById(R.id.line_be_vip);
        line_be_vip2 = (LinearLayout) findViewById(R.id.line_be_vip2);
        // Both unlock entry points share the same behaviour through OpenLockListener.
        line_open_lock.setOnClickListener(new OpenLockListener());
        line_open_lock2.setOnClickListener(new OpenLockListener());
        txt_be_vip.setOnClickListener(new BeVipListener());
        txt_be_vip2.setOnClickListener(new BeVipListener());
        // Opens MeasureActivity for the same list_id this screen was started with.
        line_mylive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SpecialAnalysisActivity.this, MeasureActivity.class);
                intent.putExtra("list_id",list_id);
                startActivity(intent);
            }
        });
        // Called only after every view is bound, because the tag-0 response writes straight into
        // these fields.
        postData();

    }

    class OpenLockListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            openLock();
        }
    }

    class BeVipListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(SpecialAnalysisActivity.this, NewWebViewActivity.class);
            intent.putExtra("url", Config.Url.UrlH5Vip);
            startActivity(intent);
        }
    }


    /**
     * Only dialog type 1 starts the unlock request, sending lock_id, the custom title with "解锁"
     * appended, the loaded price and list_id; any other type closes with no request.
     */
    public void openLock() {
        MoneyUtil.showBuyDialog(this, new CustomDialogLisTener() {
            @Override
            public void onClick(int type) {
                if (type == 1) {
                    CommonLoadNet commonLoadNet = new CommonLoadNet();
                    commonLoadNet.loadDataLock(SpecialAnalysisActivity.this, lock_id, 1, getCusTitle() + "解锁", specialAnalysisEntry.getContent().getPrice(), list_id);
                }
            }
        }, "是否花费" + mPriceTxt + "解锁？");
    }


    /**
     * Tag 0 separates this load from the tag-1 unlock reply in onResponse. The loading dialog
     * shown here is hidden at the start of onResponse.
     */
    private void postData() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("list_id", list_id);
        param.put("lock_id", lock_id);
        loadData(Config.Url.Urlquestioninfo, param, 0, this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);

        // Every response hides the loading dialog first. A non-200 result shows the server's
        // description and skips both tag branches, so the views keep their previous contents.
        LogUtil.e(packageParams.getUrlFull());
        hideLoadDialog();

        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                specialAnalysisEntry = NetHelper.fromJson(result, SpecialAnalysisEntry.class);
                // Same string as the two price labels, built from price and currency type; a price
                // of "30" with currency label "X" gives "30X".
                mPriceTxt =  specialAnalysisEntry.getContent().getPrice() + MoneyUtil.getMoneyTypeByType(specialAnalysisEntry.getContent().getCurrency_type());
                txt_name.setText(specialAnalysisEntry.getContent().getUserinfo().getName());
                txt_title.setText(specialAnalysisEntry.getContent().getMyinfo().getSmall_title());
                txt_birth.setText(specialAnalysisEntry.getContent().getUserinfo().getBirthday_string());
                txt_price.setText(specialAnalysisEntry.getContent().getPrice() + MoneyUtil.getMoneyTypeByType(specialAnalysisEntry.getContent().getCurrency_type()));
                txt_price2.setText(specialAnalysisEntry.getContent().getPrice() + MoneyUtil.getMoneyTypeByType(specialAnalysisEntry.getContent().getCurrency_type()));
                // Only sex "1" picks ziwei_icon_zj; every other value picks the other drawable.
                if (specialAnalysisEntry.getContent().getUserinfo().getSex().equals("1")) {
                    img_sex.setImageResource(R.drawable.ziwei_icon_zj);
                } else {
                    img_sex.setImageResource(R.drawable.denglu_tianxie24);
                }
                // is_pay "1" shows the full content and hides both lock bars; any other value does
                // the reverse.
                if (specialAnalysisEntry.getContent().getIs_pay().equals("1")) {
                    line_lock_special1.setVisibility(View.VISIBLE);
                    line_lock.setVisibility(View.GONE);
                    content2.setVisibility(View.VISIBLE);
                    line_lock2.setVisibility(View.GONE);
                } else {
                   // The VIP prompts are set only in the locked state; when is_pay is "1" their
                   // visibility is left as it was.
                   if(specialAnalysisEntry.getContent().getUserinfo().getIs_own().equals("1")){
                       line_be_vip.setVisibility(View.VISIBLE);
                       line_be_vip2.setVisibility(View.VISIBLE);
                   }else{
                       line_be_vip.setVisibility(View.GONE);
                       line_be_vip2.setVisibility(View.GONE);
                   }
                    line_lock_special1.setVisibility(View.GONE);
                    line_lock.setVisibility(View.VISIBLE);
                    content2.setVisibility(View.GONE);
                    line_lock2.setVisibility(View.VISIBLE);
                }
                // These texts are set whatever the lock state is, so content2 is filled even while
                // it is hidden.
                view_measure_big_title.setTitle(specialAnalysisEntry.getContent().getMyinfo().getBig_title());
                txt_myname.setText(specialAnalysisEntry.getContent().getMyinfo().getSmall_title());
                content1.setText(specialAnalysisEntry.getContent().getMyinfo().getContent());
                // The lock bar title shows the same myinfo content as content1.
                txt_lock_title.setText(specialAnalysisEntry.getContent().getMyinfo().getContent());
                content2.setText(specialAnalysisEntry.getContent().getSs_info().getContent());
                view_measure.setTitle(specialAnalysisEntry.getContent().getSs_info().getBig_title());

            }
            if (packageParams.getmTag() == 1) {
                // The unlock reply carries "code" and "ordernum" inside its content; nullToStr
                // turns missing values into strings so the equals check below can run.
                String code = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(result, "code", true));
                String orderNum = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(result, "ordernum", false));
                // Code "21000" sends the user to payment with the price and name stored in the
                // request params under those temp keys. Any other code is treated as already
                // unlocked, so the screen reloads.
                if (code.equals("21000")) {
                    MoneyUtil.goPay(this, packageParams.getParams("temp321654987price"), packageParams.getParams("temp321654987name"), orderNum, 1, 0);

                } else {
                    showShortToast("购买成功");
                    postData();
                }
            }
        }
    }


}
