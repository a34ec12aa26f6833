/*
 * Binds LuckDetailActivity's six view fields from the given layout root and sends a debounced
 * click on iv_back to back(). unbind clears those fields and the click listener, and throws if it
 * has already run.
 */
package com.pelrara.town.main;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrara.town.R;
import com.pelrara.town.widget.ScratchCard;

public class LuckDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already gone.
   */
  private LuckDetailActivity target;

  private View backView;

  public LuckDetailActivity_ViewBinding(final LuckDetailActivity target, View source) {
    this.target = target;
    View view;
    // Each lookup fails if the id is absent or the view is not of the requested class, naming the
    // field in the message.
    target.ivReward = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'ivReward'", ImageView.class);
    target.tvRewardNumber = Utils.findRequiredViewAsType(source, R.id.tv_reward_number, "field 'tvRewardNumber'", TextView.class);
    target.tvRewardType = Utils.findRequiredViewAsType(source, R.id.tv_reward_type, "field 'tvRewardType'", TextView.class);
    target.ivBackgroup = Utils.findRequiredViewAsType(source, R.id.iv_backgroup, "field 'ivBackgroup'", ImageView.class);
    target.scratchCard = Utils.findRequiredViewAsType(source, R.id.scratchCard, "field 'scratchCard'", ScratchCard.class);
    target.gvCard = Utils.findRequiredViewAsType(source, R.id.gv_card, "field 'gvCard'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    // Debounced, so rapid repeated taps on the back view are collapsed before back() finishes the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    LuckDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReward = null;
    target.tvRewardNumber = null;
    target.tvRewardType = null;
    target.ivBackgroup = null;
    target.scratchCard = null;
    target.gvCard = null;

    // Removing the listener stops the back view from reaching the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
  }
}
