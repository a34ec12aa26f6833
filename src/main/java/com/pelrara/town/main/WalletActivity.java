/*
 * Shows the icon and money balances and lets the user convert icons to money, pick one of three
 * option rows and try a withdrawal. Balances are read from GameDataManager in onCreate and
 * refreshed by EmptyValue events while the activity is registered, from onCreate to onDestroy. The
 * three rows share one selectedOption field whose background is swapped on each click; the
 * withdraw button only shows a toast.
 */
package com.pelrara.town.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrara.town.BaseActivity;
import com.pelrara.town.GameDataManager;
import com.pelrara.town.R;
import com.pelrara.town.event.EmptyValue;
import com.sdk.Analytics;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.iv_ad_logo)
    ImageView ivAdLogo;
    @BindView(R.id.tv_ad_describe)
    TextView tvAdDescribe;
    @BindView(R.id.ln_one)
    LinearLayout lnOne;
    @BindView(R.id.ln_two)
    LinearLayout lnTwo;
    @BindView(R.id.ln_three)
    LinearLayout lnThree;

    /**
     * The highlighted option row; starts at lnOne and is non-null from then on.
     */
    private LinearLayout selectedOption;
    @BindView(R.id.tv_icon)
    TextView tvIcon;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_withdraw)
    ImageView ivWithdraw;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        // Registered after binding so updateIcon can write to the bound views.
        EventBus.getDefault().register(this);

        selectedOption = lnOne;
        tvIcon.setText(GameDataManager.getInstance(this).getIconNumber() + "");
        tvMoney.setText(GameDataManager.getInstance(this).getMoneyText() + "");

    }

    // Converts icons to money in whole units of 10000 icons.
    @OnClick(R.id.ln_icon)
    public void changeMoney() {
        // The test is strictly greater than, so a balance of exactly 10000 icons is refused with
        // the toast.
        if (GameDataManager.getInstance(this).getIconNumber() > 10000) {
            double number = GameDataManager.getInstance(this).getIconNumber() / 10000;
            GameDataManager.getInstance(this).addMoney(number);
            // Removes number times 10000 icons, the same rate used for the money just added.
            GameDataManager.getInstance(this).removeIcons((int) (number * 10000));
        } else {
            Toasty.a(this, "必须大于10000金币才能兑换");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(EmptyValue event) {
        // Delivered on the main thread whenever balances change, including after changeMoney.
        tvIcon.setText(GameDataManager.getInstance(Analytics.getAppContext()).getIconNumber() + "");
        tvMoney.setText(GameDataManager.getInstance(this).getMoneyText() + "");
    }

    @OnClick({R.id.ln_one, R.id.ln_two, R.id.ln_three})
    public void onViewClicked(View view) {
        // The previous row is reset before the new one is highlighted, so only one row shows the
        // selected background; clicking the current row resets it and highlights it again.
        selectedOption.setBackgroundResource(R.mipmap.ic_bg_orange_rectangle_small);
        switch (view.getId()) {
            case R.id.ln_one:
                selectedOption = lnOne;
                break;
            case R.id.ln_two:
                selectedOption = lnTwo;
                break;
            case R.id.ln_three:
                selectedOption = lnThree;
                break;
        }
        selectedOption.setBackgroundResource(R.mipmap.ic_bg_origin_select);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends balance updates once the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.iv_withdraw)
    public void withdraw(){
        Toasty.a(this,"当前提现额度不足，赶紧去赚钱把");
    }
}
