/*
 * Drives the main game screen: it shows the lotus total and money, routes taps to the withdraw,
 * earn, neighbour, hub and treasure screens, and charges one lotus for each jump started. Startup
 * work goes through messageHandler codes, which onHandlerMessage handles: 102 runs the startup
 * checks, 105 rotates the feed text every 30 s, 106 ends the treasure timer, and 100 and 101 show
 * warning dialogs. The treasure countdown lives in the countdown field and ticks through
 * countdownRunnable. It is saved to GameDataManager on each tick and in onDestroy, and onCreate
 * reads it back. Every dialog in this class except the treasure one reuses the tip dialog from
 * getTipDialog and dismisses it before each show.
 */
package com.pelrara.town;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.lib.AdManager2;
import com.pelrara.town.user.DongtaiTextProvider;
import com.pelrara.town.user.NewUserChecker;
import com.pelrara.town.cache.DataManager;
import com.pelrara.town.cache.HubNote;
import com.pelrara.town.neighbour.NeighbourManager;
import com.pelrara.town.dialog.CountdownAdDialog;
import com.pelrara.town.dialog.TreasureDialog;
import com.pelrara.town.event.DoubleValue;
import com.pelrara.town.event.FloatValue;
import com.pelrara.town.event.Value;
import com.pelrara.town.quota.QuotaChecker;
import com.pelrara.town.util.AppPreferences;
import com.pelrara.town.util.MoneyFormat;
import com.pelrara.town.util.ToastUtils;
import com.sdk.Analytics;
import com.sdk.cloud.CloudConfig;
import com.sdk.download.Downloader;
import com.sdk.util.AppInfo;
import com.sdk.util.NetworkUtils;

/**
 * 游戏的主界面
 * MainActivity继承自LotusJumpActivity
 */
public class MainActivity extends LotusJumpActivity implements View.OnClickListener {

    private TextView countView;
    private ImageView treasureView,findTreasureView;
    
    protected ImageView hubView;
    protected ImageView neighbView;
    protected TextView getMoneyView;
    protected TextView earnHehuaView;
    protected TextView lotusCountView;
    protected TextView keyView;
    protected TextView userDongtaiView;
    
    /**
     * Seconds left on the treasure timer; 0 means the treasure can be claimed, and onClick accepts
     * a claim only at exactly 0.
     */
    long countdown = 0;
    /**
     * Ticks once per second: it decrements, saves the new value, and reposts itself while above 0.
     * Reaching 0 shows the claim label and sends 106. For a stored value of 3, the ticks save 2,
     * 1, then 0 and post message 106.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            GameDataManager.getInstance(getApplicationContext()).setTreasureTime(countdown);
            if (countdown > 0) {
                countView.setText(formatCountdown(countdown));
                messageHandler.postDelayed(this, 1000);
            } else {
                countView.setText("立即领取");
                Message msg = new Message();
                msg.what = 106;
                messageHandler.sendMessage(msg);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        if (msg.what == 100) {
            showNoNetworkDialog();
        } else if (msg.what == 101) {
            showCheatWarningDialog();
        } else if (msg.what == 102) {
            runStartupChecks();
        } else if (msg.what == 105) {
            userDongtaiView.setText(DongtaiTextProvider.nextText());
            messageHandler.sendEmptyMessageDelayed(105, 30000);
        } else if (msg.what == 106) {
            // Saves 0 again and removes any tick still queued, leaving the treasure claimable.
            countdown = 0;
            GameDataManager.getInstance(getApplicationContext()).setTreasureTime(countdown);
            messageHandler.removeCallbacks(countdownRunnable);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        hubView = findViewById(R.id.hub);
        earnHehuaView = findViewById(R.id.earn_hehua);
        neighbView = findViewById(R.id.neighb);
        getMoneyView = findViewById(R.id.get_money);
        lotusCountView = findViewById(R.id.lotus_count);
        keyView = findViewById(R.id.m_key);

        earnHehuaView.setOnClickListener(this);
        getMoneyView.setOnClickListener(this);
        neighbView.setOnClickListener(this);
        hubView.setOnClickListener(this);

        lotusCountView.setText(GameDataManager.getInstance(this).getRewardTotal() + "朵");
        keyView.setText(MoneyFormat.format(GameDataManager.getInstance(this).getMoney()) + "元");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GameDataManager.getInstance(this).release();
        if (!AppPreferences.getInstance(this).isLaunchedToday()) {
            GameDataManager.getInstance(this).updateOfflineReward();
        }
        super.onCreate(savedInstanceState);

        userDongtaiView = findViewById(R.id.user_dongtai);
        countView = findViewById(R.id.tv_conut);
        treasureView = findViewById(R.id.treasure);
        findTreasureView = findViewById(R.id.iv_find_treasure);
        findTreasureView.setOnClickListener(this);
        treasureView.setOnClickListener(this);

        QuotaChecker.checkQuota(this);
        Analytics.getInstance().onEvent(this, "main_display");
        GameDataManager.getInstance(this).reportMoneyToSdk(this);
        // Queued rather than called directly, so runStartupChecks runs on a later handler pass,
        // not inside onCreate.
        messageHandler.sendEmptyMessage(102);

        // Starts the 30 s feed rotation; the first text is set directly so the view is not empty
        // until the first message arrives.
        messageHandler.sendEmptyMessageDelayed(105, 30000);
        userDongtaiView.setText(DongtaiTextProvider.nextText());
        isSelfJump = true;

        // Resumes the saved timer: a positive value keeps ticking after 1 s, while 0 or less shows
        // the claim label at once.
        countdown = GameDataManager.getInstance(getApplicationContext()).getTreasureTime();
        if (countdown > 0) {
            messageHandler.postDelayed(countdownRunnable, 1000);
        } else {
            countView.setText("立即领取");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppPreferences.getInstance(this).getDrawStatus() == 2) {
            messageHandler.sendEmptyMessage(101);
        }
        com.ss.android.common.applog.b.a(this);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            messageHandler.sendEmptyMessage(100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameDataManager.getInstance(getApplicationContext()).setTreasureTime(countdown);
        messageHandler.removeCallbacks(countdownRunnable);
    }

    // 启动时依次检查：新用户礼包、版本更新、离线奖励
    private void runStartupChecks() {
        // 遇到新用户
        if (NewUserChecker.getInstance(this).isNewUser()) {
            // New users go to WelcomeActivity and get the award dialog; the return skips the
            // version and offline checks for this launch.
            startActivityForResult(new Intent(this, WelcomeActivity.class), 100);
            showNewUserAward();  // 给体验金等
            return;
        }
        // 遇到新版本
        int versionCode = CloudConfig.getInstance(this).getVersionCode();
        int appVersion = AppInfo.getVersionCode(this);
        // When the cloud version code is higher than the installed one, the upgrade dialog opens.
        // Its right button downloads from the cloud URL, or shows an error toast when that URL is
        // empty, and either path dismisses the dialog.
        if (versionCode > appVersion) {
            final String upgradeText = CloudConfig.getInstance(this).getUpgradeMessage();
            final CountdownAdDialog dialog = getTipDialog();
            dialog.dismiss(this);
            String contentText = getString(R.string.upgrade_main_hint);
            dialog.showWithSubtitle(this, contentText, upgradeText, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss(MainActivity.this);
                        }
                    },
                    getString(R.string.upgrade_right_btn_hint),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(CloudConfig.getInstance(MainActivity.this).getDownloadUrl())) {
                                Downloader.download(MainActivity.this, CloudConfig.getInstance(MainActivity.this).getDownloadUrl(), "荷花小镇");
                                dialog.dismiss(MainActivity.this);
                            } else {
                                ToastUtils.showToast("下载链接错误，请稍后重试");
                                dialog.dismiss(MainActivity.this);
                            }
                        }
                    });
            return;
        }
        //每天第一次启动游戏
        if (AppPreferences.getInstance(this).isLaunchedToday()) {
            return;
        }
        // Reached only for an existing user on an up-to-date build on the first launch today; a
        // count of 0 or less shows nothing.
        float gifts = GameDataManager.getInstance(this).takeOfflineRewardCount();
        if (gifts > 0) {
            showOfflineRewardDialog(gifts);
        }
    }

    /**
     * 离线奖励弹窗，看完激励视频后追加一半奖励
     */
    private void showOfflineRewardDialog(final float gifts) {
        // Shows the offline gift amount; the doubling button plays a reward video, and only
        // onRewarded adds anything.
        CountdownAdDialog dialog = getTipDialog();
        dialog.dismiss(this);
        dialog.showCompact(this, getString(R.string.dlg_offline_reward_main_hint),
                getString(R.string.dlg_offline_reward_sub_hint, MoneyFormat.format(gifts)),
                new View.OnClickListener() {//关闭
                    @Override
                    public void onClick(View v) {
                        Analytics.getInstance().onEvent(context, "m_lixian_guanbi");
                        dismissTipDialog();
                    }
                },
                null, null,
                getString(R.string.dlg_offline_reward_right_btn_hint),  //翻倍
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdManager2.showRewardVideo(MainActivity.this, new AdManager2.AdRewardCallback() {
                            @Override
                            public void onRewarded() {
                                // The video adds half of gifts, so gifts of 10 add 5; a failed
                                // video leaves the dialog open and adds nothing.
                                float result = gifts / 2;
                                Analytics.getInstance().onEvent(context, "m_fanbei_lingqu");   // 领取翻倍奖品
                                Analytics.getInstance().onEvent(context, "m_lixianfanbei_ad"); // 播放离线翻倍视频广告
                                Analytics.getInstance().onEvent(context, "m_lixianfanbei_ad_c"); // 离线翻倍视频有效展示量
                                Analytics.getInstance().onEvent(context, "m_lixian_fanbei");  // 离线翻倍
                                GameDataManager.getInstance(getApplicationContext()).addRewardTotal(result);
                                dismissTipDialog();
                            }

                            @Override
                            public void onFailed() {
                            }
                        });
                    }
                });
    }

    // 更新头部的项辅助数值
    @Override
    public void updateUI(Value event) {
        // FloatValue events carry the new lotus total and are shown as they are; for DoubleValue
        // events the money is read again from GameDataManager instead of the event.
        super.updateUI(event);
        if (event instanceof FloatValue) {
            lotusCountView.setText(((FloatValue) event).getValue() + "朵");
        } else if (event instanceof DoubleValue) {
            keyView.setText(MoneyFormat.format(GameDataManager.getInstance(this).getMoney()) + "元");
        }
    }

    
    @Override
    protected boolean isOutOfJumps() {
        // A jump needs a whole lotus because onDragStart deducts 1 per jump; a total of 0.5 counts
        // as out.
        return GameDataManager.getInstance(this).getRewardTotal() < 1;
    }
    
    public void claimTreasure() {
        // Grants 1 lotus before the dialog appears, so closing it keeps that lotus. The double
        // button adds 2 more, for 3 in all, and the continue button opens
        // ResultInterstitialActivity by class name.
        GameDataManager.getInstance(getApplicationContext()).addRewardTotal(1);
        final TreasureDialog dialog = getConfirmDialog();
        dialog.dismiss(this);
        dialog.show(this,"获得一朵荷花",getString(R.string.dlg_newer_award_sub_hint),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissConfirmDialog();
                    }
                },
                "继续赚钱",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissConfirmDialog();
                        Intent intent = new Intent();
                        intent.setClassName(MainActivity.this, "com.pelrara.town.clean.ResultInterstitialActivity");
                        startActivity(intent);
                    }
                },"",
                new View.OnClickListener() { // 领取双倍
                      @Override
                      public void onClick(View v) {
                          float result = 2;
                          GameDataManager.getInstance(getApplicationContext()).addRewardTotal(result);
                          dismissConfirmDialog();
                          onRewardGranted();
                      }
                },
                null,
                getString(R.string.dlg_newer_award_hide_btn_hint),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissConfirmDialog();
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        // Routes taps to their screens, logging an analytics event for most of them; the neighbour
        // button shows the visited dialog instead when NeighbourManager has no neighbour left.
        super.onClick(v);
        if (v == getMoneyView) {
            Analytics.getInstance().onEvent(this, "g_withd");
            Intent intent = new Intent();
            intent.setClass(this, WithDrawActivity.class);
            startActivity(intent);
        } else if (v == earnHehuaView) {
            Analytics.getInstance().onEvent(this, "g_earn");
            Intent intent = new Intent();
            intent.setClass(this, SignActivity.class);
            startActivity(intent);
        } else if (v == neighbView) {
            if (NeighbourManager.getInstance().getNeighbour() == null) {
                showNeighboursVisitedDialog();
            }else{
                Analytics.getInstance().onEvent(this, "g_neighb");
                Intent intent = new Intent();
                intent.setClass(this, NeighbActivity.class);
                startActivity(intent);
            }

        } else if (v == hubView) {
            Analytics.getInstance().onEvent(this, "g_dongtai");
            Intent intent = new Intent();
            intent.setClass(this, LotusHubActivity.class);
            startActivity(intent);
        } else if (v == treasureView) {
            // Claimable only at exactly 0. Claiming starts a new 300 s (5:00) countdown and grants
            // the lotus through claimTreasure.
            if(countdown == 0){
                countdown = 300;
                messageHandler.postDelayed(countdownRunnable, 1000);
                claimTreasure();
                Analytics.getInstance().onEvent(context,"to_get_treasure");
            }else{
                Toast.makeText(this,"未到时间领取",Toast.LENGTH_SHORT).show();
                Analytics.getInstance().onEvent(context,"to_get_treasure_fail");
            }
        } else if (v == findTreasureView) {
            // Opens SignActivity, the same screen as the earn button.
            Intent intent = new Intent();
            intent.setClass(this, SignActivity.class);
            startActivity(intent);
            Analytics.getInstance().onEvent(context,"to_find_treasure");
        }
    } 
    
    @Override
    protected void onDragStart() {
        // Charges one lotus for each jump started; isOutOfJumps relies on this to stop play once
        // the total drops below 1.
        super.onDragStart();
        Analytics.getInstance().onEventWithLabel(this, "start_jump", "self");
        GameDataManager.getInstance(this).addRewardTotal(-1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.ss.android.common.applog.b.b(this);
    }

    
    @Override
    protected void onBombHit() {
        super.onBombHit();
        // Bomb state is stored as the withdraw lock in GameDataManager rather than in a field;
        // isBombed reads it back, and reviveFrog clears it.
        GameDataManager.getInstance(this).lockWithdraw();
    }
    
    @Override
    protected boolean isBombed() {
        return GameDataManager.getInstance(this).isWithdrawLimited();
    }

    @Override
    protected void reviveFrog() {
        super.reviveFrog();
        GameDataManager.getInstance(this).unlockWithdraw();
    }

    @Override
    protected void showToast(String noteText) {
        HubNote note = new HubNote();
        note.setCreatedAt(System.currentTimeMillis());
        note.setLevel(1);
        note.setTag("参加1次比赛,");
        note.setTitle("您");
        note.setContent(noteText);
        DataManager.getInstance(this).insertHubNote(note);
    }
    
    private void showNewUserAward() {
        // Gives 8 lotus up front; the right button adds 4 more, for 12 in all, and the other
        // buttons only close the dialog.
        GameDataManager.getInstance(getApplicationContext()).addRewardTotal(8);
        CountdownAdDialog dialog  = getTipDialog();
        dialog.dismiss(this);
        dialog.showWithHint(MainActivity.this, getString(R.string.dlg_newer_award_main_hint),
                getString(R.string.dlg_newer_award_sub_hint),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissTipDialog();
                    }
                },
                null,
                null,
                getString(R.string.dlg_newer_award_right_btn_hint),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.getInstance().onEvent(MainActivity.this, "m_new_lingqulibao");
                        GameDataManager.getInstance(getApplicationContext()).addRewardTotal(4);
                        dismissTipDialog();
                        onRewardGranted();
                    }
                },
                null,
                getString(R.string.dlg_newer_award_hide_btn_hint),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         Analytics.getInstance().onEvent(MainActivity.this, "m_new_guanbilibao");
                        dismissTipDialog();
                    }
                }
        );
    }

    private void showCheatWarningDialog() {
        CountdownAdDialog dialog = getTipDialog();
        dialog.dismiss(this);
        dialog.show( this,  "系统检查到你可能存在作弊行为，如果有任何疑问，请到客服中心进行申诉",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissTipDialog();
                    }
                },
                "知道了",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissTipDialog();
                    }
                });
    }
    
    private void showNoNetworkDialog() {
        CountdownAdDialog dialog = getTipDialog();
        dialog.dismiss(this);
        dialog.show(this,  "当前网络无法使用，可能会影响您赚钱啊，请检查网络",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissTipDialog();
                    }
                },
                "知道了",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissTipDialog();
                    }
                });
    }

    /**
     * Splits seconds into minutes and seconds without zero padding: 300 gives "5:0s", 75 gives
     * "1:15s" and 45 gives "0:45s".
     */
    public String formatCountdown(Long durationSeconds) {
        double hours = 0, minutes = 0, seconds;
        int totalSeconds = durationSeconds.intValue();
        if (totalSeconds >= 60) {
            minutes = totalSeconds / 60;
            seconds = totalSeconds % 60;
        } else {
            seconds = totalSeconds;
        }
        if (minutes > 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
        }
        return (int) minutes + ":" + (int) seconds + "s";
    }
    
    /**
     * Shown when NeighbourManager returns no neighbour; both buttons only close the dialog.
     */
    private void showNeighboursVisitedDialog() {
        CountdownAdDialog dialog = getTipDialog();
        dialog.dismiss(this);
        dialog.show(this,  "今天已经拜访过附近邻居了，明天再去吧",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissTipDialog();
                    }
                },
                "知道啦",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissTipDialog();
                    }
                });
    }
    
}
