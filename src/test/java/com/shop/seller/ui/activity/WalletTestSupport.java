package com.shop.seller.ui.activity;

import com.shop.seller.ServerSupport;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.http.ApiHolder;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.util.LoginUtil;
import com.shop.seller.http.bean.LoginBean;
import com.shop.seller.server.SellerServer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * For the wallet and member tests: a fresh server state, the seeded seller logged in through the server's login and
 * saved the way the app saves it (LoginUtil.saveLoginInfo), and the verification codes the server "sends" by SMS
 * (it prints them as "SMS to <phone>: <code>").
 */
public final class WalletTestSupport {
    public static final String PHONE = "13800138000";
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static boolean teeing;

    private WalletTestSupport() {
    }

    public static SellerServer loginSeller() {
        SellerServer server = ServerSupport.start();
        try {
            server.db().reload();
            HttpResult<LoginBean> login = ApiHolder.getApi()
                    .login(PHONE, "123456", AppConfig.channelCode, "", "1", "1", "0", "0", "test").execute().body();
            LoginUtil.saveLoginInfo(RuntimeEnvironment.getApplication(), login.data, PHONE, "123456");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        synchronized (printed) {
            if (!teeing) {
                final PrintStream out = System.out;
                System.setOut(new PrintStream(new OutputStream() {
                    @Override
                    public void write(int b) {
                        out.write(b);
                        synchronized (printed) {
                            printed.write(b);
                        }
                    }
                }, true));
                teeing = true;
            }
        }
        return server;
    }

    /** the last code the server texted to the phone */
    public static String smsCode(String phone) {
        String code = null;
        synchronized (printed) {
            Matcher m = Pattern.compile("SMS to " + phone + ": (\\d+)").matcher(new String(printed.toByteArray(), StandardCharsets.UTF_8));
            while (m.find()) {
                code = m.group(1);
            }
        }
        if (code == null) {
            throw new AssertionError("no SMS to " + phone);
        }
        return code;
    }
}
