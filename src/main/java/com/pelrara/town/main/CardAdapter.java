/*
 * Builds the rows of LuckFragment's card list, reusing a recycled row when the list passes one and
 * otherwise inflating item_lv_card.
 */
package com.pelrara.town.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.BaseListAdapter;
import com.bumptech.glide.Glide;
import com.pelrara.town.DataBean.Card;
import com.pelrara.town.R;

/**
 * LuckFragment's card list: each row shows the card picture, its reward and whether it is
 * scratched (status other than 0).
 */
public class CardAdapter extends BaseListAdapter<Card> {

    public CardAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with parent for layout params but not attached, because the list adds the
            // row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_card, parent, false);
        }
        Card card = getItem(i);
        // The picture is read from the app's assets, so getCardResource must name an assets folder
        // that holds bg02.png; reward type 0 reads as yuan and any other type as coins, e.g. 5
        // with type 1 shows "5金币".
        Glide.with(getContext())
                .load("file:///android_asset/" + card.getCardResource() + "/bg02.png")
                .into((ImageView) convertView.findViewById(R.id.iv_card_bg));
        ((TextView) convertView.findViewById(R.id.tv_card_reward)).setText(
                card.getRewardNumber() + (card.getRewardType() == 0 ? "元" : "金币"));
        ((TextView) convertView.findViewById(R.id.tv_card_status)).setText(
                card.getStatus() == 0 ? "刮一刮" : "已刮");
        return convertView;
    }
}
