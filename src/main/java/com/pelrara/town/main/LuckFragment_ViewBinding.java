/*
 * Binds LuckFragment's fields to views found in the source layout and sets their click handlers in
 * the constructor, then undoes both in unbind. Each required lookup fails with the given
 * description when the id is missing from the layout. The three tier labels share one listener, so
 * getUseCardReward must tell the tiers apart by the view it receives. unbind may run only once per
 * binding.
 */
package com.pelrara.town.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.pelrara.town.R;

/**
 * Binds LuckFragment's views. Card clicks go to toDetail, the three tier labels to
 * getUseCardReward and ln_icon to toWallet.
 */
public class LuckFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private LuckFragment target;

  /**
   * This field and the four below are kept only so that unbind can detach their listeners.
   */
  private View levelOneView;

  private View levelTwoView;

  private View levelThreeView;

  private View cardView;

  private View iconView;

  public LuckFragment_ViewBinding(final LuckFragment target, View source) {
    this.target = target;
    View view;
    target.ivLevelOne = Utils.findRequiredViewAsType(source, R.id.iv_level_one, "field 'ivLevelOne'", ImageView.class);
    target.ivLevelTwo = Utils.findRequiredViewAsType(source, R.id.iv_level_two, "field 'ivLevelTwo'", ImageView.class);
    target.ivLevelThree = Utils.findRequiredViewAsType(source, R.id.iv_level_three, "field 'ivLevelThree'", ImageView.class);
    target.pbTodayPecent = Utils.findRequiredViewAsType(source, R.id.pb_today_pecent, "field 'pbTodayPecent'", RoundCornerProgressBar.class);
    target.tvNextUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_next_update_time, "field 'tvNextUpdateTime'", TextView.class);
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
    // A single debouncing instance serves all three tiers, so a fast tap on one tier right after
    // another is dropped rather than giving two calls.
    DebouncingOnClickListener levelListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getUseCardReward(v);
      }
    };
    // The description string only feeds the error message shown if the view or its type does not
    // match.
    view = Utils.findRequiredView(source, R.id.tv_level_one, "field 'tvLevelOne' and method 'getUseCardReward'");
    target.tvLevelOne = Utils.castView(view, R.id.tv_level_one, "field 'tvLevelOne'", TextView.class);
    levelOneView = view;
    view.setOnClickListener(levelListener);
    view = Utils.findRequiredView(source, R.id.tv_level_two, "field 'tvLevelTwo' and method 'getUseCardReward'");
    target.tvLevelTwo = Utils.castView(view, R.id.tv_level_two, "field 'tvLevelTwo'", TextView.class);
    levelTwoView = view;
    view.setOnClickListener(levelListener);
    view = Utils.findRequiredView(source, R.id.tv_level_three, "field 'tvLevelThree' and method 'getUseCardReward'");
    target.tvLevelThree = Utils.castView(view, R.id.tv_level_three, "field 'tvLevelThree'", TextView.class);
    levelThreeView = view;
    view.setOnClickListener(levelListener);
    // Card taps use an item click listener that is not debounced, and toDetail gets the row
    // position, not the view.
    view = Utils.findRequiredView(source, R.id.lv_card, "field 'lvCard' and method 'toDetail'");
    target.lvCard = Utils.castView(view, R.id.lv_card, "field 'lvCard'", ListView.class);
    cardView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.toDetail(position);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // ln_icon has no field in the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.ln_icon, "method 'toWallet'");
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toWallet(v);
      }
    });
  }

  @Override
  public void unbind() {
    LuckFragment target = this.target;
    // A second unbind throws here instead of failing later on the listener views, which are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its view references after its view is gone.
    target.ivLevelOne = null;
    target.ivLevelTwo = null;
    target.ivLevelThree = null;
    target.pbTodayPecent = null;
    target.tvNextUpdateTime = null;
    target.tvIcon = null;
    target.tvLevelOne = null;
    target.tvLevelTwo = null;
    target.tvLevelThree = null;
    target.lvCard = null;
    target.tvMoney = null;

    // The listeners hold the target, so removing them keeps the views from holding on to the
    // fragment.
    levelOneView.setOnClickListener(null);
    levelOneView = null;
    levelTwoView.setOnClickListener(null);
    levelTwoView = null;
    levelThreeView.setOnClickListener(null);
    levelThreeView = null;
    ((AdapterView<?>) cardView).setOnItemClickListener(null);
    cardView = null;
    iconView.setOnClickListener(null);
    iconView = null;
  }
}
