/*
 * Renders each gaiyun entry as a list row with two blocks: first its description items, then, if
 * the row is not locked, a block of buyable shop items with a total of the chosen prices. Rows
 * reuse convertView and find their child views through ViewHolderUtil. Both child containers are
 * cleared and rebuilt on every getView. The is_pay flag and mPriceTxt decide whether description
 * items of type "1" appear locked with a price button, and a lock hides the shop block for that
 * row. Tags on shop_done, allChooseView and each shop_choose carry the row position and item
 * index, because this adapter sets no click listeners itself.
 */
package com.app.yz.BZProject.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.MeasureXjjnEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.views.MeasureTitlelayout;

import java.util.List;

public class MeasureXjjnAdapter extends BaseAdapter {
    /**
     * The value "1" turns on locking of description items whose type is "1". Any other value shows
     * every item normally.
     */
    private String is_pay = "1";

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    /**
     * Read once in the constructor from UserSharedper, so a later change in VIP state is not seen
     * until a new adapter is built.
     */
    private boolean isVip = false;

    private List<MeasureXjjnEntry.ContentBean.GaiyunBean> mData;
    private Context context;
    /**
     * Usable content width in pixels, screen width minus 48dp, used to size both the description
     * images and the shop images.
     */
    private int mWidth = 0;

    public void setmPriceTxt(String mPriceTxt) {
        this.mPriceTxt = mPriceTxt;
    }

    /**
     * Put in front of "   立即查看" on the locked-item button. Only getView reads it, so set it before
     * the list draws.
     */
    private String mPriceTxt="";
    private LayoutInflater inflater;

    public MeasureXjjnAdapter(List<MeasureXjjnEntry.ContentBean.GaiyunBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
        isVip= UserSharedper.getInstance().isVipApp();
        // For example, on a 1080px screen at density 3, 48dp is 144px, giving mWidth 936.
        mWidth = DipUtil.getWindowWidth(context) - DipUtil.dip2px(context, 48);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MeasureXjjnEntry.ContentBean.GaiyunBean bean = mData.get(position);
        // A recycled row is reused as it is. Its children are looked up again below instead of
        // being inflated again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_measure_listview_xjjn, null);
        }

        LinearLayout title_root1 = ViewHolderUtil.get(convertView, R.id.xjjn_view1);
        final LinearLayout title_root2 = ViewHolderUtil.get(convertView, R.id.xjjn_view2);
        LinearLayout xjjn_view2_list_view = ViewHolderUtil.get(convertView, R.id.xjjn_view2_list_view);
        final TextView allPriceTv = ViewHolderUtil.get(convertView, R.id.shop_all_price_tv);
        final View allChooseView = ViewHolderUtil.get(convertView, R.id.allchoose);
        final TextView shop_done = ViewHolderUtil.get(convertView, R.id.shop_done);
        MeasureTitlelayout title1 = ViewHolderUtil.get(convertView, R.id.title1);
        MeasureTitlelayout title2 = ViewHolderUtil.get(convertView, R.id.title2);
        View view_ls1 = ViewHolderUtil.get(convertView, R.id.view_ls1);
        //最后一项显示底部view,否则隐藏
        if(position==mData.size()-1) {
            view_ls1.setVisibility(View.VISIBLE);
        }else{
            view_ls1.setVisibility(View.GONE);
        }
        // The row position lets a click on the done button find the bean it belongs to.
        shop_done.setTag(position);
        title1.setTitle(StrUtil.nullToStr(bean.getBtitle()));

        List<MeasureXjjnEntry.ContentBean.GaiyunBean.DescBean> descBeanList = bean.getDesc();
        // Cleared first because a recycled row still holds the description views of the bean it
        // showed before.
        title_root1.removeAllViews();
        // Once a locked item is met, this stays true and hides the whole shop block for this row.
        boolean isLock=false;//上锁开关
        if (descBeanList != null) {
            for (int i = 0; i < descBeanList.size(); i++) {
                MeasureXjjnEntry.ContentBean.GaiyunBean.DescBean descBean = descBeanList.get(i);
                // A locked item at any index after 0 ends the loop before anything is inflated for
                // it. For example, with is_pay "1" and types [1,0,1,0], item 0 shows locked, item
                // 1 shows normally, item 2 stops the loop and item 3 is never shown.
                if(is_pay.equals("1") && descBean.getType().equals("1")&&i>0){
                    isLock=true;
                    break;
                }
                View view = LayoutInflater.from(context).inflate(R.layout.layout_item_measure_listview_xjjn_desc, null);
                title_root1.addView(view);
                View title_root = view.findViewById(R.id.title_root1);
                View lock_lly = view.findViewById(R.id.lock_lly);
                ImageView imageView1 = (ImageView) view.findViewById(R.id.iv_img1);
                TextView textView1 = (TextView) view.findViewById(R.id.tv_title);
                TextView textView2 = (TextView) view.findViewById(R.id.tv_content);
                // Only an item at index 0 reaches here locked. It shows the price button in place
                // of the image, and its title and content are still filled in below.
                if(is_pay.equals("1") && descBean.getType().equals("1")){
                    //上锁isLock
                    isLock=true;
                    imageView1.setVisibility(View.GONE);
                    lock_lly.setVisibility(View.VISIBLE);
                    TextView tv_done1 = (TextView) lock_lly.findViewById(R.id.tv_done1);
                    tv_done1.setText(mPriceTxt+"   立即查看");
                }else {
                    lock_lly.setVisibility(View.GONE);
                    if (StrUtil.isEmpty(StrUtil.nullToStr(descBean.getImg_url()))) {
                        imageView1.setVisibility(View.GONE);
                    } else {
                        imageView1.setVisibility(View.VISIBLE);
                        // The height keeps a 640:220 ratio to the width. With mWidth 936 that is
                        // 936*220/640 = 321 with integer division.
                        DipUtil.setViewHeight(imageView1, mWidth * 220 / 640); //图片
                        ImageLoadUtil.loadImg(context, StrUtil.nullToStr(descBean.getImg_url()), imageView1);
                    }
                }
                if (StrUtil.isEmpty(StrUtil.nullToStr(descBean.getTitle()))) {
                    title_root.setVisibility(View.GONE);
                } else {
                    title_root.setVisibility(View.VISIBLE);
                    textView1.setText(StrUtil.nullToStr(descBean.getTitle()));
                }

                textView2.setText(StrUtil.nullToStr(descBean.getContent())); //详细内容介绍
            }
        }
        MeasureXjjnEntry.ContentBean.GaiyunBean.ShopBean shopBean = bean.getShop();
        // The shop block appears only when there is at least one shop item and no description item
        // locked this row.
        if (shopBean != null && (!isLock) && shopBean.getShopinfo() != null && shopBean.getShopinfo().size() > 0) {
            title2.setVisibility(View.VISIBLE);
            title_root2.setVisibility(View.VISIBLE);
            // Sum of the prices of the chosen items, each parsed by StrUtil.nullToInt.
            int allPrice = 0;
            // Starts true and turns false at the first unchosen item, so the select-all view is
            // selected only when every item is chosen.
            boolean isAllChoose = true; //默认全部选择
            // Cleared for the same reason as the description container, since a recycled row keeps
            // its old shop views.
            xjjn_view2_list_view.removeAllViews();
            //购买
            for (int i = 0; i < shopBean.getShopinfo().size(); i++) {
                MeasureXjjnEntry.ContentBean.GaiyunBean.ShopBean.ShopinfoBean shopinfoBean = shopBean.getShopinfo().get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.layout_item_measure_listview_xjjn_shop, null);
                xjjn_view2_list_view.addView(view);

                View shop_choose = view.findViewById(R.id.shop_choose);
                ImageView imageView1 = (ImageView) view.findViewById(R.id.shop_img);
                TextView textView1 = (TextView) view.findViewById(R.id.shop_name);
                TextView textView2 = (TextView) view.findViewById(R.id.shop_price);
                // The image is a square whose side is 120/750 of the width. With mWidth 936 that
                // is 149px.
                DipUtil.setViewWidthHeightSame(imageView1,mWidth * 120 / 750); //图片
                ImageLoadUtil.loadImg(context, StrUtil.nullToStr(shopinfoBean.getShop_img()), imageView1);
                textView1.setText(StrUtil.nullToStr(shopinfoBean.getShop_name()));
                String price;
                // The isVip flag picks the field: getPrice when true, getVip_price otherwise. The
                // same string feeds both the label and the total.
                if(isVip){
                    price = StrUtil.nullToStr(shopinfoBean.getPrice());
                }else{
                    price =StrUtil.nullToStr(shopinfoBean.getVip_price());
                }
                textView2.setText(price);

                //是否选中
                if (shopinfoBean.isChoose()) {
                    shop_choose.setSelected(true);
                    allPrice += StrUtil.nullToInt(price);
                } else {
                    isAllChoose = false; //一个没有选中，全选取消
                    shop_choose.setSelected(false);
                }
                // The item index goes in the plain tag and the row position under R.id.tag_01.
                // Together they let an outside click handler flip isChoose on the right shop item
                // of the right row.
                shop_choose.setTag(i);
                shop_choose.setTag(R.id.tag_01, position);
            }
            allChooseView.setSelected(isAllChoose);
            allChooseView.setTag(position);
            // For example, chosen prices "30" and "48" show 合计：¥78.
            allPriceTv.setText("合计：\u00a5" + allPrice);
        } else {
            // Hidden rather than cleared, so a recycled row's old shop views do not show for this
            // bean.
            title2.setVisibility(View.GONE);
            title_root2.setVisibility(View.GONE);
        }

        return convertView;
    }

}
