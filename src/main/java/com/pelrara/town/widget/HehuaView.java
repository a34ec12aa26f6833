/*
 * A compound tile that inflates view_hehua into itself and shows one home item as a bottom image,
 * a top image and a caption. bind chooses these from the item's numeric type and records the
 * matching ItemType. For collisions, call measure first, then getHitRect, which caches a
 * window-space rectangle; hitTest then compares other rectangles against that cache.
 */
package com.pelrara.town.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrara.town.R;
import com.pelrara.town.home.HomeItem;
import com.pelrara.town.home.ItemType;
import com.pelrara.town.util.MoneyFormat;

public class HehuaView extends LinearLayout {

    private RelativeLayout container;

    private ImageView bottomImage;
    private ImageView topImage;
    private TextView text;

    private ItemType type;

    private int width;
    private int height;

    public HehuaView(Context context) {
        this(context, null);
    }

    public HehuaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HehuaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_hehua, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up once inflation has finished. bind, measure and the hit methods
        // rely on these fields being set.
        container = findViewById(R.id.hehua_container);
        bottomImage = findViewById(R.id.hehua_bottom);
        topImage = findViewById(R.id.hehua_top);
        text = findViewById(R.id.hehua_text);
    }

    /**
     * Measures only the bottom image with UNSPECIFIED specs, so it reports its natural size, which
     * becomes the hit box size. Without this call, width and height stay 0 and getHitRect yields
     * an empty rectangle.
     */
    public void measure() {
        final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        this.bottomImage.measure(widthMeasureSpec, heightMeasureSpec);
        this.width = getContentWidth();
        this.height = getContentHeight();
    }

    public void bind(HomeItem item) {
        // Types 0 to 3 map to bomb, luck, money and power tiles. Any other value leaves the
        // previous images, caption and type in place. Type 2 shows an amount with a yuan suffix,
        // and type 3 shows a weight in grams.
        switch (item.getType()) {
            case 0: {
                type = ItemType.BOMB_ITEM;
                bottomImage.setBackgroundResource(R.drawable.red);
                topImage.setBackgroundResource(R.drawable.pong);
                text.setText("爆炸");
                break;
            }
            case 1: {
                type = ItemType.LUCK_NEXT;
                bottomImage.setBackgroundResource(R.drawable.yellow);
                topImage.setBackgroundResource(R.drawable.pig);
                text.setText("好运");
                break;
            }
            case 2: {
                type = ItemType.EARN_MONEY;
                bottomImage.setBackgroundResource(R.drawable.green_hehua);
                topImage.setBackgroundResource(R.drawable.money);
                text.setText(item.getMoney() + "元");
                break;
            }
            case 3: {
                type = ItemType.POWER;
                bottomImage.setBackgroundResource(R.drawable.green_deep);
                topImage.setBackgroundResource(R.drawable.power_water);
                text.setText(MoneyFormat.formatWeight(item.getMoney()) + "克");
                break;
            }
        }

    }

    public int getContentWidth() {
        return this.bottomImage.getMeasuredWidth();
    }

    public int getContentHeight() {
        return this.bottomImage.getMeasuredHeight();
    }

    public void getLocation(int[] location) {
        this.bottomImage.getLocationInWindow(location);
    }

    // 碰撞检测
    public enum HitPosition {
        LEFT,
        RIGHT,
        NULL
    };

    private Rect hitRect = null;

    /**
     * Built on the first call from the bottom image's window position plus the stored width and
     * height, then reused. Later moves of the view do not change it.
     */
    public Rect getHitRect(int x, int y) {
        if (hitRect == null) {
            int[] location = new int[2];
            getLocation(location);

            hitRect = new Rect(location[0], location[1], location[0] + this.width, location[1] + this.height);
        }

        return hitRect;
    }

    public Rect getCachedRect() {
        return hitRect;
    }

    /**
     * getHitRect must have run first, since the cached rect is read here. Only horizontal overhang
     * beyond 10 px is classified. Take a cached rect spanning 100 to 300: a test rect starting at
     * 80 gives LEFT, one starting at 95 gives NULL, and one spanning 120 to 320 gives RIGHT.
     */
    public HitPosition hitTest(Rect testRect) {
        Rect rect = getCachedRect();
        HitPosition result = HitPosition.NULL;
        if (testRect.left < rect.left) {
            if (rect.left - testRect.left > 10) {
                result = HitPosition.LEFT;
            }
        } else {
            if (testRect.right > rect.right) {
                if (testRect.right - rect.right > 10) {
                    result = HitPosition.RIGHT;
                }
            }
        }

        // When the rectangles meet, Rect.intersect also shrinks testRect to the overlap, which
        // changes the caller's rectangle. When they don't meet, the result is NULL.
        if (!testRect.intersect(rect)) {
            return HitPosition.NULL;
        } else {
            return result;
        }
    }
}
