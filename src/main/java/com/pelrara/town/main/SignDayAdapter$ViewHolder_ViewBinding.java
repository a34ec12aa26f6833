package com.pelrara.town.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrara.town.R;

/**
 * Binds SignDayAdapter.ViewHolder's views. ButterKnife looks the binding up by the holder's binary
 * name plus "_ViewBinding", hence the '$' in this class name.
 */
public class SignDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SignDayAdapter.ViewHolder target;

  public SignDayAdapter$ViewHolder_ViewBinding(SignDayAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    SignDayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.tvNumber = null;
  }
}
