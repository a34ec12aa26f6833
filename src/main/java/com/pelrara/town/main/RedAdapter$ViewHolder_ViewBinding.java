package com.pelrara.town.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrara.town.R;

/**
 * Binds RedAdapter.ViewHolder's views. ButterKnife looks the binding up by the holder's binary
 * name plus "_ViewBinding", hence the '$' in this class name.
 */
public class RedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RedAdapter.ViewHolder target;

  public RedAdapter$ViewHolder_ViewBinding(RedAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    RedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvTime = null;
  }
}
