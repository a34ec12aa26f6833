/*
 * Lets the user pick one of three withdrawal tiers and cash out through WeChat login. A withdraw
 * click checks the balance from GameDataManager and shows either a shortfall dialog or a confirm
 * dialog. Confirming starts WeChat login, and the resulting SettingValue event reaches
 * loginResult, which calls WithdrawService. When that finishes, the balance and energy are
 * reduced, a pending status is saved in AppPreferences for later visits, and a success dialog
 * appears. DoubleValue events keep the balance text current while the activity is registered with
 * EventBus.
 */
package com.pelrara.town;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.lib.AdData;
import com.ad.lib.AdIds;
import com.ad.lib.AdListener;
import com.ad.lib.AdManager;
import com.ad.lib.AdSlot;
import com.ad.lib.AdViewFactory;
import com.config.AdConfig;
import com.pelrara.town.dialog.CountdownAdDialog;
import com.pelrara.town.event.DoubleValue;
import com.pelrara.town.event.SettingValue;
import com.pelrara.town.event.Value;
import com.pelrara.town.service.money.EnergyService;
import com.pelrara.town.service.wd.WithdrawService;
import com.pelrara.town.util.AppPreferences;
import com.pelrara.town.util.MoneyFormat;
import com.pelrara.town.util.ToastUtils;
import com.pelrara.town.wxapi.WeChatHelper;
import com.sdk.Analytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithDrawActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout adContainer;

    private View backView;

    private TextView currentMoney;
    private Button withdrawButton;
    private LinearLayout firstLevel;
    private LinearLayout secondLevel;
    private LinearLayout thirdLevel;

    /**
     * Index of the chosen tier, 0 to 2. It starts at 0, so withdrawing without tapping a tier uses
     * the first one.
     */
    private int selectedLevel = 0;
    private TextView statusText;


    /**
     * Built on the main thread with that thread's looper. onDone's message therefore puts the
     * status text and success dialog on the main thread, whatever thread WithdrawService calls
     * back on.
     */
    private Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                statusText.setVisibility(View.VISIBLE);
                // msg.obj is a boxed Double, so the text shows its toString, such as 50.0 for the
                // middle tier.
                statusText.setText("(提现中：" + msg.obj + "元)");

                // Unboxes obj; in this class only onDone sends what 0, and always with a Double.
                showSuccessDialog((Double) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_layout);

        backView = findViewById(R.id.back);

        statusText = findViewById(R.id.wd_status);

        adContainer = findViewById(R.id.ad_general);
        withdrawButton = findViewById(R.id.with_draw_bt);
        firstLevel = findViewById(R.id.first_level);
        secondLevel = findViewById(R.id.second_level);
        thirdLevel = findViewById(R.id.third_level);

        currentMoney = findViewById(R.id.current_money);

        // The banner is loaded only when AdConfig reports ads on; otherwise adContainer stays
        // empty.
        if (AdConfig.getInstance().isAdOpen()) {
            showBannerAd();
        }

        backView.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        firstLevel.setOnClickListener(this);
        secondLevel.setOnClickListener(this);
        thirdLevel.setOnClickListener(this);

        // Initial balance text; later changes arrive through updateUI.
        String moneyText = MoneyFormat.format(GameDataManager.getInstance(this).getMoney());

        currentMoney.setText(moneyText);

        // Stays registered for the whole life of the activity, paused or not, until onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        Analytics.getInstance().onEvent(this, "wd_display");

        // onDone stores status 0 together with the formatted amount. On reopen, that pending
        // amount is shown in MoneyFormat form.
        if (AppPreferences.getInstance(this).getDrawStatus() == 0) {
            if (!TextUtils.isEmpty(AppPreferences.getInstance(context).getDrawMessage())) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("(提现中：" + AppPreferences.getInstance(context).getDrawMessage() + "元)");
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Value value) {

        // Only DoubleValue updates the balance; other Value events are ignored here.
        if (value instanceof DoubleValue) {

            currentMoney.setText(MoneyFormat.format(((DoubleValue) value).getValue()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showBannerAd() {

        // Requests one 1280x720 banner for the configured banner id; a failed load leaves the
        // container empty.
        AdSlot adSlot = new AdSlot();
        adSlot.setCodeId(AdIds.getBannerId());
        adSlot.setImageWidth(1280);
        adSlot.setImageHeight(720);
        adSlot.setAdCount(1);

        AdManager.getInstance().getAdLoader(this, 0).loadAd(adSlot, new AdListener() {
            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdLoaded(AdData data) {

                View v = AdViewFactory.createView(WithDrawActivity.this, data);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                v.setLayoutParams(params);
                adContainer.addView(v);

            }

            @Override
            public void onAdShow() {

                Analytics.getInstance().onEvent(WithDrawActivity.this, "m_banner_ad");
                Analytics.getInstance().onEvent(WithDrawActivity.this, "wd_display_a");
            }

            @Override
            public void onAdClick() {
                Analytics.getInstance().onEvent(WithDrawActivity.this, "m_banner_ad_c");
                Analytics.getInstance().onEvent(WithDrawActivity.this, "wd_display_c");
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v == firstLevel) {

            selectLevel(0);

            Analytics.getInstance().onEvent(this, "wd_display_c_item", "0");

        } else if (v == secondLevel) {

            selectLevel(1);

            Analytics.getInstance().onEvent(this, "wd_display_c_item", "1");

        } else if (v == thirdLevel) {

            selectLevel(2);

            Analytics.getInstance().onEvent(this, "wd_display_c_item", "2");

        } else if (v == withdrawButton) {

            // The tier index is logged as text, such as "1" for the second tier.
            Analytics.getInstance().onEvent(this, "wd_display_c_b", selectedLevel + "");

            startWithdraw(selectedLevel);
        } else if (v == backView) {
            finish();
        }
    }

    private void startWithdraw(int level) {
        // Tiers map 0, 1, 2 to 20, 50, 100 yuan; any other value falls back to 20. The same table
        // is repeated in loginResult and both must stay in step.
        double money = 20;
        if (level == 0) {
            money = 20;
        } else if (level == 1) {
            money = 50;
        } else if (level == 2) {
            money = 100;
        }

        // This only checks the balance; nothing is deducted until WithdrawService reports done.
        // With a balance of 35, tier 1 (50) shows the shortfall dialog and tier 0 (20) shows the
        // confirm dialog.
        double userMoney = GameDataManager.getInstance(this).getMoney();

        if (userMoney < money) {
            showInsufficientDialog();
        } else {
            showConfirmDialog(money);
        }
    }

    /**
     * Handles SettingValue events. The tier is read from selectedLevel when the event arrives, and
     * the balance check from startWithdraw is not repeated here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginResult(final SettingValue value) {

        int level = selectedLevel;
        double money = 20;
        if (level == 0) {
            money = 20;
        } else if (level == 1) {
            money = 50;
        } else if (level == 2) {
            money = 100;
        }

        // A final copy, so the listener below can use it.
        final double amount = money;

        if (value.isEnabled()) {

            // The amount is passed scaled by 1000, so 50 becomes 50000; EnergyService.consume gets
            // the same scaled value.
            WithdrawService.withdraw((int) (money * 1000), value.getText(), new WithdrawService.WithdrawListener() {
                @Override
                public void onDone() {

                    Message message = new Message();
                    message.what = 0;
                    message.obj = amount;
                    // The UI update is queued through statusHandler, while the deductions and
                    // saved status below run directly on the callback's thread.
                    statusHandler.sendMessage(message);

                    EnergyService.consume((int) (amount * 1000));

                    // spendMoney takes the unscaled amount, such as 50, unlike the two scaled
                    // calls.
                    GameDataManager.getInstance(context).spendMoney(amount);

                    // Status 0 plus the formatted amount is what onCreate reads to show the
                    // pending line on a later visit.
                    AppPreferences.getInstance(context).setDrawStatus(0);

                    AppPreferences.getInstance(context).setDrawMessage(MoneyFormat.format(amount));
                }
            });


        } else {

            ToastUtils.showToast("登录成功才可以提现");
        }
    }

    /**
     * Stores the tier and highlights its row; a value outside 0 to 2 is stored but changes no
     * background.
     */
    private void selectLevel(int level) {

        selectedLevel = level;

        if (level == 0) {
            firstLevel.setBackgroundResource(R.drawable.corner_text_bg_high);
            secondLevel.setBackgroundResource(R.drawable.corner_text_bg);
            thirdLevel.setBackgroundResource(R.drawable.corner_text_bg);
        } else if (level == 1) {
            firstLevel.setBackgroundResource(R.drawable.corner_text_bg);
            secondLevel.setBackgroundResource(R.drawable.corner_text_bg_high);
            thirdLevel.setBackgroundResource(R.drawable.corner_text_bg);
        } else if (level == 2) {
            firstLevel.setBackgroundResource(R.drawable.corner_text_bg);
            secondLevel.setBackgroundResource(R.drawable.corner_text_bg);
            thirdLevel.setBackgroundResource(R.drawable.corner_text_bg_high);
        }
    }

    private void showInsufficientDialog() {
        // getTipDialog returns the one shared dialog and locks the back key for three seconds.
        // Dismissing first closes any earlier message still on screen.
        CountdownAdDialog dialog = getTipDialog();
        dialog.dismiss(this);
        dialog.show(this, "当前提现额度不足，赶紧去赚钱吧",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissTipDialog();

                    }
                }, "知道啦", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dismissTipDialog();
                    }
                });
    }

    private void showConfirmDialog(double money) {
        CountdownAdDialog dialog = getTipDialog();
        dialog.dismiss(this);
        // Both listeners close the dialog; only the one passed after the button text also starts
        // WeChat login.
        dialog.show(this, "提现" + MoneyFormat.format(money) + "元",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissTipDialog();

                    }
                }, "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Withdrawal itself continues in loginResult once the login result is
                        // posted.
                        WeChatHelper.login();
                        dismissTipDialog();
                    }
                });
    }

    private void showSuccessDialog(double money) {
        CountdownAdDialog dialog = getTipDialog();
        dialog.dismiss(this);
        // Shown from statusHandler after a completed withdrawal.
        dialog.show(this, "你已经成功提现" + MoneyFormat.format(money) + "元，24小时内会付款到您的微信中，请注意查收", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTipDialog();

            }
        }, "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismissTipDialog();
            }
        });
    }
}
