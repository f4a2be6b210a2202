/*
 * Fetches one chart using the list_id extra and fills a fixed grid of TextViews, two date lines,
 * five progress bars and a one-line summary from it. The request is sent once from onCreate with
 * tag 2, and onResponse does all the rendering for that tag. setText copies one list into a row of
 * cells and can add an icon through getImgId. getImgId maps a character in mHour to a drawable via
 * mFive and mImgId. setTextVer redraws one row as two stacked lines.
 */
package com.app.yz.BZProject.ui.activity.measure.bazi;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.EightPaiPanEntry;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.CommonUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

public class EightLivePanActivity extends BaseActivity {
    private String list_id;
    private EightPaiPanEntry eightPaiPanEntry;
    /**
     * getImgId matches these characters exactly, and position i here pairs with mFive[i].
     */
    private String[] mHour = new String[]{"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    //mHour 中每个字对应的五行，值为 mImgId 的下标
    private int[] mFive = new int[]{1, 1, 3, 3, 4, 4, 0, 0, 2, 2, 2, 4, 1, 1, 4, 3, 3, 4, 0, 0, 4, 2};
    /**
     * Indexed by the values stored in mFive, which run from 0 to 4.
     */
    private int[] mImgId = new int[]{R.drawable.bazi_gold, R.drawable.bazi_tree, R.drawable.bazi_water, R.drawable.bazi_fire, R.drawable.bazi_earth};
    int[] tvId_ganshen = new int[]{R.id.tv_4_2, R.id.tv_4_3, R.id.tv_4_4, R.id.tv_4_5};
    /**
     * Eight cells spanning two rows, so the kunzao list needs at least eight entries; the other id
     * arrays need four.
     */
    int[] tvId_kunzao = new int[]{R.id.tv_5_2, R.id.tv_5_3, R.id.tv_5_4, R.id.tv_5_5, R.id.tv_6_2, R.id.tv_6_3, R.id.tv_6_4, R.id.tv_6_5};
    int[] tvId_zanggan = new int[]{R.id.tv_7_2, R.id.tv_7_3, R.id.tv_7_4, R.id.tv_7_5};
    int[] tvId_zhishen = new int[]{R.id.tv_8_2, R.id.tv_8_3, R.id.tv_8_4, R.id.tv_8_5};
    int[] tvId_nayin = new int[]{R.id.tv_9_2, R.id.tv_9_3, R.id.tv_9_4, R.id.tv_9_5};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.line_eight_measure_3_layout_1);
        setTitle("八字");
        list_id = getIntent().getStringExtra("list_id");
        postData2();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void postData2() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("list_id", list_id);
        // other_type is fixed to "2" here rather than read from the intent.
        params.put("other_type", "2");
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlbaziuser, params, 2), this);
    }

    @Override
    public void onResponse(String data, NetPackageParams packageParams) {
        super.onResponse(data, packageParams);
        LogUtil.e(packageParams.getUrlFull());
        hideLoadDialog();
        if (NetHelper.getResultByJson(data) == 200) {
            if (packageParams.getmTag() == 2) {
                eightPaiPanEntry = NetHelper.fromJson(data, EightPaiPanEntry.class);
                EightPaiPanEntry.ContentBean.PaipanBean paipan = eightPaiPanEntry.getContent().getPaipan();
                setText(tvId_ganshen, paipan.getGanshen(), false);
                setText(tvId_kunzao, paipan.getKunzao(), true);
                setText(tvId_zhishen, paipan.getZhishen(), false);
                setText(tvId_zanggan, paipan.getZanggan(), false);
                // Writes the same zhishen cells filled on the line above, so the stacked two-line
                // form is what stays visible.
                setTextVer(paipan.getZhishen());
                setText(tvId_nayin, paipan.getNayin(), false);

                ((TextView) findViewById(R.id.tv_1_2)).setText(paipan.getNewDate() + "  " + paipan.getXingzuo());
                ((TextView) findViewById(R.id.tv_2_2)).setText(paipan.getOldDate() + "  属" + paipan.getShengxiao());
                EightPaiPanEntry.ContentBean.InfoBean info = eightPaiPanEntry.getContent().getInfo();
                // The order metal, wood, water, fire, earth matches fiveStr and the first five
                // fivecol entries, so one index picks both name and colour. Bars get rounded
                // values while labels show the raw float: 23.5 gives a bar of 24 and the text
                // "23.5%".
                float[] five = new float[]{info.getMetal(), info.getWood(), info.getWater(), info.getFire(), info.getEarth()};
                ((ProgressBar) findViewById(R.id.progress_1)).setProgress(Math.round(five[0]));
                ((ProgressBar) findViewById(R.id.progress_2)).setProgress(Math.round(five[1]));
                ((ProgressBar) findViewById(R.id.progress_3)).setProgress(Math.round(five[2]));
                ((ProgressBar) findViewById(R.id.progress_4)).setProgress(Math.round(five[3]));
                ((ProgressBar) findViewById(R.id.progress_5)).setProgress(Math.round(five[4]));
                ((TextView) findViewById(R.id.tv_five_1)).setText(five[0] + "%");
                ((TextView) findViewById(R.id.tv_five_2)).setText(five[1] + "%");
                ((TextView) findViewById(R.id.tv_five_3)).setText(five[2] + "%");
                ((TextView) findViewById(R.id.tv_five_4)).setText(five[3] + "%");
                ((TextView) findViewById(R.id.tv_five_5)).setText(five[4] + "%");
                // Strict comparisons keep the first index on ties. For {20, 30, 10, 30, 10}, max
                // stays 1 and min stays 2; if all values are equal, both remain 0.
                int max = 0;
                int min = 0;
                float m = five[0];
                float n = five[0];
                for (int i = 1; i < five.length; i++) {
                    if (m < five[i]) {
                        m = five[i];
                        max = i;
                    }
                    if (n > five[i]) {
                        n = five[i];
                        min = i;
                    }
                }
                String[] fiveStr = new String[]{"金", "木", "水", "火", "土"};
                // Index 5 colours the plain connecting text, and indices 0 to 4 colour the element
                // names.
                String[] fivecol = new String[]{"#F1B30C", "#02C56B", "#2691FF", "#FF5B4F", "#B9814F", "#333333"};
                ((TextView) findViewById(R.id.tv_info)).setText(CommonUtil.getHtmlFromStrs("八字五行中", fivecol[5], fiveStr[max], fivecol[max], "最旺，", fivecol[5], fiveStr[min], fivecol[min], "最弱", fivecol[5]));
            }
        } else {
            // A non-200 result shows the server's description as a toast.
            showShortToast(NetHelper.getDescByJson(data));
        }
    }

    /**
     * Each entry is a comma-separated group of two-character strings. The first characters form
     * the top line and the second characters the bottom line, so "ab,cd" becomes "ac" over "bd".
     * Every piece needs at least two characters, or substring throws.
     */
    private void setTextVer(List<String> dizhi) {
        for (int i = 0; i < tvId_zhishen.length; i++) {
            TextView mTextView = (TextView) findViewById(tvId_zhishen[i]);
            String[] s = dizhi.get(i).split(",");
            String m = "";
            String n = "";
            for (int j = 0; j < s.length; j++) {
                m += s[j].substring(0, 1);
                n += s[j].substring(1, 2);
            }
            mTextView.setText(m + "\n" + n);
        }
    }

    /**
     * The loop runs over mId, so mTv must have at least as many entries; any extra entries are
     * ignored.
     */
    private void setText(int[] mId, List<String> mTv, boolean addImg) {
        for (int i = 0; i < mId.length; i++) {
            TextView mTextView = (TextView) findViewById(mId[i]);
            mTextView.setText(mTv.get(i));
            if (addImg) {
                Drawable rightDrawable = getResources().getDrawable(getImgId(mTv.get(i)));
                // Explicit bounds are needed because setCompoundDrawables draws with the
                // drawable's own bounds. Shrinking each dimension by 4 px keeps the icon slightly
                // under its natural size.
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth() - 4, rightDrawable.getMinimumHeight() - 4);
                mTextView.setCompoundDrawables(null, null, rightDrawable, null);
            }
        }
    }

    /**
     * Returns the drawable for the first exact match in mHour, or -1 when no character matches.
     */
    private int getImgId(String hour) {
        for (int i = 0; i < mHour.length; i++) {
            if (mHour[i].equals(hour)) {
                return mImgId[mFive[i]];
            }
        }
        return -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
