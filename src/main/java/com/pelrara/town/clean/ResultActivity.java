/*
 * Shows the result screen for a cleaning mode. It reads "from" as cleanType and "pass" as
 * passedValue, and showResult fills the title, name and description for that mode. When ads are
 * enabled the ad layout replaces the background and a native ad is loaded; otherwise the three
 * stars and the check mark scale in. Back, a tap on the result title and the ad close view all
 * leave the same way: ResultInterstitialActivity is started only when InterstitialPolicy and
 * AdSwitch both allow it, and this screen then finishes. Each resume also logs a page event with
 * the analytics SDK.
 */
package com.pelrara.town.clean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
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
import com.sdk.util.InterstitialPolicy;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ResultActivity extends Activity implements
		View.OnClickListener {

	LinearLayout resultStatusTitle = null;
	LinearLayout statusTitle = null;
	TextView titleText = null;
	TextView nameText = null;
	TextView descText = null;
	RelativeLayout backgroundLayout = null;
	private ImageView starOne = null;
	private ImageView starTwo = null;
	private ImageView starThree = null;
	private ImageView checkMark = null;
	LinearLayout adLayout = null;
	private int cleanType = 0;
	private long passedValue = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);

		// The default 0 matches no case in showResult, so the texts keep whatever the layout gives
		// them.
		cleanType = getIntent().getIntExtra("from", 0);
		// OtherActivity sends passCount as a long, which matches this getLongExtra read.
		passedValue = getIntent().getLongExtra("pass", 0);
		// This must come before showResult and setClickListeners, because both use the fields it
		// sets, including closeAd from findAdViews.
		findViews();
		showResult();
		setClickListeners();
		if (AdSwitch.getInstance().isAdEnabled()) {
			descText.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusTitle.getLayoutParams();
			// The status title gets a layout weight of 2 before the ad layout is shown in place of
			// the background image.
			layoutParams.weight = 2;
			Button layoutLinear = new Button(this);
			layoutLinear.setLayoutParams(layoutParams);
			statusTitle.setLayoutParams(layoutParams);
			backgroundLayout.setVisibility(View.GONE);
			adLayout.setVisibility(View.VISIBLE);
			loadAd();
		} else {
			// The animation runs only on the no-ad path; each view scales in separately.
			playStarAnimation(starOne);
			playStarAnimation(starTwo);
			playStarAnimation(starThree);
			playStarAnimation(checkMark);
		}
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
		closeAd = findViewById(R.id.close_ad);
	}

	private void loadAd() {
		AdRequest request = new AdRequest();
		// Requests a native ad of type 1, sized 1080x1920, for the result position.
		request.setPositionId(AdPositions.getResultPosition());
		request.setWidth(1080);
		request.setHeight(1920);
		request.setAdType(1);
		AdManager.getInstance()
				.createLoader(this, 0)
				.loadNativeAd(request, new AdListener() {

			@Override
			public void onAdLoaded(NativeAd ad) {
					if (ad.getAdLogo() != null) {
						adFromLogo.setImageBitmap(ad.getAdLogo());
					}
					// The first image URL is used when there is one; otherwise the icon URL fills
					// the large image.
					if (ad.getImageUrls() != null && ad.getImageUrls().size() > 0) {
						Glide.with(ResultActivity.this)
								.load(ad.getImageUrls().get(0))
								.into(adImage);
					} else {
						Glide.with(ResultActivity.this)
								.load(ad.getIconUrl()).into(adImage);
					}
					Glide.with(ResultActivity.this)
							.load(ad.getIconUrl()).into(adIcon);
					adTitle.setText(ad.getTitle());
					adSubtitle.setText(ad.getDescription());
					List<View> clickableViews = new ArrayList<>();
					// The ad layout and the button are registered as click targets, with the
					// layout as the container.
					clickableViews.add(adLayout);
					clickableViews.add(adButton);
					ad.getController().registerViews(adLayout, clickableViews, "r_s_a_d", "r_s_c");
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
	protected void onResume() {
        // The event is sent on every resume, including a return from another activity, and is sent
        // before the analytics session resumes.
        MobclickAgent.onEvent(this, "r_s_p");
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Scales the view from 0 to full size about its own center over 1000 ms.
	 */
	private void playStarAnimation(View sender) {
		AnimationSet animSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(1000);
		animSet.setDuration(1000);
		animSet.addAnimation(scaleAnimation);
		sender.startAnimation(animSet);
		animSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@SuppressWarnings("deprecation")
			@Override
			public void onAnimationEnd(Animation animation) {
				// This listener is attached to each of the four animated views, so this code runs
				// once per view when its animation ends.
				descText.setVisibility(View.VISIBLE);
				// The ad switch is checked again when each animation ends.
				if (AdSwitch.getInstance().isAdEnabled()) {
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusTitle.getLayoutParams();
					layoutParams.weight = 2;
					Button layoutLinear = new Button(ResultActivity.this);
					layoutLinear.setLayoutParams(layoutParams);
					statusTitle.setLayoutParams(layoutParams);
					backgroundLayout.setVisibility(View.GONE);
					adLayout.setVisibility(View.VISIBLE);
					loadAd();
				}
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void findViews() {
		resultStatusTitle = findViewById(R.id.result_status_title);
		statusTitle = findViewById(R.id.second_status_title);
		titleText = findViewById(R.id.title_result);
		nameText = findViewById(R.id.name_result);
		descText = findViewById(R.id.name_desc);
		backgroundLayout = findViewById(R.id.background_image);
		starOne = findViewById(R.id.start_1);
		starTwo = findViewById(R.id.start_2);
		starThree = findViewById(R.id.start_3);
		checkMark = findViewById(R.id.ture);
		adLayout = findViewById(R.id.ad_layout);
		findAdViews();
	}

	private void setClickListeners() {
		resultStatusTitle.setOnClickListener(this);
		closeAd.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The interstitial is started only when the frequency policy and the ad switch both agree;
		// this screen finishes either way.
		if (InterstitialPolicy.canShow(this)) {
			if (AdSwitch.getInstance().isAdEnabled()) {
				Intent intent = new Intent();
				intent.setClass(this, ResultInterstitialActivity.class);
				startActivity(intent);
			}
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		// The result title and the ad close view share the same exit as onBackPressed.
		if (v.getId() == R.id.result_status_title
				) {
			if (InterstitialPolicy.canShow(this)) {
				if (AdSwitch.getInstance().isAdEnabled()) {
					Intent intent = new Intent();
					intent.setClass(this, ResultInterstitialActivity.class);
					startActivity(intent);
				}
			}
			finish();
		} else if (v.getId() == R.id.close_ad) {
			if (InterstitialPolicy.canShow(this)) {
				if (AdSwitch.getInstance().isAdEnabled()) {
					Intent intent = new Intent();
					intent.setClass(this, ResultInterstitialActivity.class);
					startActivity(intent);
				}
			}
			finish();
		}
	}

	private void showResult() {
		switch (cleanType) {
		case 1:
			/*
			 * 清理成功
			 */
			titleText.setText("清理");
			nameText.setText("已清理");
			String sizeString = "";
			// "#.00" always prints two decimals and drops a zero whole part, so 0.5 shows as
			// ".50".
			DecimalFormat decimalFormat = new DecimalFormat("#.00");
			// Treats passedValue as bytes. The integer divisions truncate: 3,221,225,472 gives
			// 3072 > 1024 and shows "3.00GB", while exactly 1 GiB gives 1024, which is not > 1024,
			// and falls through to show "1024.00MB".
			if (passedValue / 1024 / 1024 > 1024) {
				double sizeGB = (double) passedValue / 1024 / 1024 / 1024;
				sizeString = decimalFormat.format(sizeGB) + "GB";
			} else if (passedValue / 1024 > 1024) {
				double sizeMB = (double) passedValue / 1024 / 1024;
				sizeString = decimalFormat.format(sizeMB) + "MB";
			} else {
				// Integer division truncates, so 1,500 bytes shows as "1KB" and anything under
				// 1024 bytes shows "0KB".
				sizeString = passedValue / 1024 + "KB";
			}
			descText.setText(sizeString + "空间已经释放");
			break;
		case 2:
			/*
			 * 加速成功
			 */
			titleText.setText("加速");
			nameText.setText("已加速");
			float fraction = new Random().nextFloat();
			// A decimal point in every locale, since parseFloat reads only that.
			DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
			// fraction is rounded to one decimal; "#.0" yields text like ".7", which parseFloat reads as
			// 0.7. With the whole part 0 to 2, cutTime ranges from 0.0 to 3.0.
			float cutTime = new Random().nextInt(3) + Float.parseFloat(df.format(fraction));
			// nextInt(28) adds 0 to 27, so the claimed share is 70 to 97 percent.
			int beyond = new Random().nextInt(28) + 70;
			descText.setText("比上次快了" + cutTime + "秒，超过了"
					+ beyond + "%的手机");
			break;
		case 3:
			titleText.setText("杀毒");
			nameText.setText("已杀毒");
			descText.setText("您的手机处于安全状态");
			break;
		case 4:
			titleText.setText("超强省电");
			nameText.setText("已优化");
			// For this mode passedValue is OtherActivity's passCount, from 10 to 29, shown here as
			// a percentage.
			descText.setText("电池使用时间提升" + passedValue + "%");
			break;
		case 5:
			titleText.setText("通讯录守卫");
			nameText.setText("已守卫");
			descText.setText("您的手机通讯录处于安全状态");
			break;
		case 6:
			titleText.setText("广告拦截");
			nameText.setText("已拦截");
			// For this mode passedValue is 5 to 19, OtherActivity's tick count.
			descText.setText("已拦截" + passedValue + "个应用弹出广告");
			break;
		case 7:
			titleText.setText("CPU降温");
			nameText.setText("已降温");
			descText.setText("手机CPU已降温" + passedValue + "°C");
			break;
		}
	}
}
