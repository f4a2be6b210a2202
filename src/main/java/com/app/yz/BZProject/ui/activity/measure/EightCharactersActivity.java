/*
 * Shows a Bazi chart for the person passed in the launching intent, fetched from the server and
 * laid out across a fixed grid of text views, a list, progress bars and dynamically inflated
 * sections. iniData reads the person bean from the "bean" extra, and iniView sets the layout,
 * attaches the list adapter and calls loadData, which posts birthday, leap, type and sex under tag
 * 0. onResponse handles that tag: it fills the adapter's list, the four pillar rows, the
 * five-element percentages with strongest and weakest, the analysis block, the teacher text and
 * the recommended goods. loadData reads mBean, so it relies on iniData having already run.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.EightCharactersEntry;
import com.app.yz.BZProject.entry.MeasurePresonListEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.CommonUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;
import com.app.yz.BZProject.ui.activity.pay.CombinationOrderActivity;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.views.ListViewCannotScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:八字命盘
 */

public class EightCharactersActivity extends BaseActivity {

    private ListViewCannotScroll wuhang_listview;
    private MyCharacterAdater mMyCharacterAdater;
    /**
     * Lookup table of 22 characters, kept parallel to mFive: the index of a character here is the
     * index of its element code there.
     */
    private String[] mHour = new String[]{"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    /**
     * Element code for each entry of mHour, used as an index into mImgId; for example "丙" sits at
     * index 2, mFive[2] is 3, and mImgId[3] is the fire drawable.
     */
    private int[] mFive = new int[]{1, 1, 3, 3, 4, 4, 0, 0, 2, 2, 2, 4, 1, 1, 4, 3, 3, 4, 0, 0, 4, 2};//1木3火4土0金2水
    /**
     * Indexed by element code in the order metal, wood, water, fire, earth, the same order as
     * five, fiveStr and fivecol in onResponse.
     */
    private int[] mImgId = new int[]{R.drawable.bazi_gold, R.drawable.bazi_tree, R.drawable.bazi_water, R.drawable.bazi_fire, R.drawable.bazi_earth};
    MeasurePresonListEntry.ContentBean.ListBean mBean;

    /**
     * These ID arrays are filled positionally from the server's lists, so each list must have at
     * least as many entries as its array, and tvId_kunzao needs eight.
     */
    int[] tvId_ganshen = {R.id.tv_4_2, R.id.tv_4_3, R.id.tv_4_4, R.id.tv_4_5};
    int[] tvId_kunzao = {R.id.tv_5_2, R.id.tv_5_3, R.id.tv_5_4, R.id.tv_5_5, R.id.tv_6_2, R.id.tv_6_3, R.id.tv_6_4, R.id.tv_6_5};
    int[] tvId_zanggan = {R.id.tv_7_2, R.id.tv_7_3, R.id.tv_7_4, R.id.tv_7_5};
    int[] tvId_zhishen = {R.id.tv_8_2, R.id.tv_8_3, R.id.tv_8_4, R.id.tv_8_5};
    int[] tvId_nayin = {R.id.tv_9_2, R.id.tv_9_3, R.id.tv_9_4, R.id.tv_9_5};

    /**
     * Starts empty so the adapter reports zero rows until a successful response replaces it.
     */
    private List<EightCharactersEntry.ContentBean.WuContentBean> mList = new ArrayList<EightCharactersEntry.ContentBean.WuContentBean>();

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_eight_characters);
        setTitle("八字命盘");
        wuhang_listview = (ListViewCannotScroll) findViewById(R.id.wuhang_listview);
        mMyCharacterAdater = new MyCharacterAdater();
        // The adapter must be attached before loadData so the response can simply swap mList and
        // notify.
        wuhang_listview.setAdapter(mMyCharacterAdater);
        loadData();
    }

    @Override
    protected void iniData() {
        super.iniData();
        // Stays null if the extra is missing, in which case loadData sends the request without any
        // person parameters.
        mBean = (MeasurePresonListEntry.ContentBean.ListBean) getIntent().getSerializableExtra("bean");
    }

    /**
     * Offers VIP membership; only a listener callback with type 1 opens the VIP web page, and any
     * other type just lets the dialog close.
     */
    public void onDoneListener(View v) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent("VIP用户才可以使用本功能，是否成为VIP？");
        dialog.setRightBtnText("成为VIP");
        dialog.setmDialogLisTener(new CustomDialogLisTener() {
            @Override
            public void onClick(int type) {
                if (type == 1) {
                    Intent intent = new Intent(EightCharactersActivity.this, NewWebViewActivity.class);
                    intent.putExtra("url", Config.Url.UrlH5Vip);
                    startActivity(intent);
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * 点击客服
     */
    public void onClickServer(View view) {
    }

    private void loadData() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        if (mBean != null) {
            param.put("birthday", mBean.getBirthday());
            param.put("leap", mBean.getLeap());
            param.put("type", mBean.getType());
            param.put("sex", mBean.getSex());
        }
        // Tag 0 is the only tag onResponse acts on, so it must match the check there.
        NetPackageParams packageParams = new NetPackageParams(Config.Url.UrlBaZiPaiPan, param, 0);
        mNetUtil.loadDataPost(packageParams, this);
    }

    /**
     * Maps a character to its element drawable through mHour and mFive, returning -1 when the
     * character is not in mHour.
     */
    private int getImgId(String hour) {
        for (int index = 0; index < mHour.length; index++) {
            if (mHour[index].equals(hour)) {
                return mImgId[mFive[index]];
            }
        }
        return -1;
    }

    /**
     * Writes mTv.get(i) into the view with ID mId[i]; with addImg it also puts the character's
     * element icon to the right of the text.
     */
    private void setText(int[] mId, List<String> mTv, boolean addImg) {
        for (int i = 0; i < mId.length; i++) {
            TextView mTextView = (TextView) findViewById(mId[i]);
            mTextView.setText(mTv.get(i));
            if (addImg) {
                Drawable rightDrawable = getResources().getDrawable(getImgId(mTv.get(i)));
                // setCompoundDrawables draws using the drawable's own bounds, so bounds must be
                // set here; they are the intrinsic minimum size shrunk by 4 px in each direction.
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth() - 4, rightDrawable.getMinimumHeight() - 4);
                mTextView.setCompoundDrawables(null, null, rightDrawable, null);
            }
        }
    }

    /**
     * Splits each comma-separated entry and stacks the first characters on one line and the second
     * characters below; "正官,偏印" becomes "正偏" over "官印". Every piece needs at least two characters.
     */
    private void setTextVer(List<String> mTv) {
        for (int i = 0; i < tvId_zhishen.length; i++) {
            TextView mTextView = (TextView) findViewById(tvId_zhishen[i]);
            String[] s = mTv.get(i).split(",");
            String m = "";
            String n = "";
            for (int j = 0; j < s.length; j++) {
                m += s[j].substring(0, 1);
                n += s[j].substring(1, 2);
            }
            mTextView.setText(m + "\n" + n);
        }
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        LogUtil.e(packageParams.getUrlFull());
        hideLoadDialog();
        // Any code other than 200 only shows the server's description as a toast and leaves the
        // screen unchanged.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                EightCharactersEntry entry = NetHelper.fromJson(result, EightCharactersEntry.class);
                if (entry != null && entry.getContent() != null) {
                    // nullToStr turns a missing flag into a non-"0" value, so only an explicit "0"
                    // takes the error-dialog branch.
                    if (!StrUtil.nullToStr(entry.getContent().getHavedata()).equals("0")) {
                        //五行信息
                        mList = entry.getContent().getWuxing().getContent();
                        // The adapter reads mList on every call, so replacing the reference and
                        // notifying is enough to refresh the rows.
                        mMyCharacterAdater.notifyDataSetChanged();
                        setTv(R.id.character_jiben_title, StrUtil.nullToStr(entry.getContent().getWuxing().getTopmsg()));

                        //四柱
                        EightCharactersEntry.ContentBean.PaipanBean paipan = entry.getContent().getPaipan();
                        setText(tvId_ganshen, paipan.getGanshen(), false);
                        setText(tvId_kunzao, paipan.getKunzao(), true);
                        setText(tvId_zhishen, paipan.getZhishen(), false);
                        setText(tvId_zanggan, paipan.getZanggan(), false);
                        setTextVer(paipan.getZhishen());
                        setText(tvId_nayin, paipan.getNayin(), false);
                        ((TextView) findViewById(R.id.tv_1_2)).setText(paipan.getNewDate() + "  " + paipan.getXingzuo());
                        ((TextView) findViewById(R.id.tv_2_2)).setText(paipan.getOldDate() + "  属" + paipan.getShengxiao());
                        //五行比例
                        EightCharactersEntry.ContentBean.InfoBean info = entry.getContent().getInfo();
                        // Order here fixes which progress bar, label, name and colour each element
                        // uses; the bars get rounded values while the labels show the raw float.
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
                        //最旺弱
                        int max = 0, min = 0;
                        // Strict comparisons keep the earliest index on ties: for {20, 30, 30, 10,
                        // 10} max ends at 1 (wood) and min at 3 (fire).
                        float m = five[0], n = five[0];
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
                        String[] fiveStr = new String[]{"金", "木", "水", "火", "土"};//1木3火4土0金2水
                        // Index 5 is the neutral colour for the connecting words; indices 0 to 4
                        // follow the element order of five.
                        String[] fivecol = new String[]{"#F1B30C", "#02C56B", "#2691FF", "#FF5B4F", "#B9814F", "#333333"};
                        ((TextView) findViewById(R.id.tv_info)).setText(CommonUtil.getHtmlFromStrs(
                                "八字五行中", fivecol[5],
                                fiveStr[max], fivecol[max],
                                "最旺，", fivecol[5],
                                fiveStr[min], fivecol[min],
                                "最弱", fivecol[5]));
                        //分析
                        String color = "#e62421", wuxing = entry.getContent().getDashi().getQue();
                        for (int i = 0; i < fiveStr.length; i++) {
                            if (fiveStr[i].equals(wuxing)) {
                                color = fivecol[i];
                                break;
                            }
                        }
                        // These analysis views are made visible only once data has arrived.
                        findViewById(R.id.fx_title).setVisibility(View.VISIBLE);
                        findViewById(R.id.fx_img).setVisibility(View.VISIBLE);
                        findViewById(R.id.fx_lly1).setVisibility(View.VISIBLE);
                        setTv(R.id.fx_title, StrUtil.nullToStr(entry.getContent().getGuidinfo().getDesc()));
                        ImageView image = (ImageView) findViewById(R.id.fx_img);
                        // The banner is the window width minus 64 dp at a 64:22 ratio; at 3x
                        // density a 1080 px screen gives 888 px wide and 888*22/64 = 305 px high
                        // after integer division.
                        int widht = mWidth - DipUtil.dip2px(this, 64);
                        DipUtil.setViewWidthHeight(image, widht, widht * 22 / 64);
                        ImageLoadUtil.loadImg(this, StrUtil.nullToStr(entry.getContent().getGuidinfo().getImg()), image);
                        LinearLayout fxlly = (LinearLayout) findViewById(R.id.fx_lly1);
                        // Clearing first keeps a second response from appending duplicate rows.
                        fxlly.removeAllViews();
                        for (int i = 0; i < entry.getContent().getGuidinfo().getCont().size(); i++) {
                            View view = LayoutInflater.from(this).inflate(R.layout.layout_ziwei_fx1, null);
                            EightCharactersEntry.ContentBean.GuidinfoBean.ContBean bean = entry.getContent().getGuidinfo().getCont().get(i);
                            ((TextView) view.findViewById(R.id.title1)).setText(StrUtil.nullToStr(bean.getName()));
                            ((TextView) view.findViewById(R.id.content1)).setText(StrUtil.nullToStr(bean.getMsg()));
                            fxlly.addView(view);
                        }
                        //老师分析
                        EightCharactersEntry.ContentBean.DashiBean dashiBean = entry.getContent().getDashi();
                        // The teacher text is built from desc with the zodiac sign and the missing
                        // element passed in together with the chosen highlight colour.
                        Spanned laoshitv = CommonUtil.getHtmlFromStrReplace(dashiBean.getDesc(), dashiBean.getShengxiao(), color, dashiBean.getQue(), color);
                        ((TextView) findViewById(R.id.laoshitv)).setText(laoshitv);
                        //推荐商品
                        LinearLayout good_lly = (LinearLayout) findViewById(R.id.good_lly);
                        List<EightCharactersEntry.ContentBean.TuijianinfoBean> beans = entry.getContent().getTuijianinfo();
                        // When the list is null or empty the goods container is left with whatever
                        // it already held.
                        if (beans != null && beans.size() > 0) {
                            good_lly.removeAllViews();
                            for (int i = 0; i < beans.size(); i++) {
                                EightCharactersEntry.ContentBean.TuijianinfoBean TuijianinfoBean = beans.get(i);
                                View itemView = LayoutInflater.from(this).inflate(R.layout.layout_goods_list_item1, null);
                                // Number of stars to keep; children at index count and above are
                                // hidden, so a count of 3 in a row of five stars hides the last
                                // two.
                                int count = StrUtil.nullToInt(TuijianinfoBean.getZhishu());
                                LinearLayout lly = (LinearLayout) itemView.findViewById(R.id.star_lly);
                                RelativeLayout goodlly = (RelativeLayout) itemView.findViewById(R.id.good_rly);
                                // Each goods card is the window width minus 60 dp, with height at
                                // a 642:317 ratio.
                                int width = DipUtil.getWindowWidth(this) - DipUtil.dip2px(this, 60);
                                DipUtil.setViewWidthHeight(goodlly, width, width * 317 / 642);
                                for (int j = 0; j < lly.getChildCount(); j++) {
                                    if (j >= count) {
                                        lly.getChildAt(j).setVisibility(View.GONE);
                                    }
                                }
                                itemView.findViewById(R.id.tv_done).setTag(TuijianinfoBean.getId());
                                ((TextView) itemView.findViewById(R.id.tv_content)).setText(StrUtil.nullToStr(TuijianinfoBean.getDescription()));
                                ((TextView) itemView.findViewById(R.id.tv_done)).setTag(TuijianinfoBean.getId());
                                ((TextView) itemView.findViewById(R.id.tv_done)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The product id comes back from the button's tag, which
                                        // holds the recommendation id as a String.
                                        String id = (String) v.getTag();
                                        Intent intent = new Intent(EightCharactersActivity.this, CombinationOrderActivity.class);
                                        intent.putExtra("id", id);
                                        // The order screen receives the recommendation id together
                                        // with type "1".
                                        intent.putExtra("type", "1");
                                        startActivity(intent);
                                    }
                                });
                                // Only the first shop entry's image is shown on the card.
                                if (TuijianinfoBean.getShopinfo().size() > 0) {
                                    ImageView goodiv = (ImageView) itemView.findViewById(R.id.goodimg);
                                    ImageLoadUtil.loadImg(this, TuijianinfoBean.getShopinfo().get(0).getTuijian_img(), goodiv);
                                }
                                good_lly.addView(itemView);
                            }
                        }
                        // Resets the scroll view to the top after the content has been rebuilt.
                        findViewById(R.id.scrollview).scrollTo(0, 0);
                    } else {
                        final CommonDialog dialog = new CommonDialog(this);
                        dialog.setVipDescVisible(false);
                        dialog.setContent("网络异常，请求不到数据，可联系客服咨询！");
                        dialog.setmDialogLisTener(new CustomDialogLisTener() {
                            @Override
                            public void onClick(int type) {
                                // Any button on this dialog closes the activity, since there is
                                // nothing to show.
                                finish();
                            }
                        });
                        dialog.showDialog();
                    }
                }
            }

        }
    }

    /**
     * Lists the five-element entries from mList, showing a name and a message per row.
     */
    class MyCharacterAdater extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused.
            View view = LayoutInflater.from(EightCharactersActivity.this).inflate(R.layout.adapter_eight_detail_character_layout, null);
            TextView character_name = (TextView) view.findViewById(R.id.character_name);
            TextView wuxing_desc = (TextView) view.findViewById(R.id.wuxing_desc);
            character_name.setText(mList.get(position).getName());
            wuxing_desc.setText(mList.get(position).getMsg());
            return view;
        }
    }

}
