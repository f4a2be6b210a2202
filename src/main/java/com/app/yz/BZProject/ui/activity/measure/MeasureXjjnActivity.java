/*
 * Shows one measure screen as a list: a fixed header and footer are filled from a single server
 * response, and the rows are product groups drawn by MeasureXjjnAdapter. iniData sets mOtherType
 * first, and the isSL mode it selects decides which header and footer blocks iniHeaderFoot shows.
 * It also decides which blocks iniHeadeFootData fills. loadData posts the request with tag 0;
 * onResponse parses it into mEntry, refills the shared mData list and rebuilds the header and
 * footer. A tag 1 response is an unlock purchase: it either starts payment or reloads the screen.
 * The click handlers work on mData and mEntry, either changing the product choices or opening
 * other screens.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.MeasureXjjnEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.common.MoneyUtil;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.net.CommonLoadNet;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.me.SetingsActivity;
import com.app.yz.BZProject.ui.activity.pay.CombinationOrderActivity;
import com.app.yz.BZProject.ui.adapter.MeasureXjjnAdapter;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.views.MeasureTitlelayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeasureXjjnActivity extends BaseActivity{
    /**
     * Last parsed server response. The click handlers and iniHeadeFootData all read from it, so it
     * is null until the first successful tag 0 response.
     */
    private MeasureXjjnEntry mEntry;
    private MeasureXjjnAdapter mAdapter;
    private ListView Listview;
    /**
     * The same list instance is handed to the adapter, so onResponse clears and refills it in
     * place rather than replacing it; a new list would leave the adapter drawing the old one.
     */
    private List<MeasureXjjnEntry.ContentBean.GaiyunBean> mData=null;
    private View mHeadView;
    private View mFootView;

    /**
     * Header row whose visibility onResponse sets from mType, the VIP flag and is_pay.
     */
    private LinearLayout shili_line;

    private String mOtherType="1";//1更多，支付提示，2实例详情，提示更多

    /**
     * Sent to the server as "type"; onResponse also subtracts 1 from its int value to choose how
     * shili_line is shown.
     */
    private String mType="6";
    private String mItemTitles="玄机锦囊";
    /**
     * Price plus currency suffix, built in onResponse and used in the unlock prompt, the adapter
     * and each lock button.
     */
    private String mPriceTxt="";

    /**
     * Reads "othertype" from the intent. When StrUtil.isEmpty reports it empty, a logged-in user
     * with complete info gets "1" and anyone else gets "2". iniHeaderFoot reads mOtherType through
     * isSL, so it must be set before the view is built.
     */
    @Override
    protected void iniData() {
        super.iniData();
        mOtherType=getIntent().getStringExtra("othertype");
        if(StrUtil.isEmpty(mOtherType)){
            //未登录或者信息不全，展示实例教程，登录和信息完整，查岳哦更多

            if(isLogin()&& UserSharedper.getInstance().isAllInfoDone()){
                mOtherType="1";
            }else{
                mOtherType="2";
            }
        }
    }

    /**
     * True only for mode "2". It relies on iniData having replaced an empty extra, so mOtherType
     * is not null here.
     */
    private boolean isSL(){
        return mOtherType.equals("2");
    }
    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_listview_common);
        StrUtil.nullToInt(mType);
        setTitle(mItemTitles);

        Listview=(ListView)findViewById(R.id.listview);

        // The adapter is given the empty list now; rows appear only after onResponse fills it and
        // notifies.
        mData=new ArrayList<>();
        mAdapter=new MeasureXjjnAdapter(mData,this);
        mHeadView= LayoutInflater.from(this).inflate(R.layout.layout_header_measure_xjjn,null);
        mFootView= LayoutInflater.from(this).inflate(R.layout.layout_foot_measure_xj,null);
        // Header and footer are added before setAdapter, so they sit around the adapter rows.
        Listview.addHeaderView(mHeadView);
        Listview.addFooterView(mFootView);
        Listview.setAdapter(mAdapter);

        // Sizes and shows or hides the static blocks before any data arrives; iniHeadeFootData
        // later fills them with content.
        iniHeaderFoot();

        // The request runs after the header and footer exist because onResponse writes into their
        // views.
        loadData();
    }

    private void iniHeaderFoot(){
        // The 48dp is taken off the width for the boxed blocks, likely their side margins. If it
        // comes to 144px on a 1080 mWidth, the usable width is 936.
        int padding=DipUtil.dip2px(this,48);

        shili_line=(LinearLayout)mHeadView.findViewById(R.id.shili_line);
        View view=mHeadView.findViewById(R.id.header_banner);
        // Multiplying before dividing keeps integer precision. For mWidth 1080 the banner height
        // is 1080*300/750 = 432.
        DipUtil.setViewHeight(view, mWidth*300/750);

        view=mHeadView.findViewById(R.id.header_master_rly);
        // For 936 usable width this gives 936*280/702 = 373 after integer division.
        DipUtil.setViewHeight(view, (mWidth-padding)*280/702);

        view=mFootView.findViewById(R.id.header_master_rly);
        DipUtil.setViewHeight(view, (mWidth-padding)*280/702);

        view=mFootView.findViewById(R.id.foot_sl_img);
        // Square side: with mWidth 1080 it is 1080*150/750 = 216.
        DipUtil.setViewWidthHeightSame(view,mWidth*150/750);


        // This footer block is hidden in both modes.
        view=mFootView.findViewById(R.id.jn_hide1);
        view.setVisibility(View.GONE);



        // In isSL mode the footer offers a button to view the user's own result. The header gains
        // the sl_show blocks and drops the question list. Otherwise the footer's recommendation
        // list and sl_hide3 show, and the header's sl_show blocks are hidden.
        if(isSL()){
            //实例状态
            TextView textView=(TextView)mFootView.findViewById(R.id.foot_sl_done);
            textView.setText("查看我的"+mItemTitles);
            mFootView.findViewById(R.id.sl_hide3).setVisibility(View.GONE);
            mFootView.findViewById(R.id.foot_tujian_view).setVisibility(View.GONE);
            mFootView.findViewById(R.id.sl_show1).setVisibility(View.VISIBLE);

            // iniHeadeFootData fills header_question_lly only when not isSL, so hiding it here
            // keeps the empty container out of sight.
            mHeadView.findViewById(R.id.header_question_lly).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.sl_show1).setVisibility(View.VISIBLE);
            mHeadView.findViewById(R.id.sl_show2).setVisibility(View.VISIBLE);

            // Both branches keep the master info in the header and hide the footer copy.
            mFootView.findViewById(R.id.master_info_view).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.master_info_view).setVisibility(View.VISIBLE);
        }else{
            mFootView.findViewById(R.id.master_info_view).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.master_info_view).setVisibility(View.VISIBLE);

            mFootView.findViewById(R.id.sl_hide3).setVisibility(View.VISIBLE);
            mFootView.findViewById(R.id.foot_tujian_view).setVisibility(View.VISIBLE);
            mFootView.findViewById(R.id.sl_show1).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.header_question_lly).setVisibility(View.VISIBLE);

            mHeadView.findViewById(R.id.sl_show1).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.sl_show2).setVisibility(View.GONE);
        }
    }



    /**
     * Hands off to ActivityJumpUtil with a fixed id; nothing from this screen is passed along.
     */
    public void onClick1(View view){
        ActivityJumpUtil.jumpById(this,1041);
    }

    /**
     * Opens the buy prompt that quotes mPriceTxt, so it depends on a completed load. It also reads
     * the price from mEntry.
     */
    public void onClick2(View view){
        MoneyUtil.showBuyDialog(this, new CustomDialogLisTener() {
            @Override
            public void onClick(int tag) {
                // Only tag 1 starts the unlock; any other tag leaves the dialog closed without a
                // request.
                if (tag == 1) {
                    // The unlock request's response comes back to onResponse as tag 1 when the
                    // call passes 1 here.
                    CommonLoadNet commonLoadNet = new CommonLoadNet();
                    // The kit is the user's own, so no list_id is sent, as its load sends none.
                    commonLoadNet.loadDataLock(MeasureXjjnActivity.this, mType, 1, getCusTitle()+"解锁", mEntry.getContent().getPrice(), "");
                }
            }
        }, "是否花费"+mPriceTxt+"解锁？");
    }

    /**
     * Opens a fresh copy of this screen forced into mode "2", the isSL layout.
     */
    public void onClick3(View view){
        Intent intent = new Intent(this, MeasureXjjnActivity.class);
        intent.putExtra("type", mType);
        intent.putExtra("othertype", "2");
        startActivity(intent);
    }

    /**
     * Only a logged-in user whose info is complete reaches mode "1". Missing info leads to the
     * settings screen, and a missing login leads to the login dialog.
     */
    public void onClick4(View view){
        if(!isLogin()){
            showLoginDialog();
        }else{
            //信息是否完整
            boolean done=UserSharedper.getInstance().isAllInfoDone();

            if (!done) {
                CommonDialog commonDialog = new CommonDialog(MeasureXjjnActivity.this);
                commonDialog.setContent("您的生辰等信息还未完善，请完善信息！");
                commonDialog.showDialog();
                commonDialog.setmDialogLisTener(new CustomDialogLisTener() {
                    @Override
                    public void onClick(int type) {
                        if (type == 1) {
                            //完善信息
                            skipActivity(SetingsActivity.class);
                        }
                    }
                });
            } else {
                Intent intent = new Intent(this, MeasureXjjnActivity.class);
                intent.putExtra("type", mType);
                intent.putExtra("othertype", "1");
                startActivity(intent);
            }
        }
    }

    /**
     * Select-all toggle for one product group. The view's tag holds the group's index in mData.
     */
    public void onClick7(View view){
        int index=StrUtil.nullToInt(view.getTag());

        MeasureXjjnEntry.ContentBean.GaiyunBean.ShopBean bean=mData.get(index).getShop();

        // First pass: stays true only if every item is chosen. It also stays true for an empty
        // shopinfo list, so the flip below then clears the selection.
        boolean isAllChoose=true;

        for(int i=0;i<bean.getShopinfo().size();i++){
            MeasureXjjnEntry.ContentBean.GaiyunBean.ShopBean.ShopinfoBean shopinfoBean=bean.getShopinfo().get(i);
            if(!shopinfoBean.isChoose()){
                isAllChoose=false;
                break;
            }
        }

        // Inverts the result. With 2 of 3 items chosen, all become chosen. With 3 of 3 chosen, all
        // are cleared.
        if(!isAllChoose){
            isAllChoose=true;
        }else{
            isAllChoose=false;
        }

        // Second pass applies the one value to every item in the group.
        for(int i=0;i<bean.getShopinfo().size();i++){
            MeasureXjjnEntry.ContentBean.GaiyunBean.ShopBean.ShopinfoBean shopinfoBean=bean.getShopinfo().get(i);

            shopinfoBean.setChoose(isAllChoose);
        }

        // The toggle view mirrors the new state; the adapter redraws the item views from the
        // model.
        view.setSelected(isAllChoose);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles one item. tag_01 holds the group index in mData, and the plain tag holds the item's
     * position in that group's shopinfo list.
     */
    public void onClick5(View view){
        int index=StrUtil.nullToInt(view.getTag(R.id.tag_01));
        int pos= StrUtil.nullToInt(view.getTag());


        // The view state is flipped first, then copied into the model, so the model always matches
        // what the user sees.
        view.setSelected(!view.isSelected());

        MeasureXjjnEntry.ContentBean.GaiyunBean.ShopBean bean=mData.get(index).getShop();

        bean.getShopinfo().get(pos).setChoose(view.isSelected());

        mAdapter.notifyDataSetChanged();

    }

    /**
     * Buys the chosen items of one group. The tag holds the group index in mData.
     */
    public void onClick6(View view){
        int index=StrUtil.nullToInt(view.getTag());

        MeasureXjjnEntry.ContentBean.GaiyunBean.ShopBean bean=mData.get(index).getShop();

        List<String> idList=new ArrayList<>();
        for(int i=0;i<bean.getShopinfo().size();i++){
            MeasureXjjnEntry.ContentBean.GaiyunBean.ShopBean.ShopinfoBean shopinfoBean=bean.getShopinfo().get(i);
            if(shopinfoBean.isChoose()){
                idList.add(shopinfoBean.getId());
            }
        }

        // With nothing chosen it only shows a toast and opens no order.
        if(idList.size()==0){
            showShortToast("请选择商品");
        }else{
            // Joins ids with commas and no trailing comma. Ids "3" and "7" give "3,7"; a single id
            // "3" gives "3".
            String shopIds="";
            for(int i=0;i<idList.size();i++){
                if(i==idList.size()-1){
                    shopIds+=idList.get(i);
                }else{
                    shopIds+=idList.get(i)+",";

                }
            }

            Intent intent=new Intent(this,CombinationOrderActivity.class);
            intent.putExtra("id", shopIds.toString());
            intent.putExtra("type","2");//组合商品
            startActivity(intent);
        }
    }

    /**
     * The tag is the index set by iniHeadeFootData on each question row, so it points into the
     * same wenti list in mEntry.
     */
    public void onClickQuestion(View view){
        int index=StrUtil.nullToInt(view.getTag());

        // Passes the question id and its lock type to the detail screen.
        MeasureXjjnEntry.ContentBean.WentiBean bean=mEntry.getContent().getWenti().get(index);

        Intent intent=new Intent(this,MeasureMasterTeachActivity.class);
        intent.putExtra("question_id",bean.getId());
        intent.putExtra("mLockType",bean.getLock_type());
        startActivity(intent);
    }

    /**
     * The loading dialog stays up until onResponse hides it.
     */
    private void loadData() {
        showLoadDialog();

        HashMap<String, String> params = new HashMap<>();
        params.put("type", mType);
        // The mode chosen in iniData is sent with the request, so the server answers for the same
        // layout.
        params.put("other_type", mOtherType);

        // Tag 0 marks this as the page load; onResponse routes on it.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlziweiziweijinnang, params, 0), this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        // The dialog is hidden before the status check, so failed calls also clear it.
        hideLoadDialog();

        LogUtil.e(packageParams.getUrlFull());

        // Any status other than 200 shows the server's message and changes nothing on screen.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                // Every successful load replaces mEntry, including the reloads after a purchase.
                mEntry = NetHelper.fromJson(result, MeasureXjjnEntry.class);

                // Clear then addAll on the shared list, so a reload does not duplicate rows.
                mData.clear();
                mData.addAll(mEntry.getContent().getGaiyun());

                // Built before iniHeadeFootData runs because that method writes mPriceTxt into
                // each lock button.
                mPriceTxt=mEntry.getContent().getPrice()+ MoneyUtil.getMoneyTypeByType(mEntry.getContent().getCurrency_type());

                mAdapter.setmPriceTxt(mPriceTxt);

                mAdapter.notifyDataSetChanged();
                // is_pay is read through StrUtil.nullToStr before use, both here and below.
                mAdapter.setIs_pay(StrUtil.nullToStr(mEntry.getContent().getIs_pay()));


                // The same is_pay string decides whether the zhiming entries show a lock or their
                // image.
                iniHeadeFootData(StrUtil.nullToStr(mEntry.getContent().getIs_pay()));

                // Hidden when mType is 1 or 5. With the default "6", 6-1 = 5 matches neither case,
                // so the else branch decides.
                if((StrUtil.nullToInt(mType)-1==0)||(StrUtil.nullToInt(mType)-1==4)){
                    shili_line.setVisibility(View.GONE);
                }else{
                    // Shown only for a non-VIP app when is_pay is not "2"; either condition
                    // failing hides it.
                    if(!UserSharedper.getInstance().isVipApp()&&!StrUtil.nullToStr(mEntry.getContent().getIs_pay()).equals("2")){
                        shili_line.setVisibility(View.VISIBLE);
                    }else{
                        shili_line.setVisibility(View.GONE);
                    }
                }

            } else if (packageParams.getmTag() == 1) {
                //付款
                String code=StrUtil.nullToStr(NetHelper.getDataByJsonInContent(result,"code",true));

                // code and ordernum are read from the response content. A missing value becomes an
                // empty string through nullToStr, so the comparison below cannot throw.
                String orderNum=StrUtil.nullToStr(NetHelper.getDataByJsonInContent(result,"ordernum",false));

                // "21000" sends the user to payment with the price and name stored in the request
                // params; any other code counts as bought and the page reloads.
                if(code.equals("21000")){
                    MoneyUtil.goPay(this,packageParams.getParams("temp321654987price"),packageParams.getParams("temp321654987name"),orderNum,1,0);
                }else{
                    showShortToast("购买成功");
                    loadData();
                }
            }
        }
    }


    /**
     * Only RESULT_OK with request code 1 is handled. It reports success and reloads so the paid
     * state is shown; other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:

                    showShortToast("购买成功");

                    loadData();

                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Fills the header and footer from mEntry. isPay is the response's is_pay, already passed
     * through nullToStr, so equals is never called on null.
     */
    private void iniHeadeFootData(String isPay){
        // Same 48dp used in iniHeaderFoot; the sizes below are fractions of the width left after
        // removing it.
        int padding=DipUtil.dip2px(this,48);

        // Height of the blank spacer views placed between rows in the dynamic lists.
        int padding1=DipUtil.dip2px(this,10);

        // Reuses header_banner, which iniHeaderFoot has already sized.
        ImageView imageView=(ImageView)mHeadView.findViewById(R.id.header_banner);
        ImageLoadUtil.loadImg(this,StrUtil.nullToStr(mEntry.getContent().getImg_url()),imageView);
        MeasureXjjnEntry.ContentBean.LaoshixiangqingBean bean=mEntry.getContent().getLaoshixiangqing();

        LinearLayout linearLayout= (LinearLayout)mHeadView.findViewById(R.id.master_info_view);

        TextView textView=(TextView) linearLayout.findViewById(R.id.header_master_name);
        textView.setText(StrUtil.nullToStr(bean.getName()));

        textView=(TextView) linearLayout.findViewById(R.id.header_master_title);
        textView.setText(StrUtil.nullToStr(bean.getTitle()));


        ImageView imageView1=(ImageView)linearLayout.findViewById(R.id.header_master);
        ImageLoadUtil.loadImg(this,StrUtil.nullToStr(bean.getIcon()),imageView1);


        // In isSL mode the example content goes into the header's foot_sl_* views; otherwise it
        // goes into the footer's, further down.
        if(isSL()){
            MeasureXjjnEntry.ContentBean.ExampleBean exampleBean=mEntry.getContent().getExample();
            imageView=(ImageView)mHeadView.findViewById(R.id.foot_sl_img);
            ImageLoadUtil.loadImg(this,StrUtil.nullToStr(exampleBean.getImg_url()),imageView);

            TextView textViewName = (TextView)mHeadView.findViewById(R.id.foot_sl_name);
            textViewName.setText(StrUtil.nullToStr(exampleBean.getName()));

            TextView textViewContent = (TextView)mHeadView.findViewById(R.id.foot_sl_content);
            textViewContent.setText(StrUtil.nullToStr(exampleBean.getContent()));
        }else{
            List<MeasureXjjnEntry.ContentBean.WentiBean> wentiBeanList=mEntry.getContent().getWenti();

            LinearLayout linearLayout1=(LinearLayout)mHeadView.findViewById(R.id.header_question_lly);
            // Cleared before refilling, so each reload rebuilds the question rows instead of
            // adding to them.
            linearLayout1.removeAllViews();

            // A null or empty list hides the container.
            if((wentiBeanList==null)||(wentiBeanList.size()==0)){
                linearLayout1.setVisibility(View.GONE);
            }else{
                // A spacer goes before every row but the first, so n questions produce n-1
                // spacers.
                for(int i=0;i<wentiBeanList.size();i++){
                    if(i>0){
                        View view=new View(this);

                        ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, padding1);

                        linearLayout1.addView(view,linearParams);
                    }

                    MeasureXjjnEntry.ContentBean.WentiBean wentiBean=wentiBeanList.get(i);

                    View view=LayoutInflater.from(this).inflate(R.layout.layout_item_zw_question,null);
                    linearLayout1.addView(view);

                    View view1=view.findViewById(R.id.root_view);
                    // Row height for 936 usable width is 936*160/702 = 213.
                    DipUtil.setViewHeight(view1,(mWidth-padding)*160/702);
                    ImageView imageView11=(ImageView)view.findViewById(R.id.iv_img1);
                    ImageLoadUtil.loadImg(this,StrUtil.nullToStr(wentiBean.getImg_url()),imageView11);

                    TextView textView11=(TextView)view.findViewById(R.id.tv_title1);
                    textView11.setText(StrUtil.nullToStr(wentiBean.getQuestion()));

                    RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)textView11.getLayoutParams();
                    // The title's left margin is set from the width, e.g. 936*180/750 = 224.
                    params.leftMargin=(mWidth-padding)*180/750;

                    // The index tag is what onClickQuestion reads back.
                    view1.setTag(i);
                }
            }
        }

        // This block, like wgaiyun below, is skipped entirely when null. Its title and content
        // views are hidden when empty.
        MeasureXjjnEntry.ContentBean.YoulaiBean youlaiBean=mEntry.getContent().getYoulai();

        if(youlaiBean!=null){
            MeasureTitlelayout measureTitlelayout=(MeasureTitlelayout)mHeadView.findViewById(R.id.header_zw_yl);
            measureTitlelayout.setTitle(StrUtil.nullToStr(youlaiBean.getBtitle()));

            if(StrUtil.isEmpty(youlaiBean.getTitle())){
                mHeadView.findViewById(R.id.header_zw_view).setVisibility(View.GONE);
            }else{
                mHeadView.findViewById(R.id.header_zw_view).setVisibility(View.VISIBLE);
                textView=(TextView)mHeadView.findViewById(R.id.header_zw_view_title);
                textView.setText(StrUtil.nullToStr(youlaiBean.getTitle()));
            }

            textView=(TextView)mHeadView.findViewById(R.id.header_zw_view_congtent);
            if(StrUtil.isEmpty(youlaiBean.getContent())){
                textView.setVisibility(View.GONE);
            }else{
                textView.setVisibility(View.VISIBLE);
                textView.setText(StrUtil.nullToStr(youlaiBean.getContent()));
            }

            // The image view is hidden when there is no URL, so no load is attempted.
            if(StrUtil.isEmpty(youlaiBean.getImg_url())){
                mHeadView.findViewById(R.id.header_zw_view_img).setVisibility(View.GONE);
            }else{
                imageView=(ImageView)mHeadView.findViewById(R.id.header_zw_view_img);
                imageView.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadImg(this,StrUtil.nullToStr(youlaiBean.getImg_url()),imageView);
            }
        }

        // Same pattern as the block above without the image; an empty title hides the whole title
        // view.
        MeasureXjjnEntry.ContentBean.WgaiyunBean wgaiyunBean=mEntry.getContent().getWgaiyun();

        if(wgaiyunBean!=null){
            MeasureTitlelayout measureTitlelayout=(MeasureTitlelayout)mHeadView.findViewById(R.id.header_zw_gy);
            measureTitlelayout.setTitle(StrUtil.nullToStr(wgaiyunBean.getBtitle()));

            if(StrUtil.isEmpty(wgaiyunBean.getTitle())){
                mHeadView.findViewById(R.id.header_zw_gy_view).setVisibility(View.GONE);
            }else{
                mHeadView.findViewById(R.id.header_zw_gy_view).setVisibility(View.VISIBLE);
                textView=(TextView)mHeadView.findViewById(R.id.header_zw_view_gy_title);
                textView.setText(StrUtil.nullToStr(wgaiyunBean.getTitle()));
            }

            textView=(TextView)mHeadView.findViewById(R.id.header_zw_view_gy_congtent);
            if(StrUtil.isEmpty(wgaiyunBean.getContent())){
                textView.setVisibility(View.GONE);
            }else{
                textView.setVisibility(View.VISIBLE);
                textView.setText(StrUtil.nullToStr(wgaiyunBean.getContent()));
            }
        }


        // The xiandailunming block is rebuilt from scratch. Each entry gets a common item layout
        // with its title, content and optional image.
        MeasureXjjnEntry.ContentBean.XiandailunmingBean laoshijianyiBeanList=mEntry.getContent().getXiandailunming();

        LinearLayout linearLayout1=(LinearLayout)mHeadView.findViewById(R.id.header_zw_lm_view);
        // Removed first so reloads don't stack rows.
        linearLayout1.removeAllViews();
        MeasureTitlelayout measureTitlelayout=(MeasureTitlelayout)mHeadView.findViewById(R.id.header_zw_lm);
        measureTitlelayout.setTitle(StrUtil.nullToStr(laoshijianyiBeanList.getBtitle()));

        // Spacers go before every entry after the first, as in the question list.
        for(int i=0;i<laoshijianyiBeanList.getList().size();i++){
            if(i>0){
                View view=new View(this);

                ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, padding1);

                linearLayout1.addView(view,linearParams);
            }

            MeasureXjjnEntry.ContentBean.XiandailunmingBean.ListBean laoshijianyiBean=laoshijianyiBeanList.getList().get(i);

            // layout_item_measure_common is shared with the zhiming block below, which
            // additionally uses its lock area.
            View view=LayoutInflater.from(this).inflate(R.layout.layout_item_measure_common,null);
            linearLayout1.addView(view);


            // An empty title hides the whole title_root1 row, not just the text.
            if(StrUtil.isEmpty(laoshijianyiBean.getTitle())){
                view.findViewById(R.id.title_root1).setVisibility(View.GONE);
            }else{
                view.findViewById(R.id.title_root1).setVisibility(View.VISIBLE);
                TextView textView1=(TextView)view.findViewById(R.id.tv_title);
                textView1.setText(StrUtil.nullToStr(laoshijianyiBean.getTitle()));
            }

            TextView textView1=(TextView)view.findViewById(R.id.tv_content);
            textView1.setText(StrUtil.nullToStr(laoshijianyiBean.getContent()));

            if(StrUtil.isEmpty(laoshijianyiBean.getImg_url())){
                view.findViewById(R.id.iv_img1).setVisibility(View.GONE);
            }else{
                ImageView imageView11=(ImageView)view.findViewById(R.id.iv_img1);
                imageView11.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadImg(this,StrUtil.nullToStr(laoshijianyiBean.getImg_url()),imageView11);

                DipUtil.setViewHeight(imageView11,(mWidth-padding)*220/640);
            }
        }

        // Built like the block above. The difference is that isPay decides between a lock button
        // and the entry's image.
        MeasureXjjnEntry.ContentBean.ZhimingBean zhimingBean=mEntry.getContent().getZhiming();

        LinearLayout linearLayout2=(LinearLayout)mHeadView.findViewById(R.id.header_zw_zm_view);
        linearLayout2.removeAllViews();
        MeasureTitlelayout measureTitlelayout2=(MeasureTitlelayout)mHeadView.findViewById(R.id.header_zw_zm);
        measureTitlelayout2.setTitle(StrUtil.nullToStr(zhimingBean.getBtitle()));

        // Each entry after the first gets a spacer first, like the lists above.
        for(int i=0;i<zhimingBean.getList().size();i++){
            if(i>0){
                View view=new View(this);

                ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, padding1);

                linearLayout2.addView(view,linearParams);
            }

            MeasureXjjnEntry.ContentBean.ZhimingBean.ListBean laoshijianyiBean=zhimingBean.getList().get(i);

            View view=LayoutInflater.from(this).inflate(R.layout.layout_item_measure_common,null);
            linearLayout2.addView(view);

            if(StrUtil.isEmpty(laoshijianyiBean.getTitle())){
                view.findViewById(R.id.title_root1).setVisibility(View.GONE);
            }else{
                view.findViewById(R.id.title_root1).setVisibility(View.VISIBLE);
                TextView textView1=(TextView)view.findViewById(R.id.tv_title);
                textView1.setText(StrUtil.nullToStr(laoshijianyiBean.getTitle()));
            }

            TextView textView1=(TextView)view.findViewById(R.id.tv_content);
            textView1.setText(StrUtil.nullToStr(laoshijianyiBean.getContent()));
            //解锁
            View lock_lly=view.findViewById(R.id.lock_lly);
            // The lock button text uses mPriceTxt, which onResponse sets before calling this
            // method.
            TextView textView2=(TextView)lock_lly.findViewById(R.id.tv_done);
            textView2.setText(mPriceTxt+"   立即查看");


            // is_pay "1" shows the lock and hides the image. Any other value hides the lock and
            // shows the image only when a URL exists.
            if(isPay.equals("1")){
                lock_lly.setVisibility(View.VISIBLE);
                view.findViewById(R.id.iv_img1).setVisibility(View.GONE);

            }else{
                lock_lly.setVisibility(View.GONE);
                view.findViewById(R.id.iv_img1).setVisibility(View.VISIBLE);

                if(StrUtil.isEmpty(laoshijianyiBean.getImg_url())){
                    view.findViewById(R.id.iv_img1).setVisibility(View.GONE);
                }else{
                    ImageView imageView2=(ImageView)view.findViewById(R.id.iv_img1);
                    imageView2.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadImg(this,StrUtil.nullToStr(laoshijianyiBean.getImg_url()),imageView2);
                    DipUtil.setViewHeight(imageView2,(mWidth-padding)*220/640);
                }
            }
        }

        // Outside isSL mode the example and the recommendation list go into the footer, whose
        // blocks iniHeaderFoot made visible for this mode.
        if(!isSL()){
            MeasureXjjnEntry.ContentBean.ExampleBean exampleBean=mEntry.getContent().getExample();
            imageView=(ImageView)mFootView.findViewById(R.id.foot_sl_img);
            ImageLoadUtil.loadImg(this,StrUtil.nullToStr(exampleBean.getImg_url()),imageView);

            TextView textViewName = (TextView)mFootView.findViewById(R.id.foot_sl_name);
            textViewName.setText(StrUtil.nullToStr(exampleBean.getName()));

            TextView textViewContent = (TextView)mFootView.findViewById(R.id.foot_sl_content);
            textViewContent.setText(StrUtil.nullToStr(exampleBean.getContent()));

            // Each recommendation becomes a clickable row. Rows after the first are preceded by a
            // 2px grayccc divider.
            List<MeasureXjjnEntry.ContentBean.LaoshituijianBean> laoshituijianBeanList=mEntry.getContent().getLaoshituijian();
            LinearLayout linearLayout3=(LinearLayout)mFootView.findViewById(R.id.foot_tujian_view);
            // Cleared so a reload rebuilds the list rather than appending.
            linearLayout3.removeAllViews();

            for(int i=0;i<laoshituijianBeanList.size();i++){
                if(i>0){
                    View view=new View(this);
                    view.setBackgroundResource(R.color.grayccc);

                    ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 2);

                    linearLayout3.addView(view,linearParams);
                }

                MeasureXjjnEntry.ContentBean.LaoshituijianBean laoshituijianBean=laoshituijianBeanList.get(i);

                View view=LayoutInflater.from(this).inflate(R.layout.layout_item_zw_sex,null);
                linearLayout3.addView(view);

                ImageView imageView11=(ImageView)view.findViewById(R.id.iv_img1);
                // Square icon side for 936 usable width is 936*120/750 = 149.
                DipUtil.setViewWidthHeightSame(imageView11,(mWidth-padding)*120/750);
                ImageLoadUtil.loadImg(this, StrUtil.nullToStr(laoshituijianBean.getImg_url()),imageView11);

                TextView textView11=(TextView)view.findViewById(R.id.tv_title1);
                textView11.setText(StrUtil.nullToStr(laoshituijianBean.getTitle()));

                TextView textView12=(TextView)view.findViewById(R.id.tv_title2);
                textView12.setText(StrUtil.nullToStr(laoshituijianBean.getContent()));
                // Row index stored on the view so the shared listener below can find its entry.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Looks up the list from mEntry when clicked, so the latest loaded data is
                        // used. It passes the entry's type and the current mOtherType to
                        // MeasureXjActivity.
                        int index=StrUtil.nullToInt(view.getTag());

                        List<MeasureXjjnEntry.ContentBean.LaoshituijianBean> laoshituijianBeanList=mEntry.getContent().getLaoshituijian();

                        MeasureXjjnEntry.ContentBean.LaoshituijianBean laoshituijianBean=laoshituijianBeanList.get(index);

                        Intent intent = new Intent(MeasureXjjnActivity.this, MeasureXjActivity.class);
                        intent.putExtra("type", laoshituijianBean.getType());
                        intent.putExtra("othertype", mOtherType);
                        startActivity(intent);
                    }
                });
            }
        }
    }

}
