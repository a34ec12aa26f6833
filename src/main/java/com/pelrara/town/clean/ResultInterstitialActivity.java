/*
 * Shows a full-screen native ad. onCreate finds the views, requests an ad of type 2 at 1080x1920
 * and registers the close icon. On load, bindAd fills the logo, icon, image, title, description
 * and button, and registers the layout and button as click targets. A failed load or an ad close
 * finishes the screen, and back is ignored, so the close icon is the only other way out.
 */
package com.pelrara.town.clean;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.lib.AdListener;
import com.ad.lib.AdManager;
import com.ad.lib.AdPositions;
import com.ad.lib.AdRequest;
import com.ad.lib.NativeAd;
import com.bumptech.glide.Glide;
import com.pelrara.town.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ResultInterstitialActivity extends Activity implements
		View.OnClickListener {

	ImageView adFrom = null;
	ImageView adInfoIcon = null;
	TextView adInfoName = null;
	TextView adInfoSubName = null;
	ImageView adInfoImage = null;
	Button adInfoButton = null;
	RelativeLayout adLayout = null;
	ImageView closeIcon = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interstitial);
		findViews();
		// The ad request is made before the close listener is set; both need the views found by
		// findViews.
		loadAd();
		setClickListeners();
	}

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
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void setClickListeners() {
		closeIcon.setOnClickListener(this);
	}
	
	private void loadAd() {
		AdRequest request = new AdRequest();
		request.setPositionId(AdPositions.getInterstitialPosition());
		request.setWidth(1080);
		request.setHeight(1920);
		request.setAdType(2);
		AdManager.getInstance()
				.createLoader(this, 0)
				.loadNativeAd(request, new AdListener() {

			@Override
			public void onAdLoaded(NativeAd ad) {
				bindAd(ad);
			}

			@Override
			public void onAdFailed() {
				// Finishing on failure keeps the user from being left on an empty ad page.
				finish();
			}

			@Override
			public void onAdClosed() {
				finish();
			}
		});
	}
	
	private void bindAd(NativeAd nativeAd) {
		if (nativeAd.getAdLogo() != null) {
			adFrom.setImageBitmap(nativeAd.getAdLogo());
		}
		Glide.with(this)
				.load(nativeAd.getIconUrl())
				.into(adInfoIcon);
		// Unlike the other screens, there is no icon fallback here, so without an image URL
		// adInfoImage keeps what the layout gives it.
		if (nativeAd.getImageUrls() != null && !nativeAd.getImageUrls().isEmpty()) {
			Glide.with(this)
					.load(nativeAd.getImageUrls().get(0))
					.into(adInfoImage);
		}
		adInfoName.setText(nativeAd.getTitle());
		adInfoSubName.setText(nativeAd.getDescription());
		adInfoButton.setText(nativeAd.getButtonText());
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(adLayout);
		clickableViews.add(adInfoButton);
		// adLayout is both the container and a click target, together with the button.
		nativeAd.getController().registerViews(adLayout, clickableViews, "i_s_a_d", "i_s_c");
	}
	
	private void findViews() {
		adLayout = findViewById(R.id.ad_layout1);
		closeIcon = findViewById(R.id.close);
		adFrom = findViewById(R.id.ad_from);
		adInfoIcon = findViewById(R.id.ad_info_icon);
		adInfoName = findViewById(R.id.ad_info_name);
		adInfoSubName = findViewById(R.id.ad_info_sub_name);
		adInfoImage = findViewById(R.id.ad_info_image);
		adInfoButton = findViewById(R.id.ad_info_buttom);
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.close) {
			// The shown caller starts this screen with startActivity and
			// finishes itself, so nothing receives the result.
			setResult(RESULT_CANCELED);
			finish();
		}
	}

}
