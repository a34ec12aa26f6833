/*
 * Fills a grid of square reward cells, one per TreasureItem. Each cell's background and labels
 * depend on two things: whether the reward was received, and whether the current hour is already
 * past the item's hour. getView reuses inflated views through a ViewHolder kept in the view's tag.
 * Before choosing what to show, it hides every optional section.
 */
package com.pelrara.town.sign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrara.town.R;

import java.util.Calendar;

public class SignGridAdapter extends com.adapter.BaseListAdapter<TreasureItem> {

    /**
     * Side length in pixels of each cell, set once in the constructor. Integer division applies,
     * so a 1081-pixel-wide display gives 540.
     */
    int itemSize = 0;
    public SignGridAdapter(Context context) {
        super(context);
        itemSize = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_sign, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final TreasureItem item = getItem(position);
        Calendar calendar = Calendar.getInstance();
        // Only hours are compared. At 14:59, an item set for 14:30 is still not past, because 14 >
        // 14 is false.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Resetting all sections first stops a reused view from keeping labels shown for its
        // previous item.
        holder.rewardLayout.setVisibility(View.GONE);
        holder.signText.setVisibility(View.GONE);
        holder.timeText.setVisibility(View.GONE);
        holder.describeLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.backgroundLayout
                .getLayoutParams();
        param.width = itemSize;
        param.height = itemSize;
        holder.backgroundLayout.setLayoutParams(param);
        // A received item shows the same reward view on either branch. A missed item (past hour,
        // not received) gets only the lost background, with no text.
        if (hour > item.getHour()) {
            if (item.isReceived()) {
                holder.backgroundLayout.setBackgroundResource(R.mipmap.treasure_get_already);
                holder.rewardLayout.setVisibility(View.VISIBLE);
                holder.rewardText.setText(item.getReward() + "朵荷花");
            } else {
                holder.backgroundLayout.setBackgroundResource(R.mipmap.treasure_lose);
            }
        } else {
            if (item.isReceived()) {
                holder.backgroundLayout.setBackgroundResource(R.mipmap.treasure_get_already);
                holder.rewardLayout.setVisibility(View.VISIBLE);
                holder.rewardText.setText(item.getReward() + "朵荷花");
            } else {
                // Still claimable: shows the pending background, the reward line, the sign label
                // and the start time.
                holder.backgroundLayout.setBackgroundResource(R.mipmap.treasure_get_no);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.describeLayout.setVisibility(View.VISIBLE);
                holder.rewardDescText.setText("+" + item.getReward() + "朵荷花");
                holder.signText.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.VISIBLE);
                String hourStr = "" ;
                // Both parts are padded to two digits, so hour 8 and minute 5 read 08:05.
                if(item.getHour() < 10) {
                    hourStr = "0" + item.getHour();
                } else{
                    hourStr = item.getHour() + "";
                }
                String minuteStr = "" ;
                if(item.getMinute() < 10) {
                    minuteStr = "0" + item.getMinute();
                } else{
                    minuteStr = item.getMinute() + "";
                }
                holder.timeText.setText(hourStr + ":" + minuteStr);
            }
        }

        return convertView;
    }

    /**
     * Child views are looked up once, when a cell is inflated, and reused for every later item.
     */
    public class ViewHolder {

        public ImageView statusIcon;

        public LinearLayout rewardLayout;
        public TextView rewardText;
        public TextView rewardDescText;
        public LinearLayout describeLayout;

        public TextView signText;
        public RelativeLayout backgroundLayout;
        public TextView timeText;

        public ViewHolder(View view) {
            statusIcon = view.findViewById(R.id.iv_status);
            rewardLayout = view.findViewById(R.id.ln_treasure_get);
            rewardText = view.findViewById(R.id.tv_reward);
            rewardDescText = view.findViewById(R.id.tv_reward_describe);
            signText = view.findViewById(R.id.tv_sign);
            backgroundLayout = view.findViewById(R.id.rl_backgroup);
            timeText = view.findViewById(R.id.tv_hour_min);
            describeLayout = view.findViewById(R.id.ln_reward_describe);
        }
    }
}
