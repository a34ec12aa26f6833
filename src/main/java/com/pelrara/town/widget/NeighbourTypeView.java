/*
 * A compound RelativeLayout that inflates view_neighbour into itself and shows a type badge, a
 * head image and an amount of money with a yuan suffix.
 */
package com.pelrara.town.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrara.town.R;
import com.pelrara.town.util.MoneyFormat;

public class NeighbourTypeView extends RelativeLayout {

    private ImageView typeImage;
    private ImageView headImage;
    private TextView moneyText;

    public NeighbourTypeView(Context context) {
        this(context, null);
    }

    public NeighbourTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NeighbourTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_neighbour, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child fields are filled once inflation has finished, and setContent and setMoney use
        // them.
        typeImage = findViewById(R.id.type);
        headImage = findViewById(R.id.head);
        moneyText = findViewById(R.id.monkey);
    }

    /**
     * type and headresId are drawable resource ids, set as backgrounds. The amount goes through
     * MoneyFormat.formatMoney, as in setMoney, so a later setMoney changes only the text.
     */
    public void setContent(int type, int headresId, double money) {
        typeImage.setBackgroundResource(type);
        headImage.setBackgroundResource(headresId);
        moneyText.setText(MoneyFormat.formatMoney(money) + "元");
    }


    public void setMoney(double money) {
        moneyText.setText(MoneyFormat.formatMoney(money) + "元");
    }
}
