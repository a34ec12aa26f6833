package com.pelrara.town.clean;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.lib.AdConfig;
import com.ad.lib.AdListener;
import com.ad.lib.AdManager;
import com.ad.lib.AdRequest;
import com.ad.lib.NativeAd;
import com.bumptech.glide.Glide;
import com.config.SwitchManager;
import com.pelrara.town.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Counts a number down to zero, then opens ResultActivity with from=2 and the starting count as
 * "pass".
 */
public class BoosterActivity extends Activity implements OnClickListener {

    TextView sizeText;
    LinearLayout statusTitle;
    ImageView closeAd;
    private RelativeLayout adPlacement;
    private LinearLayout cleanLayout;
    int countdown;
    int passCount;

    ImageView bigAdFromLogo, bigAdImage, bigAdIcon;
    TextView bigAdTitle, bigAdSubtitle;
    Button bigButton;
    LinearLayout bigLayout;

    Handler handler = new Handler();
    private boolean finished = false;

    /**
     * Each message lowers countdown by one and reschedules itself 400 ms later. At zero it waits 1
     * s, then opens the result screen. A count of 7 takes 7 × 400 ms plus 1 s.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countdown == 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroy or a tap on the title sets finished, so this delayed jump does
                        // not open a second result screen.
                        if (finished) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("from", 2);
                        intent.putExtra("pass", passCount);
                        intent.setClass(BoosterActivity.this, ResultActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 1000);
            } else {
                // Pre-decrement, so the shown value reaches 0 before the zero branch runs.
                sizeText.setText("" + (--countdown));
                countdownHandler.sendEmptyMessageDelayed(0, 400);
            }
        }
    };

    private boolean isWithinMinute(long cleanTime) {
        // The long division runs before the float conversion, so this is whole minutes. 119 999 ms
        // gives 1, which is not > 1, so anything under two minutes counts as "within a minute". A
        // negative gap also counts.
        float minFloat = (System.currentTimeMillis() - cleanTime) / 60000;

        return !(minFloat > 1);//1分钟
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster);
        bindViews();
        setListeners();

        countdown = new Random().nextInt(5);

        SharedPreferences preferences = getSharedPreferences("usage", MODE_PRIVATE);

        long boostTime = preferences.getLong("boost_time", 0);

        // No stored time means a first run, which gets 5 to 14 steps.
        if (boostTime == 0) {

            //随机 5 - 14 次动画
            countdown = 5 + new Random().nextInt(10);

            countdownHandler.sendEmptyMessage(0);
        } else {
            //查看是否是1分钟内
            if (isWithinMinute(boostTime)) {
                // A recent run skips the animation and goes straight to results. No "pass" extra
                // is added on this path.
                countdown = 0;
                Intent intent = new Intent();
                intent.putExtra("from", 2);
                intent.setClass(this, ResultActivity.class);
                startActivity(intent);
                finish();
            } else {//大于一分钟，重新开始
                // Later runs get 3 to 12 steps.
                countdown = 3 + new Random().nextInt(10);
                countdownHandler.sendEmptyMessage(0);
            }
        }

        // Read after the branches, so pass is 0 on the skip path and the full starting count
        // otherwise.
        passCount = countdown;

        // Written on every create, including the skip path, so repeated opens keep pushing the
        // window forward.
        preferences.edit().putLong("boost_time", System.currentTimeMillis()).commit();

        // Shows the start value at once. The first handler message only runs after onCreate
        // returns.
        sizeText.setText("" + countdown);

        killBackgroundApps(BoosterActivity.this);

        if (SwitchManager.getInstance().isAdEnabled()) {
            loadBigAd();
        } else {
            adPlacement.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cleanLayout.getLayoutParams();
            // Margins are in raw pixels, not dp. This pulls the content up when the ad slot is
            // hidden.
            layoutParams.topMargin = 255;
            cleanLayout.setLayoutParams(layoutParams);
        }
    }

    // 需要添加权限 < uses-permission
    // android:name="android.permission.KILL_BACKGROUND_PROCESSES"/>
    public void killBackgroundApps(Context context) {

        int sdkInt = Build.VERSION.SDK_INT;
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 获得完整的任务栈，获得现在手机里运行的所有APP
        List<ActivityManager.RunningAppProcessInfo> infoList = mActivityManager
                .getRunningAppProcesses();
        // getRunningAppProcesses can return null, and then nothing is killed.
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); ++i) {
                ActivityManager.RunningAppProcessInfo appProcessInfo = infoList.get(i);
                String[] pkgNameList = appProcessInfo.pkgList;  // 获得运行在该进程里的所有应用程序包
                // Importance values grow as priority falls, so >= FOREGROUND matches every
                // process, foreground ones included. Only this app's own package is skipped.
                if (appProcessInfo.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (int j = 0; j < pkgNameList.length; j++) {//pkgNameList[j]即：包名
                        if (pkgNameList[j].equals(context.getPackageName())) {
                            continue;
                        }
                        if (sdkInt <= Build.VERSION_CODES.FROYO) {  //API 是否小于或等于8，直接杀
                            mActivityManager.restartPackage(pkgNameList[j]);
                        } else {
                            mActivityManager.killBackgroundProcesses(pkgNameList[j]);  //调用杀后台方法
                        }
                    }
                }
            }
        }

    }

    private void bindBigAdViews() {
        bigLayout = findViewById(R.id.big_layout);
        bigAdFromLogo = findViewById(R.id.big_ad_from_logo);
        bigAdImage = findViewById(R.id.big_ad_image);
        bigAdIcon = findViewById(R.id.big_ad_icon);
        bigAdTitle = findViewById(R.id.big_ad_title);
        bigAdSubtitle = findViewById(R.id.big_ad_subtitle);
        bigButton = findViewById(R.id.big_btn);
    }

    /**
     * Asks for a native ad with one 1280×720 image. All view changes happen in the callback.
     */
    private void loadBigAd() {
        AdRequest adRequest = new AdRequest();
        adRequest.setAdId(AdConfig.getNativeAdId());
        adRequest.setWidth(1280);
        adRequest.setHeight(720);
        adRequest.setImageCount(1);//一张大图
        AdManager.getInstance().createLoader(this, 0)
                .loadAd(adRequest, new AdListener() {
                    @Override
                    public void onAdLoaded(NativeAd nativeAd) {
                        if (nativeAd == null) {
                            return;
                        }
                        try {
                            // The ad can arrive after the activity is closing, and then the views
                            // are left alone.
                            if (BoosterActivity.this.isFinishing()) {
                                return;
                            }
                            adPlacement.setVisibility(View.VISIBLE);
                            closeAd.setVisibility(View.VISIBLE);
                            nativeAd.getController().bindCloseView(BoosterActivity.this, closeAd);

                            if (nativeAd.getAdLogo() != null) {
                                bigAdFromLogo.setImageBitmap(nativeAd.getAdLogo());
                            }


                            // Falls back to the icon URL when no image list comes back, so the
                            // large slot still gets a picture.
                            if (nativeAd.getImageUrls() != null && nativeAd.getImageUrls().size() > 0) {
                                Glide.with(BoosterActivity.this).load(nativeAd.getImageUrls().get(0)).into(bigAdImage);
                            } else {
                                Glide.with(BoosterActivity.this).load(nativeAd.getIconUrl()).into(bigAdImage);
                            }

                            Glide.with(BoosterActivity.this).load(nativeAd.getIconUrl()).into(bigAdIcon);
                            bigAdTitle.setText(nativeAd.getTitle());
                            bigAdSubtitle.setText(nativeAd.getSubtitle());
                            bigButton.setText(nativeAd.getButtonText());

                            List<View> clickViewList = new ArrayList<>();
                            clickViewList.add(bigLayout);
                            clickViewList.add(bigButton);

                            // Both the whole card and the button act as click targets.
                            nativeAd.getController().registerViews(bigLayout, clickViewList, "j_s_a_d", "j_s_c");
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onAdFailed() {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
    }

    private void bindViews() {
        statusTitle = findViewById(R.id.second_status_title);
        sizeText = findViewById(R.id.clean_size);
        adPlacement = findViewById(R.id.ad_placement);
        cleanLayout = findViewById(R.id.clean_layout_id);
        closeAd = findViewById(R.id.close_ad);
        bindBigAdViews();
    }

    private void setListeners() {
        statusTitle.setOnClickListener(this);
    }

    /**
     * Back is consumed, so the screen is left only by the title tap or the timer.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finished = true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.second_status_title) {
            Intent intent = new Intent();
            intent.putExtra("from", 2);
            intent.putExtra("pass", passCount);
            intent.setClass(this, ResultActivity.class);
            startActivity(intent);
            finish();
            // Set here as well as in onDestroy, so a delayed jump that runs before destruction
            // still sees it.
            finished = true;
        }

    }
}
