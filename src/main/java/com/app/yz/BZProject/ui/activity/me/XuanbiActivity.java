/*
 * Shows the coin balance and the recharge packages, and starts a payment for the package the user
 * confirms. iniView sets the layout, header and user info, then requests the package configuration
 * with tag 1. onResponse stores that reply in entry and builds one row per package. Confirming a
 * row sends an order request with tag 0, and only a reply whose code is 21000 hands the price, the
 * name and the order value to MoneyUtil.goPay. A RESULT_OK with request code 1 in onActivityResult
 * reloads the configuration so the balance is refreshed.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.XuanbiEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.common.MoneyUtil;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;

import java.util.HashMap;
import java.util.List;

public class XuanbiActivity extends BaseActivity{
    /**
     * This holds the latest configuration reply. Row clicks read their package from it, and the
     * tag 1 branch assigns it before any row is built.
     */
    XuanbiEntry entry;
    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_xuanbi);
        setTitle("玄币充值");
        View view=findViewById(R.id.header_banner);
        // The banner keeps a 300:750 ratio to the screen width; for example, a width of 1080 gives
        // a height of 432.
        DipUtil.setViewHeight(view,mWidth*300/750);
        ImageLoadUtil.loadCircleImg(this, UserSharedper.getInstance().getString("headicon", ""), (ImageView) findViewById(R.id.recharge_head_image));
        setTv(R.id.recharge_user_name,UserSharedper.getInstance().getString("username",""));
        loadData(true);
    }

    public void onClick1(View view){
        ActivityJumpUtil.jumpById(XuanbiActivity.this,1041);
    }

    public void onDoneListener(View view){
        if(entry==null){
            return;
        }

    }


    /**
     * needDialog is false for the refresh that follows a purchase, so that reload runs without the
     * loading dialog.
     */
    private void loadData(boolean needDialog){
        if(needDialog) {
            showLoadDialog();
        }
        HashMap<String,String>params=new HashMap<>();
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlxuanbiconf,params,1),this);
    }
    private void loadData(final XuanbiEntry.ContentBean.CoinconfigBean  configBean){
        showLoadDialog();
        HashMap<String,String>params=new HashMap<>();
        params.put("id",configBean.getId());
        // Price and name are stored among the request params so that the tag 0 branch of
        // onResponse can read them back from packageParams for the payment call. For a package
        // with coin "100", the name becomes "100玄币充值".
        params.put("temp321654987price",configBean.getMoney());//金额
        params.put("temp321654987name",configBean.getCoin()+"玄币充值");//名字
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlrechargecurrency,params,0),this);
    }
    @Override
    public void onResponse(String response, NetPackageParams packageParams) {
        super.onResponse(response, packageParams);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        if (NetHelper.getResultByJson(response) != 200) {
            showShortToast(NetHelper.getDescByJson(response));
        }else {
            if(packageParams.getmTag()==0){
                // The order value comes from the same reply content, and any code other than 21000
                // ends handling here without a message.
                String code= StrUtil.nullToStr(NetHelper.getDataByJsonInContent(response,"code",true));
                String code2=StrUtil.nullToStr(NetHelper.getDataByJsonInContent(response,"order",false));

                if(code.equals("21000")){
                    MoneyUtil.goPay(XuanbiActivity.this,packageParams.getParams("temp321654987price"),packageParams.getParams("temp321654987name"),code2,1,0);
                }
            }

            if(packageParams.getmTag()==1){
                entry=NetHelper.fromJson(response,XuanbiEntry.class);
                if(entry!=null&&entry.getContent()!=null){
                    setTv(R.id.user_coin,"当前的玄币剩余："+ StrUtil.nullToStr( entry.getContent().getCurrency()));
                    ImageLoadUtil.loadImg(this,StrUtil.nullToStr( entry.getContent().getImg_url()),(ImageView)findViewById(R.id.header_banner));
                    LinearLayout content_view=(LinearLayout)findViewById(R.id.content_view);
                    List<XuanbiEntry.ContentBean.CoinconfigBean> list=entry.getContent().getCoinconfig();
                    View itemView;
                    if(list!=null){
                        // Clearing first keeps a reload, such as the one after a purchase, from
                        // adding a second set of rows.
                        content_view.removeAllViews();
                        for(int i=0;i<list.size();i++){
                            itemView= LayoutInflater.from(this).inflate(R.layout.layout_xuanbi_item,null);
                            content_view.addView(itemView);
                            final XuanbiEntry.ContentBean.CoinconfigBean bean=list.get(i);
                            ((TextView)itemView.findViewById(R.id.tianyu_num)).setText(StrUtil.nullToStr(bean.getCoin()));
                            ((TextView)itemView.findViewById(R.id.price)).setText("¥"+StrUtil.nullToStr( bean.getMoney()));
                            ImageLoadUtil.loadImg(this,StrUtil.nullToStr( bean.getImg_url()),(ImageView)itemView.findViewById(R.id.recharge_image));
                            LinearLayout recharge_right_line=(LinearLayout)itemView.findViewById(R.id.recharge_right_line);
                            // The row index is stored as the tag and read back on click, so the
                            // bean is taken from whatever list entry holds at click time.
                            recharge_right_line.setTag(i);
                            recharge_right_line.setClickable(true);
                            recharge_right_line.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int i= (int)v.getTag();
                                    List<XuanbiEntry.ContentBean.CoinconfigBean> list=entry.getContent().getCoinconfig();
                                    final XuanbiEntry.ContentBean.CoinconfigBean bean=list.get(i);
                                    CommonDialog commonDialog=new CommonDialog(XuanbiActivity.this);
                                    commonDialog.setContent("您确定购买么");
                                    commonDialog.showDialog();
                                    commonDialog.setmDialogLisTener(new CustomDialogLisTener() {
                                        @Override
                                        public void onClick(int type) {
                                            // Only dialog type 1 sends the order request; any
                                            // other type sends nothing.
                                            if(type==1){
                                                loadData(bean);
                                            }
                                        }
                                    });


                                }
                            });
                        }
                    }


                }
            }
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A purchase counts as done only when the result is RESULT_OK and the request code is 1.
        // The reload then runs without a dialog to update the balance and rows.
        if(resultCode==Activity.RESULT_OK&&requestCode==1){
            showShortToast("购买成功");
            loadData(false);
        }
    }
}
