/*
 * Runs a timed, simulated progress screen for one of four modes, chosen by the "from" int extra,
 * and then hands off to ResultActivity. onCreate maps the extra to a label, a random target count
 * passCount and a cleanType code, then starts progressHandler. The handler counts up every 500 ms
 * and updates sizePrefix; once the count equals passCount it finishes and starts ResultActivity
 * with "from" = cleanType and "pass" = passCount. Tapping the status title makes the same handoff
 * at once and sets leaving, so the handler cannot launch a second result page. When ads are
 * enabled a feed ad is bound into the placement; otherwise the placement is hidden and the content
 * is pushed down.
 */
package com.pelrara.town.clean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.lib.AdListener;
import com.ad.lib.AdManager;
import com.ad.lib.AdPositions;
import com.ad.lib.AdRequest;
import com.ad.lib.NativeAd;
import com.bumptech.glide.Glide;
import com.config.AdSwitch;
import com.pelrara.town.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OtherActivity extends Activity implements
		View.OnClickListener {

	private TextView descText = null;
	private TextView cleanName = null;
	long startTime = 0;
	long endTime = 0;
	private long passCount = 0;
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean);
		// The default -1 matches no branch, so cleanType stays -1 and passCount stays 0; the first
		// tick then compares 0 with 0 and hands off at once, with "from" = -1.
		int cleaningType = getIntent().getIntExtra("from", -1);

		findViews();
		if (cleaningType == 17) {
			cleanName.setText("超强省电");
			// nextInt(20) returns 0 to 19, so this mode runs 10 to 29 ticks.
			passCount = 10 + new Random().nextInt(20);
			cleanType = 4;
			descText.setText("正在优化");
		} else if (cleaningType == 18){
			cleanName.setText("广告拦截");
			// This gives 5 to 19 ticks; the same range is used for mode 20 below.
			passCount = 5 + new Random().nextInt(15);
			cleanType = 6;
			descText.setText("正在扫描");
		} else if (cleaningType == 20){
			cleanName.setText("CPU降温");
			passCount = 5 + new Random().nextInt(15);
			cleanType = 7;
			descText.setText("正在降温");
		} else if (cleaningType == 19){
			cleanName.setText("通讯录守卫");
			// This gives 3 to 9 ticks.
			passCount = 3 + new Random().nextInt(7);
			cleanType = 5;
			descText.setText("正在检查");
		} 
	
		// Views must already be found here, because setClickListeners and the handler's first,
		// immediate tick both use the fields set by findViews.
		setClickListeners();
		startProgress();
		if (AdSwitch.getInstance().isAdEnabled()) {
			loadAd();
		} else {
			adPlacement.setVisibility(View.GONE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cleanLayout.getLayoutParams();
			// LayoutParams margins are pixels, so the content moves down by 255 px to fill the
			// space left by the hidden ad placement.
			layoutParams.topMargin = 85*3;
			cleanLayout.setLayoutParams(layoutParams);
		}
	}

	private LinearLayout cleanLayout = null;
	private RelativeLayout adPlacement = null;
	private int cleanType = -1;

	private void startProgress() {
		progressHandler.sendEmptyMessage(0);
	}

	private int progressCount = 0;
	private boolean leaving = false;
	// Ticks every 500 ms until the progress count reaches passCount, then opens the result page
	Handler progressHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			// The post-increment compares the old value and then raises it. With passCount 3,
			// ticks at 0, 500 and 1000 ms show 1, 2 and 3, and the tick at 1500 ms sees 3 == 3 and
			// hands off.
			if (passCount == progressCount++) {
				// Set by a title tap or by onDestroy, so a message already queued cannot open
				// ResultActivity a second time.
				if (leaving) {
					return;
				}
				// Finishing first takes this screen off the back stack, so going back from the
				// result screen does not return here.
				finish();
				Intent intent = new Intent();
				intent.putExtra("from", cleanType);
				intent.putExtra("pass", passCount);
				intent.setClass(OtherActivity.this, ResultActivity.class);
				startActivity(intent);
			} else {

				// For cleanType -1 no text is set, but the loop still runs until the count is
				// reached.
				if (cleanType == 4) {
					sizePrefix.setText("已优化电量" + progressCount + "%");
				} else if (cleanType == 6) {
					sizePrefix.setText("已拦截" + progressCount + "个广告");
				} else if (cleanType == 5) {
					sizePrefix.setText("已阻止获取通讯录" + progressCount);
				} else if (cleanType == 7) {
					sizePrefix.setText("已降温" + progressCount + "°C");
				}
				// Each tick schedules the next one; the loop stops only at handoff, on the leaving
				// return, or when onDestroy clears the queue.
				progressHandler.sendEmptyMessageDelayed(0, 500);
			}
		}
	};

	TextView sizeText = null;
	TextView itemText = null;
	TextView sizePrefix = null;
	LinearLayout statusTitle = null;
	private void findViews() {
		descText = findViewById(R.id.desc_text);
		cleanName = findViewById(R.id.clean_name);
		statusTitle = findViewById(R.id.second_status_title);
		adPlacement = findViewById(R.id.ad_placement);
		cleanLayout = findViewById(R.id.clean_layout_id);
		sizeText = findViewById(R.id.clean_size);
		itemText = findViewById(R.id.clean_item);
		sizePrefix = findViewById(R.id.clean_size_prefix);
		closeAd = findViewById(R.id.close_ad);
		// The size text is hidden; every mode reports its progress through sizePrefix.
		sizeText.setVisibility(View.GONE);
		// The ad views live in the same layout, so they are looked up here along with the rest.
		findAdViews();
	}

	private void setClickListeners() {
		// Only the status title is registered, so in practice onClick receives only that view.
		statusTitle.setOnClickListener(this);
	}

	LinearLayout bigLayout = null;
	ImageView adFromLogo = null;
	ImageView adImage = null;
	ImageView adIcon = null;
	TextView adTitle = null;
	TextView adSubtitle = null;
	Button adButton = null;
	ImageView closeAd = null;
	private void findAdViews() {
		bigLayout = findViewById(R.id.big_layout);
		adFromLogo = findViewById(R.id.big_ad_from_logo);
		adImage = findViewById(R.id.big_ad_image);
		adIcon = findViewById(R.id.big_ad_icon);
		adTitle = findViewById(R.id.big_ad_title);
		adSubtitle = findViewById(R.id.big_ad_subtitle);
		adButton = findViewById(R.id.big_btn);
	}

	/**
	 * Requests a 1280x720 feed ad of type 1 for the clean position; the placement stays in its
	 * layout state until an ad arrives.
	 */
	private void loadAd() {
			AdRequest request = new AdRequest();
			request.setPositionId(AdPositions.getCleanPosition());
			request.setWidth(1280);
			request.setHeight(720);
			request.setAdType(1);
			AdManager.getInstance()
					.createLoader(this, 0)
					.loadFeedAd(request, new AdListener() {

				@Override
				public void onAdLoaded(NativeAd ad) {
					if (ad == null) {
						return;
					}
					try {
							// The callback can arrive after the handler has already finished this
							// screen, so binding then is skipped.
							if (isFinishing()) {
								return;
							}
							adPlacement.setVisibility(View.VISIBLE);
							closeAd.setVisibility(View.VISIBLE);
							ad.getController().bindCloseView(OtherActivity.this, closeAd);
							if (ad.getAdLogo() != null) {
								adFromLogo.setImageBitmap(ad.getAdLogo());
							}
							// The first image URL is used when there is one; otherwise the icon
							// URL also fills the large image.
							if (ad.getImageUrls() != null && ad.getImageUrls().size() > 0) {
								Glide.with(OtherActivity.this)
										.load(ad.getImageUrls().get(0))
										.into(adImage);
							} else {
								Glide.with(OtherActivity.this)
										.load(ad.getIconUrl()).into(adImage);
							}
							Glide.with(OtherActivity.this)
									.load(ad.getIconUrl()).into(adIcon);
							adTitle.setText(ad.getTitle());
							adSubtitle.setText(ad.getDescription());
							adButton.setText(ad.getButtonText());
							List<View> clickableViews = new ArrayList<>();
							clickableViews.add(bigLayout);
							clickableViews.add(adButton);
							// The whole big layout and the button are both registered as click
							// targets for the ad.
							ad.getController().registerViews(bigLayout, clickableViews, "j_s_a_d", "j_s_c");
					} catch(Exception e) {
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
	protected void onDestroy() {
		super.onDestroy();
		// Set before clearing the queue so that any handler code still running cannot start the
		// result page.
		leaving = true;
		progressHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.clean_phone) {

		} else if (v.getId() == R.id.virus_check) {

		} else if (v.getId() == R.id.phone_faster) {

		} else if (v.getId() == R.id.second_status_title) {
			// Set before the handoff so a tick already in the queue cannot start ResultActivity a
			// second time.
			leaving = true;
			finish();
			Intent intent = new Intent();
			intent.putExtra("from", cleanType);
			intent.putExtra("pass", passCount);
			intent.setClass(OtherActivity.this, ResultActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Back is ignored, so this screen closes only through the handler's handoff or a tap on the
	 * title.
	 */
	@Override
    public void onBackPressed() {
    	
    }
}
