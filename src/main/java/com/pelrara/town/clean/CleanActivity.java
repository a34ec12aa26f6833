package com.pelrara.town.clean;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.pelrara.town.clean.scanner.CacheScanner;
import com.pelrara.town.clean.scanner.ScanDoneCallback;
import com.pelrara.town.clean.scanner.SizeCallback;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Shows a cache total shrinking item by item, then opens ResultActivity with from=1 and the
 * starting total as "pass".
 */
public class CleanActivity extends Activity implements OnClickListener {

    TextView sizeText;
    LinearLayout statusTitle;
    TextView itemText;
    TextView sizePrefix;
    ImageView closeAd;
    private RelativeLayout adPlacement;
    private LinearLayout cleanLayout;

    ImageView bigAdFromLogo, bigAdImage, bigAdIcon;
    TextView bigAdTitle, bigAdSubtitle;
    Button bigButton;
    LinearLayout bigLayout;

    long totalSize = 0;
    long initialSize = 0;
    /**
     * Filled by scan callbacks and drained by updateHandler, both on the main thread.
     */
    private Queue<PendingItem> pendingQueue = new LinkedBlockingQueue<PendingItem>();

    Handler updateHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // An empty queue ends the run: after 1 s the activity finishes and opens the results.
            // Items added after this check are not shown.
            if (pendingQueue.size() == 0) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (finished) {
                            return;
                        }
                        finish();

                        Intent intent = new Intent();
                        intent.putExtra("from", 1);
                        intent.putExtra("pass", initialSize);
                        intent.setClass(CleanActivity.this, ResultActivity.class);
                        startActivity(intent);
                    }
                }, 1000);
            } else {
                PendingItem item = pendingQueue.poll();
                itemText.setText(item.packageName);
                // totalSize counts down as items are shown, while initialSize keeps the start
                // value.
                totalSize -= item.size;

                // Units step by 1024 using integer checks. 2 147 483 648 bytes is 2048 MB, shown
                // as "2.00" G. 1 073 741 824 bytes is exactly 1024 MB, which is not > 1024, so it
                // shows "1024.00" MB. 5 000 000 bytes shows "4.77" MB. Anything smaller shows
                // whole KB.
                if (totalSize / 1024 / 1024 > 1024) {
                    DecimalFormat format = new DecimalFormat("#.00");
                    sizeText.setText("" + format.format(totalSize / 1024.0 / 1024.0 / 1024.0));
                    sizePrefix.setText("G");
                } else if (totalSize / 1024 > 1024) {
                    DecimalFormat format = new DecimalFormat("#.00");
                    sizeText.setText("" + format.format(totalSize / 1024.0 / 1024.0));
                    sizePrefix.setText("MB");
                } else {
                    sizeText.setText("" + totalSize / 1024);
                    sizePrefix.setText("KB");
                }

                // Shows the next item 10 ms later.
                updateHandler.sendEmptyMessageDelayed(0, 10);
            }
        }
    };

    private boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        bindViews();
        setListeners();

        scanInstalledApps();

        if (SwitchManager.getInstance().isAdEnabled()) {
            loadBigAd();
        } else {
            adPlacement.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cleanLayout.getLayoutParams();
            layoutParams.topMargin = 255;
            cleanLayout.setLayoutParams(layoutParams);
        }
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


    /**
     * One entry to display: a package name and its cache size, read as bytes by the unit maths.
     */
    class PendingItem {
        String packageName;
        int size;

        PendingItem(String name, int size) {
            packageName = name;
            this.size = size;
        }
    }

    private boolean isWithinDay(long cleanTime) {
        // Whole days because of integer division, so anything under 48 hours counts as within a
        // day.
        float dayFloat = (System.currentTimeMillis() - cleanTime) / 60000 / 60 / 24;

        return !(dayFloat > 1);//一天
    }

    private boolean isWithinHour(long cleanTime) {
        // Whole hours because of integer division, so anything under two hours counts as within
        // the hour.
        float hourFloat = (System.currentTimeMillis() - cleanTime) / 60000 / 60;

        return !(hourFloat > 1);//一小时
    }

    private void scanInstalledApps() {
        final CacheScanner scanner = new CacheScanner();

        //如果是一个小时内可能全部清理过没有东西
        int scanSize = 0;
        long cleanTime = getSharedPreferences("usage", MODE_PRIVATE).getLong("clean_time", 0);

        // scanSize depends on the last clean: 100–299 on a first run, 1–9 within the hour, 10–11
        // within the day, 100–199 when older. The hour check runs first, so it wins.
        if (cleanTime == 0) {
            scanSize = 100 + new Random().nextInt(200);
        } else if (isWithinHour(cleanTime)) {
            scanSize = 1 + new Random().nextInt(9);
        } else if (isWithinDay(cleanTime)) {
            scanSize = 10 + new Random().nextInt(2);
        } else {
            scanSize = 100 + new Random().nextInt(100);
        }

        // Stamped before scanning, so the next open sees this run as the latest.
        getSharedPreferences("usage", MODE_PRIVATE).edit().putLong("clean_time", System.currentTimeMillis()).commit();

        try {

            List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
            for (PackageInfo packageInfo : packageInfos) {
                // Every package is scanned with the same scanSize, and sizes come back through
                // onSizeScanned.
                scanner.scan(packageInfo.packageName, new SizeCallback() {

                    @Override
                    public void onSizeScanned(final String packageName, final int cacheSize) {
                        // Posted to the UI thread, so totalSize and the queue are only changed
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                totalSize += cacheSize;
                                pendingQueue.add(new PendingItem(packageName, cacheSize));
                            }
                        });
                    }

                }, scanSize);
            }
        } catch (Exception ex) {

        }
        // Read right after the scan calls return, so it holds only the sizes added by then.
        initialSize = totalSize;
        updateHandler.sendEmptyMessage(0);
        scanner.setDoneCallback(new ScanDoneCallback() {
            @Override
            public void onDone(String state) {

            }
        });
    }

    private void bindViews() {
        statusTitle = findViewById(R.id.second_status_title);
        adPlacement = findViewById(R.id.ad_placement);
        cleanLayout = findViewById(R.id.clean_layout_id);
        sizeText = findViewById(R.id.clean_size);
        itemText = findViewById(R.id.clean_item);
        sizePrefix = findViewById(R.id.clean_size_prefix);
        closeAd = findViewById(R.id.close_ad);
        bindBigAdViews();
    }

    private void setListeners() {
        statusTitle.setOnClickListener(this);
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

    private void loadBigAd() {
        AdRequest adRequest = new AdRequest();
        adRequest.setAdId(AdConfig.getNativeAdId());
        adRequest.setWidth(1280);
        adRequest.setHeight(720);
        adRequest.setImageCount(1);//一张大图
        AdManager.getInstance().createLoader(this, 0).loadAd(adRequest, new AdListener() {

            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                if (nativeAd == null) {
                    return;
                }
                try {
                    if (CleanActivity.this.isFinishing()) {
                        return;
                    }
                    adPlacement.setVisibility(View.VISIBLE);
                    closeAd.setVisibility(View.VISIBLE);
                    nativeAd.getController().bindCloseView(CleanActivity.this, closeAd);

                    if (nativeAd.getAdLogo() != null) {
                        bigAdFromLogo.setImageBitmap(nativeAd.getAdLogo());
                    }

                    if (nativeAd.getImageUrls() != null && nativeAd.getImageUrls().size() > 0) {
                        Glide.with(CleanActivity.this).load(nativeAd.getImageUrls().get(0)).into(bigAdImage);
                    } else {
                        Glide.with(CleanActivity.this).load(nativeAd.getIconUrl()).into(bigAdImage);
                    }

                    Glide.with(CleanActivity.this).load(nativeAd.getIconUrl()).into(bigAdIcon);
                    bigAdTitle.setText(nativeAd.getTitle());
                    bigAdSubtitle.setText(nativeAd.getSubtitle());
                    bigButton.setText(nativeAd.getButtonText());

                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(bigLayout);
                    clickViewList.add(bigButton);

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
        switch (v.getId()) {
            // These three ids do nothing here; only the title tap leaves the screen.
            case R.id.clean_phone:
            case R.id.virus_check:
            case R.id.phone_faster:
                break;
            case R.id.second_status_title:
                // Set before finish, so a pending delayed jump cannot open a second result screen.
                finished = true;
                finish();

                Intent intent = new Intent();
                intent.putExtra("from", 1);
                intent.putExtra("pass", initialSize);
                intent.setClass(this, ResultActivity.class);
                startActivity(intent);
                break;
        }

    }
}
