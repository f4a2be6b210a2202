package com.app.yz.BZProject.tool.net;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.common.DateActivity;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.LoginDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** How NetUtil hands on a reply by its result code. */
@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {

    /** A server that answers each post with the reply the post names: the app's side is what is tested. */
    private HttpServer server;
    private final List<String> answers = new ArrayList<>();
    private final OnStringCallback callback = (result, params) -> answers.add(result);

    @Before
    public void setUp() throws Exception {
        Backend backend = AppDriver.begin();
        AppDriver.storeLogin(backend.createAccount("13800000111", "secret111", true));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String reply = "";
            for (String pair : body.split("&")) {
                if (pair.startsWith("reply=")) {
                    reply = URLDecoder.decode(pair.substring(6), "UTF-8");
                }
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // A screen for the toasts and dialogs to show on.
        new AppDriver(System.out).open(DateActivity.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // NetUtil keeps its relogin dialog in a static: leave none showing for the next test.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Posts through NetUtil a call whose reply has this code and desc; returns what the caller got, or null. */
    private String post(int code, String desc) {
        answers.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("reply", "{\"result\":" + code + ",\"desc\":\"" + desc + "\",\"content\":{\"num\":\"100\"}}");
        new NetUtil().loadDataPost(new NetPackageParams("http://127.0.0.1:" + server.getAddress().getPort() + "/call", params, 7), callback);
        AppDriver.runUntil(() -> !answers.isEmpty(), 3000);
        return answers.isEmpty() ? null : answers.get(0);
    }

    private static CommonDialog shownCommonDialog() {
        return ShadowDialog.getLatestDialog() instanceof CommonDialog ? (CommonDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void resultCodesAreToastedSwallowedOrOpenTheirDialogs() {
        // 100: the desc is shown and the caller gets a success, with the rest of the body as it came.
        String toasted = post(100, "签到成功");
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, NetHelper.getResultByJson(toasted));
        assertEquals("100", NetHelper.getStrigByJson(NetHelper.getStrigByJson(toasted, "content"), "num"));

        // 99 (the app must be updated): the caller hears nothing.
        assertEquals(null, post(99, "请更新"));

        // 22000 and 23000: the top-up dialogs with the desc; the caller gets the code.
        assertEquals(NetCode.NoEnough_TY, NetHelper.getResultByJson(post(22000, "您玄玉不足")));
        assertEquals("您玄玉不足", shownCommonDialog().getmContent().getText().toString());
        shownCommonDialog().dismiss();
        assertEquals(NetCode.NoEnough_XB, NetHelper.getResultByJson(post(23000, "您玄币不足")));
        assertEquals("您玄币不足", shownCommonDialog().getmContent().getText().toString());
        assertEquals("去充值", ((android.widget.TextView) shownCommonDialog().findViewById(R.id.tv_done)).getText().toString());
    }

    @Test
    public void code402LogsOutAndTheCallerGetsAnAccountError() {
        assertEquals(NetCode.AccErroe, NetHelper.getResultByJson(post(402, "")));

        assertEquals(false, AppSharedper.getInstance().getBoolean("isLogin", true));
        assertEquals("", UserSharedper.getInstance().getSessionId());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
