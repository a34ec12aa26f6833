/*
 * Shows a titled reward dialog as a support DialogFragment with up to two text buttons.
 * newInstance puts the title into the arguments bundle, and setButtonConfig supplies the buttons,
 * which must happen before the view is created. onCreateView inflates and binds the views, and
 * onViewCreated fills the title and shows or hides each button. onStart sizes the window, and
 * onDestroyView releases the bindings made in onCreateView.
 */
package com.pelrara.town.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrara.town.R;

public class GetRewardDialog extends DialogFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView; unbinding nulls the three view fields below.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Held only in memory, not in the arguments bundle.
     */
    private ButtonConfig buttonConfig;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // No title bar; theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_get_reward, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A transparent window background leaves only the layout's own drawing around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Neither the back key nor a tap outside closes it; only a dismiss call does.
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arg = getArguments();
        // Needs the TITLE key set by newInstance; without arguments getArguments returns null
        // here.
        tvTitle.setText(arg.getString("TITLE"));
        // buttonConfig is set before the first showing. A dialog the system recreates (after a
        // rotation or a process restart) has none, and closes, since its buttons are gone. A null
        // listener hides that button, and its text is then ignored.
        if (buttonConfig == null) {
            dismiss();
            return;
        }
        if (buttonConfig.leftListener == null) {
            tvLeft.setVisibility(View.GONE);
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(buttonConfig.leftText);
            tvLeft.setOnClickListener(buttonConfig.leftListener);
        }
        if (buttonConfig.rightListener == null) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(buttonConfig.rightText);
            tvRight.setOnClickListener(buttonConfig.rightListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and sizing is skipped
        // then.
        if (dialog != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Example: a 1080-pixel-wide screen gives 1080 × 0.85 = 918 pixels, and the cast drops
            // any fraction.
            int width = (int) (displayMetrics.widthPixels * 0.85F); //设置dialog宽度为屏幕的0.85
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);   //设置dialog宽度
        }
    }

    /**
     * The title lives in the arguments bundle, so it survives recreation, unlike buttonConfig.
     */
    public static GetRewardDialog newInstance(String title) {
        GetRewardDialog fragment = new GetRewardDialog();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Takes effect only if called before the view is created, that is, before show.
     */
    public void setButtonConfig(ButtonConfig buttonConfig) {
        this.buttonConfig = buttonConfig;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind throws, because the binding clears its target on the first call.
        unbinder.unbind();
    }

    /**
     * Set once in the constructor; the outer class reads its private fields directly.
     */
    public static class ButtonConfig {
        private String leftText;
        private View.OnClickListener leftListener;
        private String rightText;
        private View.OnClickListener rightListener;

        public ButtonConfig(String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener) {
            this.leftText = leftText;
            this.leftListener = leftListener;
            this.rightText = rightText;
            this.rightListener = rightListener;
        }
    }
}
