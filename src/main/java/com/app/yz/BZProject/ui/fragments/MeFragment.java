/*
 * Builds the "me" tab: a profile header, a menu of shortcuts, and a list of recommended apps. Two
 * POST requests share one callback, `onResponse`, which tells them apart by their tag. Tag 0
 * fetches the user profile; its result is saved to `UserSharedper` and then drawn by `upDataUI`.
 * Tag 1 fetches the recommendation list; its result replaces `mList` and refills the adapter.
 * `mView` must be inflated in `onCreateView` before `iniView` runs in `onActivityCreated`, because
 * every view lookup and the first request go through it.
 */
package com.app.yz.BZProject.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseFragment;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.core.TJApplication;
import com.app.yz.BZProject.entry.ReComdAppEntry;
import com.app.yz.BZProject.entry.UserInfoEntry;
import com.app.yz.BZProject.tool.custom.PushService;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.CommonUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.NewMainActivity;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;
import com.app.yz.BZProject.ui.activity.login.LoginAvtivity;
import com.app.yz.BZProject.ui.activity.me.OrderListActivity;
import com.app.yz.BZProject.ui.activity.me.SetingsActivity;
import com.app.yz.BZProject.ui.activity.me.SuggestActivity;
import com.app.yz.BZProject.ui.activity.me.SystemNewsActivity;
import com.app.yz.BZProject.ui.adapter.ReComdAppAdapter;
import com.app.yz.BZProject.ui.dialog.BuyDialog;
import com.app.yz.BZProject.ui.views.ListViewCannotScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeFragment extends BaseFragment implements View.OnClickListener
{
    private ImageView ivHeader;
    private TextView tvName;
    private RelativeLayout clickitem11;
    /**
     * Unread-message badge; `onResponse` shows or hides it from the profile's unread count.
     */
    private TextView point;

    /**
     * Read by both the adapter and the item-click handler. A tag-1 response reassigns this field
     * to the server's list, so later clicks index the same list the adapter was just given.
     */
    private List<ReComdAppEntry.ContentBean.ListBean> mList = new ArrayList<>();
    /**
     * Container around the recommendation list; it is hidden whenever the fetched list is null or
     * empty.
     */
    private LinearLayout recomd_line;
    private ListViewCannotScroll listview;
    private ReComdAppAdapter reComdAppAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.fragment_me, container, false);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        iniView();
        iniHeaderViewParam();
    }
    /**
     * Sends the recommendation request with an empty parameter map. Tag 1 routes the reply to the
     * recommendation branch of `onResponse`.
     */
    private void postRecommendApp() {
        HashMap<String, String> param = new HashMap<>();
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlGetApplylist,
                param, 1), MeFragment.this);
    }

    private void iniView()
    {
        ivHeader = (ImageView) mView.findViewById(R.id.iv_header);
        tvName = (TextView) mView.findViewById(R.id.tv_name);
        clickitem11 = (RelativeLayout) mView.findViewById(R.id.clickitem11);
        point = (TextView) mView.findViewById(R.id.point);
        recomd_line=(LinearLayout) mView.findViewById(R.id.recomd_line);
        listview=(ListViewCannotScroll) mView.findViewById(R.id.listview);
        // The adapter starts with the empty `mList`; rows appear only after `onResponse` calls
        // `setCount` with the fetched list.
        reComdAppAdapter=new ReComdAppAdapter(getActivity(),mList);
        listview.setAdapter(reComdAppAdapter);
        ivHeader.setOnClickListener(this);
        mView.findViewById(R.id.tv_undone).setOnClickListener(this);
        mView.findViewById(R.id.onclickitem2).setOnClickListener(this);
        mView.findViewById(R.id.onclickitem9).setOnClickListener(this);
        mView.findViewById(R.id.clickitem15).setOnClickListener(this);
        mView.findViewById(R.id.onclickitem1).setOnClickListener(this);
       clickitem11.setOnClickListener(this);
        // The request starts only after the adapter and views exist, because the tag-1 response
        // writes straight into them.
        postRecommendApp();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Decision tree for a tapped row. If the row has a package name and that app is
                // installed, it is opened. If it is not installed and the row has `android_url`,
                // the code opens the market detail page for that package, or the download page
                // when no market is present. Without `android_url`, the code opens the `Rootxjfs`
                // app if present, and otherwise falls back to market or download. Every download
                // fallback opens `Config.App.ZwtjdownloadUrl` and never the row's own URL.
                if(mList.get(position).getAndr_package_name()!=null&&!"".equals( mList.get(position).getAndr_package_name())){
                    if(CommonUtil.isApplicationAvilible(getActivity(),mList.get(position).getAndr_package_name())){
                        CommonUtil.openApplication(getActivity(),mList.get(position).getAndr_package_name());
                    }else {
                        //有华为应用市场就跳转到应用市场详情页，否则用H5下载
                        if(mList.get(position).getAndroid_url()!=null&&!"".equals( mList.get(position).getAndroid_url())){
                            // The app-market package is probed before `launchAppDetail` is called,
                            // so the detail page is requested only on devices that have that
                            // market.
                            if(CommonUtil.isApplicationAvilible(getActivity(),"com.huawei.appmarket")){
                                CommonUtil.launchAppDetail(getActivity(),mList.get(position).getAndr_package_name(),"com.huawei.appmarket");
                            }else {
                                startWebH5(Config.App.ZwtjdownloadUrl);
                            }
                        } else {
                            if(CommonUtil.isApplicationAvilible(getActivity(),Config.App.Rootxjfs)){
                                CommonUtil.openApplication(getActivity(),Config.App.Rootxjfs);
                            }else {
                                //有华为应用市场就跳转到应用市场详情页，否则用H5下载
                                if(CommonUtil.isApplicationAvilible(getActivity(),"com.huawei.appmarket")){
                                    CommonUtil.launchAppDetail(getActivity(),mList.get(position).getAndr_package_name(),"com.huawei.appmarket");
                                }else {
                                    startWebH5(Config.App.ZwtjdownloadUrl);
                                }
                            }
                        }
                    }
                }else{
                    // The row has no package name, so each path here targets `Config.App.Rootxjfs`
                    // instead of a per-row package.
                    if(mList.get(position).getAndroid_url()!=null&&!"".equals( mList.get(position).getAndroid_url())){
                        if(CommonUtil.isApplicationAvilible(getActivity(),"com.huawei.appmarket")){
                            CommonUtil.launchAppDetail(getActivity(),Config.App.Rootxjfs,"com.huawei.appmarket");
                        }else {
                            startWebH5(Config.App.ZwtjdownloadUrl);
                        }
                    } else {
                        if(CommonUtil.isApplicationAvilible(getActivity(),Config.App.Rootxjfs)){
                            CommonUtil.openApplication(getActivity(),Config.App.Rootxjfs);
                        }else {
                            //有华为应用市场就跳转到应用市场详情页，否则用H5下载
                            if(CommonUtil.isApplicationAvilible(getActivity(),"com.huawei.appmarket")){
                                CommonUtil.launchAppDetail(getActivity(),Config.App.Rootxjfs,"com.huawei.appmarket");
                            }else {
                                startWebH5(Config.App.ZwtjdownloadUrl);
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * Opens the URL in whatever app handles `ACTION_VIEW`. A string that does not start with
     * "http" is silently ignored, and a null argument would throw on `startsWith`.
     */
    public void startWebH5(String h5Url){
        if (h5Url.startsWith("http")) {
            Uri uri = Uri.parse(h5Url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getActivity().startActivity(intent);
        }
    }
    /**
     * Makes the avatar square, with each side 150/750 of `mWidth`. With integer arithmetic, a
     * `mWidth` of 1080 gives 1080*150/750 = 216.
     */
    private void iniHeaderViewParam()
    {
        DipUtil.setViewWidthHeightSame(ivHeader, mWidth * 150 / 750);
    }

    @Override
    public void onClick(View v)
    {
        // Avatar, messages and feedback check `isLogin` first and show the login dialog when it is
        // false. Orders, "about" and logout run without that check.
        switch (v.getId())
        {
            case R.id.iv_header:
                if (isLogin()) {
                    skipActivity(SetingsActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.onclickitem1:
                skipActivity(OrderListActivity.class);
                break;
            case R.id.onclickitem2:
                if (isLogin()) {
                    skipActivity(SystemNewsActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.onclickitem9:
                // The parameter map and tag 0 are used only to build a full URL through
                // `getUrlFull`. No request is sent, so `onResponse` is not reached from here.
                HashMap<String, String> param = new HashMap<>();
                param.put("versionCode", "3.0");
                param.put("CID", Config.App.CHANNELED_ID);
                String s= Config.Url.UrlH5_About;
                NetPackageParams mNetPackageParams = new NetPackageParams(
                        Config.Url.UrlH5_About,
                        param, 0);
                Intent intent = new Intent(getActivity(),
                        NewWebViewActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", mNetPackageParams.getUrlFull());
                startActivity(intent);
                break;
            // Logout steps: stop the push service, wipe stored user data and the push alias, mark
            // the app logged out and blank the saved profile fields. Then the login screen opens
            // and `NewMainActivity` is finished, after the login screen has been started.
            case R.id.tv_undone:
                Intent startIntent = new Intent(getActivity(), PushService.class);
                getActivity().stopService(startIntent);
                UserSharedper.getInstance().clearAllInfo();
                TJApplication.getInstance().setJpAliasNull();
                AppSharedper.getInstance().putBoolean("isLogin", false);
                UserSharedper.getInstance().putString("phone", "");
                UserSharedper.getInstance().putString("cesuan_user_birth", "");
                UserSharedper.getInstance().putString("cesuan_user_birth_tag", "");
                UserSharedper.getInstance().putString("cesuan_user_birth_leap", "");
                UserSharedper.getInstance().putString("cesuan_user_birth_type", "");
                UserSharedper.getInstance().putString("cesuan_user_name", "");
                UserSharedper.getInstance().putString("cesuan_user_sex", "");
                skipActivity(LoginAvtivity.class);
                TJApplication.getInstance().FinishActivityByClass(NewMainActivity.class);
                break;
            case R.id.clickitem15:
                if (isLogin()) {
                    skipActivity(SuggestActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.clickitem11:
                BuyDialog dialog = new BuyDialog(getActivity());
                dialog.setContent("在线时间：周一至周五9：00—18：00，节假日除外\n\n客服电话：12300001111");
                dialog.setRightBtnText("复制号码");
                dialog.setVipDescVisible(false);
                // The callback handles only type 1, which copies the number and confirms with a
                // toast; any other type closes nothing here and does nothing.
                dialog.setmDialogLisTener(new BuyDialog.CustomBuyDialogLisTener()
                {
                    @Override
                    public void onClick(int type)
                    {
                        if (type == 1)
                        {
                            CommonUtil.Copy(getActivity(), "12300001111");
                            showShortToast("已复制到剪切板");
                        }
                    }
                });
                dialog.showDialog();
                break;
        }
    }

    /**
     * Draws the header from what is stored rather than from a response. Logged in, it uses the
     * saved avatar and name and shows the logout entry. Logged out, it shows the default avatar
     * and a login prompt and hides logout.
     */
    private void upDataUI()
    {
        if (isLogin())
        {
            ImageLoadUtil.loadCircleImg(getActivity(), UserSharedper.getInstance().getString("headicon", ""), ivHeader);
            tvName.setText(UserSharedper.getInstance().getString("username", ""));
            mView.findViewById(R.id.tv_undone).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.tv_undone).setVisibility(View.GONE);
            ivHeader.setImageResource(R.drawable.fortune_man);
            tvName.setText("\n立即登录");
        }
    }

    /**
     * Clamps an index to 0..13: values below 0 or at least 14 give 0, so 5 returns 5 and 14
     * returns 0.
     */
    private int getId(int i)
    {
        if (i < 0 || i >= 14)
        {
            return 0;
        } else
        {
            return i;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // When the user is logged in, the header is refreshed only after the profile response
        // arrives, because `onResponse` calls `upDataUI`. When logged out, it is redrawn at once.
        if (isLogin()) {
            loadData();
        } else {
            upDataUI();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Hiding the fragment while logged in also falls through to `upDataUI`, so a profile is
        // fetched only when the tab becomes visible.
        if (isLogin() && !hidden)
        {
            loadData();
        } else
        {
            upDataUI();
        }
    }

    /**
     * Sends the profile request with an empty map. Tag 0 routes the reply to the profile branch of
     * `onResponse`.
     */
    private void loadData()
    {
        HashMap<String, String> param = new HashMap<>();
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlUserInfo,
                param, 0), MeFragment.this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams)
    {
        super.onResponse(result, packageParams);
        // Runs for both tags before the status is checked, so the loading dialog is dismissed on
        // failure too.
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        // Any status other than 200 shows the server's description as a toast, and neither tag
        // branch runs.
        if (NetHelper.getResultByJson(result) != 200)
        {
            showShortToast(NetHelper.getDescByJson(result));
        } else
        {
            if (packageParams.getmTag() == 0)
            {
                UserInfoEntry entry = NetHelper.fromJson(result, UserInfoEntry.class);
                // The reply may arrive after the fragment has left its activity. In that case, or
                // when parsing fails, the code returns before touching preferences or views.
                if (entry == null || entry.getContent() == null
                        || getActivity() == null || !isAdded())
                {
                    return;
                }
                UserSharedper.getInstance().putString("sex",
                        StrUtil.nullToStr(entry.getContent().getSex()));
                UserSharedper.getInstance().putString("username",
                        StrUtil.nullToStr(entry.getContent().getUsername()));
                UserSharedper.getInstance().putString("headicon",
                        StrUtil.nullToStr(entry.getContent().getHeadicon()));
                UserSharedper.getInstance().putString("birthday",
                        StrUtil.nullToStr(entry.getContent().getSolar_birthday()));

              // The birthday text is kept only when the `iswritepersmsg` flag is already true;
              // otherwise it is stored as an empty string.
              boolean    info = UserSharedper.getInstance().getBoolean("iswritepersmsg", false);
                if(info){
                    UserSharedper.getInstance().putString("birthdayText",
                            StrUtil.nullToStr(entry.getContent().getBirthday_string()));
                }else {
                    UserSharedper.getInstance().putString("birthdayText","");
                }
                UserSharedper.getInstance().putString("lunar_birthday",
                        StrUtil.nullToStr(entry.getContent().getLunar_birthday()));
                UserSharedper.getInstance().putString("birthdayType",
                        StrUtil.nullToStr(entry.getContent().getBirthday_type()));
                UserSharedper.getInstance().putString("isleap",
                        StrUtil.nullToStr(entry.getContent().getIsleap()));
                UserSharedper.getInstance().putString("mid",
                        StrUtil.nullToStr(entry.getContent().getMid()));
                UserSharedper.getInstance().putString("unread_count",
                        StrUtil.nullToStr(entry.getContent().getUnread_count()));
                UserSharedper.getInstance().putString("isappvip",
                        StrUtil.nullToStr(entry.getContent().getAppvip()));
                UserSharedper.getInstance().putString("isvip",
                        StrUtil.nullToStr(entry.getContent().getIsvip()));
                UserSharedper.getInstance().putString("cprice",
                        StrUtil.nullToStr(entry.getContent().getCprice()));
                // Badge rule: a count of 0 or less hides it, 1 to 9 shows the number, and anything
                // larger shows "9+". For example, 3 shows "3" and 12 shows "9+".
                if(entry.getContent().getUnread_count()<=0){
                    point.setVisibility(View.GONE);
                }else {
                    point.setVisibility(View.VISIBLE);
                    if(entry.getContent().getUnread_count()<=9){
                        point.setText(""+entry.getContent().getUnread_count());
                    }else {
                        point.setText("9+");
                    }
                }

                // Called after every preference write so the header reads the values just saved.
                upDataUI();
            } else if (packageParams.getmTag() == 1) {
                   ReComdAppEntry reComdAppEntry = NetHelper.fromJson(result, ReComdAppEntry.class);
                   if (reComdAppEntry == null || reComdAppEntry.getContent() == null
                           || getActivity() == null || !isAdded())
                   {
                       return;
                   }
                   // This replaces the list reference instead of copying into it, so both the
                   // click handler and the adapter switch to the server's list.
                   mList=reComdAppEntry.getContent().getList();
                   reComdAppAdapter.setCount(getActivity(),mList);
                   // Checks for null after `setCount` has already been given the same reference;
                   // only the container's visibility depends on it.
                   if(mList==null||mList.size()==0){
                       recomd_line.setVisibility(View.GONE);
                   }else {
                       recomd_line.setVisibility(View.VISIBLE);
                   }
            }
        }
    }

    /**
     * The view for `id` is cast to `TextView`, so the id must belong to a `TextView` inside
     * `mView`.
     */
    @Override
    public void setTextStr(int id, String content)
    {
        ((TextView) mView.findViewById(id)).setText(content);
    }
}
