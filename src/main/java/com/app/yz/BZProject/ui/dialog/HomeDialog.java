/*
 * A centered promotional dialog that shows a loaded image with a confirm button and a close area.
 * initData sizes the image to the screen width less 40dp at a fixed aspect ratio and wires both
 * views to onClick, which forwards to the HomeDialogListener. Outside touches do not cancel it,
 * but back does.
 */
package com.app.yz.BZProject.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;

public class HomeDialog extends Dialog  implements View.OnClickListener{

    private Context context;
    private View dialogView;
    private LinearLayout home_bk,home_rela;
    private ImageView active_image;
    private TextView dialog_sure;
    /**
     * Only the two-argument constructor sets this; with the theme constructor it stays null, and
     * clicks on both views do nothing.
     */
    private HomeDialogListener mHomeDialogListener;

    public HomeDialog(Context context,HomeDialogListener mHomeDialogListener) {
        super(context, R.style.mbasedialog_style);
        this.context = context;
        this.mHomeDialogListener=mHomeDialogListener;
        initData();
    }

    public HomeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initData();
    }



    private void initData() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_home_layout, null);
        home_bk=(LinearLayout)dialogView.findViewById(R.id.home_bk);
        home_rela=(LinearLayout)dialogView.findViewById(R.id.home_rela);
        dialog_sure=(TextView)dialogView.findViewById(R.id.dialog_sure);
        active_image=(ImageView)dialogView.findViewById(R.id.active_image);
        int width = DipUtil.getWindowWidth(context) - DipUtil.dip2px(context, 40);
        // For a width of 1000 pixels the height is 1000*782/664 = 1177 after integer division.
        int height = width * 782 / 664;//这个比例是图片中的宽高比
        // The cast to LinearLayout params means active_image must sit directly inside a
        // LinearLayout in dialog_home_layout.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) active_image.getLayoutParams();
        params1.width = width;
        params1.height = height;
        active_image.setLayoutParams(params1);
        dialog_sure.setOnClickListener(this);
        home_bk.setOnClickListener(this);
        getWindow().setGravity(Gravity.CENTER);
    }
    /**
     * @显示dialog
     */
    public void showDialog() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(dialogView, params);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        show();
    }
    public void setContentImage(String url){
        // Loads the URL into the pre-sized image view through ImageLoadUtil.
        ImageLoadUtil.loadImg(context,url,active_image);
    }

    public void setBtnName(String name){
        dialog_sure.setText(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_bk:
                if(mHomeDialogListener!=null){
                    // Dismissal happens only when a listener exists, and before homeClosr runs.
                    dismiss();
                    mHomeDialogListener.homeClosr();
                }
                break;
            case R.id.dialog_sure:
                if(mHomeDialogListener!=null){
                    // The confirm button does not dismiss; the listener must close the dialog
                    // itself if needed.
                    mHomeDialogListener.homeSure();
                }
                break;
        }
    }

    public interface HomeDialogListener{
        void homeSure();
        void homeClosr();
    }
}
