/*
 * Shows an ad image during a three-second countdown and then closes itself. The image is decoded
 * from the path in the "file" extra. Tapping it opens the app named by Config.App.Rootxjfs when
 * that app is installed, and otherwise opens the "url" extra in the system viewer. MyHandler
 * drives the countdown by re-posting message 0 every second. The skip label shows the seconds left
 * and, when tapped, cancels the pending tick and closes the screen.
 */
package com.app.yz.BZProject.ui.activity.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.tool.utils.CommonUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class AdvActivity extends BaseActivity {

    private ImageView adv_image;
    private TextView cross_text;
    /**
     * Milliseconds left, lowered by 1000 on each tick.
     */
    private int time = 3000;
    private Bitmap bitmap;
    private String file;
    private String h5url;
    private String h5title;
    private MyHandler mMyHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv_layout);

        file = getIntent().getStringExtra("file");
        h5title = getIntent().getStringExtra("h5title");
        h5url = getIntent().getStringExtra("url");
        FileInputStream fis;
        try {
            fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        adv_image = (ImageView) findViewById(R.id.adv_image);
        cross_text = (TextView) findViewById(R.id.cross_text);

        adv_image.setImageBitmap(bitmap);
        cross_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the pending tick so the countdown stops once the user skips.
                mMyHandler.removeMessages(0);
                finish();
            }
        });
        adv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isApplicationAvilible(AdvActivity.this, Config.App.Rootxjfs)) {
                    CommonUtil.openApplication(AdvActivity.this, Config.App.Rootxjfs);
                } else {
                    Uri uri = Uri.parse(h5url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
        mMyHandler = new MyHandler();
        // The first tick is sent at once, so the label reads 3 as soon as the screen opens.
        mMyHandler.sendEmptyMessage(0);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Left empty so the back key cannot dismiss the ad; only the skip label or the countdown ends
     * it.
     */
    @Override
    public void onBackPressed() {
    }

    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Trace from 3000: ticks one second apart show 3, 2 and 1 while time drops to 0, and
            // the fourth tick closes the screen about three seconds after opening.
            if (time <= 0) {
                mMyHandler.removeMessages(0);
                finish();
            } else {
                cross_text.setText(time / 1000 + "秒跳过");
                time = time - 1000;
                mMyHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }

    }

}
