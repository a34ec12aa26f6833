/*
 * Shows today's treasure items in a grid and lets the user claim each one within its own hour. A
 * claim credits the reward through GameDataManager and saves the claimed state through
 * DataManager. It then opens the confirm dialog, whose options lead to a result screen or to a
 * rewarded video. Choosing the video stores twice the reward in pendingDoubleReward, which is
 * credited only when the video completes. A separate label toggles a stored treasure-tip setting.
 */
package com.pelrara.town;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.lib.AdManager2;
import com.ad.lib.tt.TTInterstitialActivity;
import com.pelrara.town.cache.DataManager;
import com.pelrara.town.dialog.TreasureDialog;
import com.pelrara.town.sign.SignGridAdapter;
import com.pelrara.town.sign.TreasureItem;
import com.sdk.Analytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class SignActivity extends BaseActivity {

    private GridView gridView;
    private ImageView backView;

    private SignGridAdapter adapter;

    private TextView openStatusText;

    /**
     * Reward waiting for a finished video; zero means none is pending. It is set by the dialog's
     * video option and cleared in onVideoComplete.
     */
    private int pendingDoubleReward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sing);

        gridView = findViewById(R.id.gv_treasure);
        backView = findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Analytics.getInstance().onEvent(context, "enter_find_treasure");

        openStatusText = findViewById(R.id.tv_open);

        if (GameDataManager.getInstance(getApplicationContext()).isTreasureOpenTipShown()) {
            openStatusText.setText("已开启");
        } else {

            openStatusText.setText("立即开启");
        }

        openStatusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the stored flag and then rereads it for the label, so the label shows what
                // was saved.
                GameDataManager.getInstance(getApplicationContext()).setTreasureOpenTip(!GameDataManager.getInstance(getApplicationContext()).isTreasureOpenTipShown());

                if (GameDataManager.getInstance(getApplicationContext()).isTreasureOpenTipShown()) {
                    openStatusText.setText("已开启");
                } else {

                    openStatusText.setText("立即开启");
                }

            }
        });

        adapter = new SignGridAdapter(this);

        gridView.setAdapter(adapter);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        // Items are looked up by today's date as a yyyy-MM-dd string.
        List<TreasureItem> list = DataManager.getInstance(this).loadTreasureItems(format.format(Calendar.getInstance().getTimeInMillis()));

        adapter.setData(list);

        // Scrolls the grid to twice the current hour; for example, 14:20 gives position 28.
        int position = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 2;

        gridView.setSelection(position);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                final TreasureItem item = adapter.getItem(position);

                Calendar calendar = Calendar.getInstance();

                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                // Too early means before the item's hour, or in its hour but before its minute: an
                // item at 9:30 clicked at 9:10 gets only a toast.
                if (hour < item.getHour() || (hour == item.getHour() && minute < item.getMinute())) {
                    Toast.makeText(SignActivity.this, "未到领取时间", Toast.LENGTH_SHORT).show();
                }

                // Credit is granted once, only within the item's hour and from its minute on; in a
                // later hour the item is missed and nothing happens.
                if (hour == item.getHour() && minute >= item.getMinute() && !item.isReceived()) {
                    // The reward is floored to a whole number before crediting, so 2.5 becomes 2,
                    // while the dialog text below shows the unfloored value.
                    final int reward = (int) Math.floor(item.getReward());

                    GameDataManager.getInstance(getApplicationContext()).addRewardTotal(reward);

                    item.setReceived(true);
                    // The received flag is set before persisting so the stored item records the
                    // claim.
                    DataManager.getInstance(SignActivity.this).updateTreasureItem(item);
                    adapter.notifyDataSetChanged();

                    // getConfirmDialog returns the shared instance and locks back for three
                    // seconds. The dialog is dismissed first because it may still be showing from
                    // an earlier claim.
                    final TreasureDialog dialog = getConfirmDialog();

                    dialog.dismiss(SignActivity.this);
                    dialog.show(SignActivity.this, "获得" + item.getReward() + "朵荷花", getString(R.string.dlg_newer_award_sub_hint), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissConfirmDialog();
                        }
                    }, "继续赚钱", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissConfirmDialog();


                            Intent intent = new Intent();
                            // The activity is started by class name, so it needs no compile-time
                            // reference here.
                            intent.setClassName(SignActivity.this, "com.pelrara.town.clean.ResultInterstitialActivity");
                            startActivity(intent);

                        }
                    }, "",
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Twice the reward, floored, so 2.5 gives 5. It is added on
                                    // top of the amount already credited at claim, and only after
                                    // the video completes.
                                    pendingDoubleReward = (int) Math.floor(item.getReward() * 2L);

                                    dismissConfirmDialog();
                                    showAd();
                                }
                            }, null, getString(R.string.dlg_newer_award_hide_btn_hint), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dismissConfirmDialog();
                                }
                            });
                }
            }
        });
    }


    public void showAd() {
        // Only completion and close are acted on; show, click and error are ignored. After an
        // error, pendingDoubleReward stays set until a later video completes or the double option
        // sets it again.
        AdManager2.showRewardVideo(this, new AdManager2.AdRewardCallback() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdError() {

            }

            @Override
            public void onVideoComplete() {
                // The value is read and zeroed before crediting, so a repeated completion callback
                // adds nothing more.
                int doubleReward = pendingDoubleReward;
                pendingDoubleReward = 0;
                if (doubleReward > 0) {
                    GameDataManager.getInstance(getApplicationContext()).addRewardTotal(doubleReward);
                }
            }

            // Opens the interstitial on close; completion is not checked here.
            @Override
            public void onAdClose() {
                //调用插屏广告
                openInterstitial();
            }
        });


    }

    private void openInterstitial() {

        Intent intent = new Intent();
        intent.setClass(this, TTInterstitialActivity.class);

        startActivity(intent);
    }
}
