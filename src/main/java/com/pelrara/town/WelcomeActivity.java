/*
 * Offers WeChat login or putting it off. Both choices end the screen with RESULT_CANCELED, and
 * opening the screen records the check time in AppPreferences.
 */
package com.pelrara.town;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelrara.town.util.AppPreferences;
import com.pelrara.town.wxapi.WeChatHelper;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    private Button loginButton;
    private TextView tryLaterText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);

        loginButton = findViewById(R.id.login);
        tryLaterText = findViewById(R.id.try_later);

        loginButton.setOnClickListener(this);
        tryLaterText.setOnClickListener(this);

        AppPreferences.getInstance(this).updateLastCheckTime();
    }


    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            WeChatHelper.login();
            // The result is RESULT_CANCELED even after login starts, so callers cannot learn the
            // login outcome from it.
            setResult(RESULT_CANCELED);
            finish();
        } else if (v == tryLaterText) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
