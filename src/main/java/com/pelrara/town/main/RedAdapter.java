/*
 * Fills a grid of eight cells, each showing the countdown for one step of the RedEnvelope given to
 * setTimeInfo. getView picks the step value by position, shows it as HH:MM:SS when above zero and
 * hides the time label otherwise. Cell content comes from timeInfo, not from list items.
 */
package com.pelrara.town.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adapter.BaseListAdapter;
import com.pelrara.town.DataBean.RedEnvelope;
import com.pelrara.town.R;

public class RedAdapter extends BaseListAdapter<Integer> {
    /**
     * Must be set before the grid draws, because getView reads it without a null check, and each
     * step value must be non-null for the comparison with zero.
     */
    private RedEnvelope timeInfo;

    public void setTimeInfo(RedEnvelope timeInfo) {
        this.timeInfo = timeInfo;
    }

    public RedAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // Views are recycled: a ViewHolder is made once per inflated view and fetched again
        // through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_red_envelopes, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Long showTime=null;
        // Positions 0 to 7 map to steps one to eight; getCount returns 8, so every position
        // matches a case.
        switch (i){
            case 0:
                showTime=timeInfo.getStepOneCur();
                break;
            case 1:
                showTime=timeInfo.getStepTwoCur();
                break;
            case 2:
                showTime=timeInfo.getStepThreeCur();
                break;
            case 3:
                showTime=timeInfo.getStepFourCur();
                break;
            case 4:
                showTime=timeInfo.getStepFiveCur();
                break;
            case 5:
                showTime=timeInfo.getStepSixCur();
                break;
            case 6:
                showTime=timeInfo.getStepSevenCur();
                break;
            case 7:
                showTime=timeInfo.getStepEightCur();
                break;
        }
        // Zero or below means no pending time, so the label is removed from the layout instead of
        // showing 00:00:00.
        if (showTime > 0) {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(formatCountdown(showTime));
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Same conversion as in LuckFragment: 59 gives 00:00:59 and 3600 gives 01:00:00.
     */
    public String formatCountdown(Long remainingSeconds) {
        int second = remainingSeconds.intValue();
        int hour = 0;
        int minute = 0;

        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }

        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        String secondStr = second >= 10 ? second + "" : "0" + second;
        String minuteStr = minute >= 10 ? minute + "" : "0" + minute;
        String hourStr = hour >= 10 ? hour + "" : "0" + hour;
        return hourStr + ":" + minuteStr + ":" + secondStr;
    }

    @Override
    public int getCount() {
        return 8;
    }

    static class ViewHolder {
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
