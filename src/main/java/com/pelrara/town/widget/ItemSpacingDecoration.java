/*
 * Gives each RecyclerView item right and bottom spacing, with separate values for the first and
 * the last adapter position.
 */
package com.pelrara.town.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int firstLeft;
    private int lastRight;
    private int lastBottom;

    private int right;
    private int bottom;

    public ItemSpacingDecoration(int right, int bottom) {
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // outRect is reused across calls, so it is zeroed first. A one-item list takes the
        // first-item branch, because position 0 is tested before the last position.
        outRect.set(0, 0, 0, 0);

        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = firstLeft;
            outRect.right = right;
            outRect.bottom = bottom;
        } else if (position == parent.getLayoutManager().getItemCount() - 1) {
            outRect.right = lastRight;
            outRect.bottom = lastBottom;
        } else {
            outRect.right = right;
            outRect.bottom = bottom;
        }
    }

}
