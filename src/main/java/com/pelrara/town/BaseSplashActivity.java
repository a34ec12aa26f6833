/*
 * Shows a launch screen that either loads a splash ad into a container or moves straight on to the
 * activity a subclass names. onCreate first asks SplashChecker whether a splash is wanted. It then
 * either marks the screen ready to jump (ads disabled) or requests an ad with a 2000 ms load
 * timeout. The error, timeout, null-ad, skip and countdown-end callbacks all end in goToMain,
 * which starts the target activity and finishes this one. A tap on the ad sets adClicked; onPause
 * turns that into readyToJump, so the next onResume moves on. Back and Home key events are
 * swallowed while the screen is up.
 */
package com.pelrara.town;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.lib.tt.handler.CallbackHandler;
import com.ad.lib.tt.manager.AdManagerHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.config.AdConfig;
import com.qq.gdt.action.GDTAction;
import com.report.Reporter;
import com.sdk.SdkManager;
import com.sdk.util.SplashChecker;
import com.ss.android.common.applog.b;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengNotifyClickActivity;

public abstract class BaseSplashActivity extends UmengNotifyClickActivity implements CallbackHandler.Callback {

    private TTAdNative adNative;

    /**
     * 开屏广告加载发生超时时间 (ms)
     */
    private static final int AD_TIME_OUT = 2000;
    /**
     * Message code for moving on. handleMsg honours it only while adLoaded is false, and
     * messageHandler honours it unconditionally.
     */
    private static final int MSG_GO_MAIN = 1;
    /**
     * 开屏广告是否已经加载
     */
    private boolean adLoaded;
    /**
     * Delivers its messages to handleMsg through the Callback interface this class implements.
     * Clearing it on ad load or on resume drops pending timeout messages.
     */
    private final CallbackHandler timeoutHandler = new CallbackHandler(this);
    private ImageView splashImage;
    private TextView skipButton;
    private boolean adClicked = false;
    /**
     * Consumed by onResume. It is set right away when ads are disabled, or by onPause after an ad
     * click.
     */
    private boolean readyToJump;
    /**
     * 容器
     */
    private FrameLayout splashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onResume(this);
        SdkManager.getAnalytics().onEvent(this, "splash_display");
        // With no splash wanted, the activity jumps and returns early. The layout, the ad request,
        // Reporter.init and the SDK initializer are then all skipped.
        if (!SplashChecker.shouldShowSplash(this)) {
            goToMain();
            finish();
            return;
        }

        // Only stage 0 has handling in onCreate. onResume also recognises stage 3 when readyToJump
        // is set.
        launchStage = 0;

        if (launchStage == 0) { // 广告启动
            setContentView(R.layout.activity_splash_tt);
            splashContainer = findViewById(R.id.splash_container);

            // 不投放广告, 则直接进入主界面
            if (!AdConfig.getInstance().isAdEnabled()) {
                // No ad is requested. onResume always follows onCreate, so the jump happens there,
                // once the activity is resumed.
                readyToJump = true;
            } else {  // 投放广告, 进行广告显示
                adNative = AdManagerHolder.getManager().createAdNative(this);
                // adNative must exist before loadSplashAd, which calls through it.
                loadSplashAd();
            }
        }

        Reporter.init(this);
        SdkManager.getInitializer().init();
    }

    private int launchStage;

    @Override
    protected void onResume() {
        GDTAction.logAction("START_APP");
        b.a(this);


        if (launchStage == 0) {//广告开屏
            if (readyToJump) {
                // Pending timeout messages are dropped first so they cannot trigger a second jump
                // after this one.
                timeoutHandler.removeCallbacksAndMessages(null);
                goToMain();
            }
        } else if (launchStage == 3 && readyToJump) {
            goToMain();
        }

        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Subclasses return the fully qualified class name of the activity that goToMain starts inside
     * this app's package.
     */
    protected abstract String getTargetClassName();

    /**
     * 可在此方法中返回从哪里跳转到本类的标记
     */
    protected int getFromSource() {
        // A value of -1 means "no source"; goToMain adds the "from" extra only for other values.
        return -1;
    }

    /**
     * Requests a 1080x1920 splash with deep links allowed. The SDK is given AD_TIME_OUT as its own
     * load timeout and reports a timeout through onTimeout.
     */
    private void loadSplashAd() {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("8279249711")//广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)//屏幕像素
                .build();
        //请求广告
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("SplashActivity",code+"    "+message);
                // adLoaded is set on every outcome, including failures. Once the ad has settled,
                // this makes handleMsg ignore a late timeout message.
                adLoaded = true;
                goToMain();
            }

            @Override
            public void onTimeout() {
                adLoaded = true;
                goToMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                adLoaded = true;
                // The ad arrived, so pending timeout messages are cancelled before it is shown.
                timeoutHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    goToMain();
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // Clearing the container first keeps exactly one ad view in it.
                splashContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                splashContainer.addView(view);

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // onPause reads this flag. If the click leaves this activity paused,
                        // returning to it jumps to the main screen instead of staying on the ad.
                        adClicked = true;
                        SdkManager.getAnalytics().onEvent(BaseSplashActivity.this, "splash_display_c");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        SdkManager.getAnalytics().onEvent(BaseSplashActivity.this, "splash_display_a");
                    }

                    @Override
                    public void onAdSkip() {
                        goToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goToMain();
                    }
                });
            }


        }, AD_TIME_OUT);
    }

    /**
     * Builds an explicit intent to the subclass's target. The "deliver" string is forwarded only
     * when it is non-empty, and "from" only when getFromSource is not -1. finish() then keeps the
     * splash screen out of the back stack.
     */
    private void goToMain() {
        Intent intent = new Intent();
        intent.setClassName(this, getTargetClassName());
        if (!TextUtils.isEmpty(getIntent().getStringExtra("deliver"))) {
            intent.putExtra("deliver", getIntent().getStringExtra("deliver"));
        }
        if (getFromSource() != -1) {
            intent.putExtra("from", getFromSource());
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void handleMsg(Message msg) {
        // Example: when the ad's error callback has already run, adLoaded is true and the message
        // is ignored.
        if (msg.what == MSG_GO_MAIN && !adLoaded) {
            goToMain(); // splash too slow
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //权限请求结果
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    @Override
    protected void onPause() {
        b.b(this);
        MobclickAgent.onPause(this);
        if (adClicked) {
            // An ad click also cancels the delayed image-splash jump, so it cannot fire while the
            // user is away.
            if (messageHandler.hasMessages(MSG_GO_MAIN)) {
                messageHandler.removeMessages(MSG_GO_MAIN);
            }
            readyToJump = true;
        }
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the event, so these two keys cannot leave the splash screen. All
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Message 0 carries an image URL in obj. The URL is loaded into splashImage, a jump is
     * scheduled 4000 ms after the load succeeds or fails, and a skip button is shown. Message
     * MSG_GO_MAIN jumps at once.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                String splashUrl = (String) msg.obj;

                // Without an image view or a URL there is nothing to show, so the screen moves on
                // immediately.
                if (splashImage == null || splashUrl == null) {
                    goToMain();
                    return;
                }
                splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                Glide.with(BaseSplashActivity.this)
                        .load(splashUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
                                // Failure and success both schedule the jump 4000 ms later, so the
                                // screen holds for four seconds either way. Returning false leaves
                                // Glide's normal target handling in place.
                                messageHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, 4000);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                messageHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, 4000);
                                return false;
                            }
                        })
                        .into(splashImage);

                skipButton.setVisibility(View.VISIBLE);
                skipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling the queued jump before moving on prevents goToMain from
                        // running a second time when the delay expires.
                        if (messageHandler.hasMessages(MSG_GO_MAIN)) {
                            messageHandler.removeMessages(MSG_GO_MAIN);
                        }
                        goToMain();
                    }
                });
            } else if (msg.what == MSG_GO_MAIN) {
                goToMain();
            }
        }
    };

}
