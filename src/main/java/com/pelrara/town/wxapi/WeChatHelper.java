package com.pelrara.town.wxapi;

import android.content.Context;

import com.pelrara.town.UserInfoManager;
import com.pelrara.town.event.SettingValue;
import com.pelrara.town.service.login.LoginService;
import com.pelrara.town.util.AppPreferences;
import com.sdk.signin.SignIn;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat sign-in. The result is posted as a SettingValue: enabled when signed in, text = open id.
 */
public class WeChatHelper {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Signs in; on success the user is stored and reported to the backend before the result is
     * posted.
     */
    public static void login() {
        SignIn.signIn(appContext, new SignIn.Callback() {
            @Override
            public void onResult(String openId, String name) {
                SettingValue value = new SettingValue();
                value.setEnabled(openId != null);
                value.setText(openId);
                if (openId != null) {
                    UserInfoManager.getInstance(appContext).saveUserInfo(name, 0,
                            AppPreferences.getInstance(appContext).getUserId(), openId,
                            null, null, null, null, null);
                    LoginService.login(openId, name);
                }
                EventBus.getDefault().post(value);
            }
        });
    }
}
