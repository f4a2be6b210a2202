/*
 * Exchange screen between two currencies: it loads balances, ratio and banner under tag 1, and
 * posts an exchange amount under tag 0, after which the balances reload without a dialog. The
 * counter buttons and submit do nothing until entry holds a loaded home response. They step the
 * amount by the ratio from that response.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.TianyuHomeEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.dialog.BuyDialog;

import java.util.HashMap;

//玄玉
public class TianyuActivity extends BaseActivity implements BuyDialog.CustomBuyDialogLisTener {
    private TextView mNumTv;
    /**
     * The last successful home response; null until the first tag-1 reply arrives.
     */
    TianyuHomeEntry entry;
    private BuyDialog buyDialog;

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_tianyu);
        setTitle("玄玉兑换");
        buyDialog = new BuyDialog(this);
        buyDialog.setmDialogLisTener(this);
        View view = findViewById(R.id.header_banner);
        mNumTv = (TextView) findViewById(R.id.tv_num);
        // The banner height keeps a 750:300 ratio to the screen width, e.g. width 1080 gives 432.
        DipUtil.setViewHeight(view, mWidth * 300 / 750);
        ImageLoadUtil.loadCircleImg(this, UserSharedper.getInstance().getString("headicon", ""), (ImageView) findViewById(R.id.iv_header));
        setTv(R.id.tv_name, UserSharedper.getInstance().getString("username", ""));
        loadData(true);
    }

    /**
     * Steps the amount down by the ratio, leaving 0 as 0; with ratio 100, 300 becomes 200.
     */
    public void onClick1(View v) {
        if (entry != null) {
            String str = mNumTv.getText().toString().trim();
            int num = 0;
            if (!StrUtil.isEmpty(str))
                num = StrUtil.nullToInt(str);
            if (num != 0)
                num -= getmNum();
            mNumTv.setText(num + "");
        }
    }

    /**
     * Steps the amount up by the ratio, counting empty text as 0; with ratio 100, empty becomes
     * 100.
     */
    public void onClick2(View v) {
        if (entry != null) {
            String str = mNumTv.getText().toString().trim();
            int num = 0;
            if (!StrUtil.isEmpty(str))
                num = StrUtil.nullToInt(str);
            num += getmNum();
            mNumTv.setText(num + "");
        }
    }

    public void onClick3(View v) {
    }


    /**
     * The amount must be a non-zero multiple of 100: 250 opens the ratio dialog, while 300 posts
     * the exchange.
     */
    public void onDoneListener(View v) {
        if (entry != null) {
            String str = mNumTv.getText().toString().trim();
            if (str.equals("0") || str.equals("") || str == null) {
                showShortToast("");
            } else {
                int num = Integer.valueOf(str);
                if ((num % 100) != 0) {
                    buyDialog.setContent("玄币与玄玉的兑换比例为1：100，请输入100的倍数");
                    buyDialog.showDialog();
                } else

                    loadData(str);
            }
        }
    }

    /**
     * The boolean overload loads the home data under tag 1; the String overload posts an exchange
     * under tag 0.
     */
    private void loadData(boolean ishow) {
        if (ishow)
            showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlcoinhome, params, 1), this);
    }

    private void loadData(String money) {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("money", money);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlconvertcoin, params, 0), this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                // After a successful exchange, shows the server's description and quietly reloads
                // the balances.
                showShortToast(NetHelper.getDescByJson(result));
                loadData(false);
            }
            if (packageParams.getmTag() == 1) {
                entry = NetHelper.fromJson(result, TianyuHomeEntry.class);
                // Fills both balances, the ratio note and the banner image, passing each through
                // nullToStr first.
                if (entry != null && entry.getContent() != null) {
                    setTv(R.id.tinayu, StrUtil.nullToStr(entry.getContent().getCoin()));
                    setTv(R.id.xuanbi, StrUtil.nullToStr(entry.getContent().getCurrency()));
                    setTv(R.id.tv_bl, "注：玄币和玄玉的兑换比例为1:" + StrUtil.nullToStr(entry.getContent().getRatio()));
                    ImageLoadUtil.loadImg(this, StrUtil.nullToStr(entry.getContent().getImg_url()), (ImageView) findViewById(R.id.header_banner));
                }
            }
        }
    }

    @Override
    public void onClick(int type) {

    }


    /**
     * Parses the ratio with StrUtil.nullToInt and gives 0 when content is missing; entry must be
     * non-null, which both callers check.
     */
    public int getmNum() {
        return entry.getContent() == null ? 0 : StrUtil.nullToInt(entry.getContent().getRatio());
    }

}
