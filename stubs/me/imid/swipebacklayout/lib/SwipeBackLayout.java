// Stand-in for the swipe-back library's layout: a swipe from the chosen edge finishes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;
    public static final int EDGE_BOTTOM = 8;

    private final Activity activity;
    private final int edgeSize;
    private final int touchSlop;
    private int edge = EDGE_LEFT;
    private float downX, downY;
    private boolean tracking;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /** Sets the edge a swipe starts from: EDGE_LEFT, EDGE_RIGHT or EDGE_BOTTOM. */
    public void a(int edge) {
        this.edge = edge;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            start(ev);
            return false;
        }
        return tracking && ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    drag(Math.max(0, pull(ev)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && pull(ev) > (edge == EDGE_BOTTOM ? getHeight() : getWidth()) / 3f) {
                    // In this stub the activity finishes as soon as the finger lifts past a third
                    // of the size. The library's layout first slides the content fully off screen,
                    // then finishes once it settles.
                    activity.finish();
                } else {
                    drag(0);
                }
                tracking = false;
                return true;
        }
        return tracking;
    }

    private void start(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        if (edge == EDGE_RIGHT) {
            tracking = downX >= getWidth() - edgeSize;
        } else if (edge == EDGE_BOTTOM) {
            tracking = downY >= getHeight() - edgeSize;
        } else {
            tracking = downX <= edgeSize;
        }
    }

    /** How far the touch has moved away from the edge. */
    private float pull(MotionEvent ev) {
        if (edge == EDGE_RIGHT) {
            return downX - ev.getX();
        } else if (edge == EDGE_BOTTOM) {
            return downY - ev.getY();
        }
        return ev.getX() - downX;
    }

    /** Moves the content along with the finger. */
    private void drag(float distance) {
        // No shadow or scrim is drawn behind the moving content here, unlike the library's layout,
        // which draws both while dragging.
        View content = getChildAt(0);
        if (content == null) {
            return;
        }
        if (edge == EDGE_RIGHT) {
            content.setTranslationX(-distance);
        } else if (edge == EDGE_BOTTOM) {
            content.setTranslationY(-distance);
        } else {
            content.setTranslationX(distance);
        }
    }
}
