/*
 * Builds the nine cells under a scratch card: each cell shows its code, and a "2" cell also loads
 * the prize picture from the card's assets folder.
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
 * The nine cells under a scratch card, one code ("0", "1" or "2") each; a "2" cell shows the
 * card's prize picture.
 */
public class CardGridAdapter extends BaseListAdapter<String> {
    /**
     * Stays null until setCard is called; while null, no cell shows a prize picture.
     */
    private Card card;

    public CardGridAdapter(Context context) {
        super(context);
    }

    /**
     * Call this before the grid draws, or "2" cells stay without their picture until they are
     * drawn again.
     */
    public void setCard(Card card) {
        this.card = card;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_card, parent, false);
        }
        ImageView ivPrize = convertView.findViewById(R.id.iv_prize);
        ((TextView) convertView.findViewById(R.id.tv_code)).setText(getItem(i));
        // Putting the literal first lets a null code count as no prize instead of throwing.
        if ("2".equals(getItem(i)) && card != null) {
            ivPrize.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load("file:///android_asset/" + card.getCardResource() + "/prize03.png")
                    .into(ivPrize);
        } else {
            // A recycled cell may have shown a prize, so the picture is hidden explicitly for
            // every non-prize cell.
            ivPrize.setVisibility(View.GONE);
        }
        return convertView;
    }
}
