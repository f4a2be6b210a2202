/*
 * Helpers for paid features: naming a currency type, showing a purchase confirmation or
 * insufficient-balance dialog, and starting the payment screen. Both balance dialogs react only to
 * a click reported with type 1, opening the matching recharge screen. goPay starts
 * ChoosePayWayActivity for a result, so the caller receives the outcome under its own request
 * code.
 */
package com.app.yz.BZProject.tool.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.ui.activity.me.TianyuActivity;
import com.app.yz.BZProject.ui.activity.me.XuanbiActivity;
import com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivity;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;

public class MoneyUtil {

    public static class PayType {
        /**
         * Both constants hold 1, so the two pay types cannot be told apart by value.
         */
        public static int PayTypeMystery = 1;
        public static int PayTypeGodServer = 1;
    }


    /**
     * type must be non-null; "1", "2" and "3" map to currency names, and any other value returns
     * an empty string.
     */
    public static String getMoneyTypeByType(String type) {
        if (type.equals("1")) {
            return "人民币";
        } else if (type.equals("2")) {
            return "玄玉";
        } else if (type.equals("3")) {
            return "玄币";
        }
        return "";
    }


    public static CommonDialog showBuyDialog(Context context, CustomDialogLisTener listener, String content) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setContent(content);
        dialog.setmDialogLisTener(listener);
        dialog.showDialog();
        return dialog;
    }

    public static CommonDialog showBuyDialog(Context context, CustomDialogLisTener listener, String content, int gravity) {
        CommonDialog dialog = showBuyDialog(context, listener, content);
        // Gravity is applied to the content view after the dialog has already been shown by the
        // overload above.
        dialog.getmContent().setGravity(gravity);
        return dialog;
    }


    public static CommonDialog showTyDialog(Context context, String title) {
        CommonDialog dialog = new CommonDialog(context);
        // An empty title falls back to the default insufficient-balance message; showXbDialog
        // follows the same pattern.
        dialog.setContent(StrUtil.isEmpty(title) ? "您玄玉不足，请前往兑换" : title);
        dialog.setRightBtnText("去兑换");
        dialog.setmDialogLisTener(new CustomDialogLisTener() {

            @Override
            public void onClick(int type) {
                if (type == 1) {
                    Intent it = new Intent(context, TianyuActivity.class);
                    context.startActivity(it);
                }
            }
        });
        dialog.showDialog();
        return dialog;
    }

    public static CommonDialog showXbDialog(Context context, String title) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setContent(StrUtil.isEmpty(title) ? "您玄币不足，请前往充值" : title);
        dialog.setRightBtnText("去充值");
        dialog.setmDialogLisTener(new CustomDialogLisTener() {

            @Override
            public void onClick(int type) {
                if (type == 1) {
                    Intent it = new Intent(context, XuanbiActivity.class);
                    context.startActivity(it);
                }
            }
        });
        dialog.showDialog();
        return dialog;
    }

    public static void goPay(Activity context, String price, String shop_name, String orderNum, int code, int payType) {
        Intent intent = new Intent(context, ChoosePayWayActivity.class);
        intent.putExtra("totalPrice", price);
        intent.putExtra("shop_name", shop_name);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("type", payType);
        // The request code is returned unchanged in the caller's onActivityResult, which is how
        // the result is matched to this payment.
        context.startActivityForResult(intent, code);
    }

}
