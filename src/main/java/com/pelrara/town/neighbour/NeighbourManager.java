package com.pelrara.town.neighbour;

import android.text.TextUtils;

import com.pelrara.town.R;
import com.pelrara.town.util.AppPreferences;
import com.pelrara.town.util.MoneyFormat;
import com.sdk.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's neighbours, visited in turn. A neighbour is used up after three jumps; each used-up
 * neighbour is recorded with AppPreferences.recordVisit, and once getVisitLevel reports the day's
 * three visits none is left until tomorrow.
 */
public class NeighbourManager {

    public static final int JUMPS_PER_NEIGHBOUR = 3;

    private static NeighbourManager instance;

    private String day;
    private List<Neighbour> neighbours = new ArrayList<>();

    public static synchronized NeighbourManager getInstance() {
        if (instance == null) {
            instance = new NeighbourManager();
        }
        return instance;
    }

    /**
     * A new day brings the neighbours back with no jumps.
     */
    private void refreshDay() {
        String today = MoneyFormat.getTodayDate();
        if (TextUtils.equals(today, day)) {
            return;
        }
        day = today;
        neighbours.clear();
        neighbours.add(new Neighbour("小青蛙的邻居阿花", R.drawable.head1, 12.36));
        neighbours.add(new Neighbour("池塘对岸的老王", R.drawable.head3, 8.52));
        neighbours.add(new Neighbour("荷叶上的小美", R.drawable.head4, 15.08));
    }

    /**
     * The neighbour to visit now, or null once today's visits are used up.
     */
    public Neighbour getNeighbour() {
        refreshDay();
        if (AppPreferences.getInstance(Analytics.getContext()).getVisitLevel() == 1) {
            return null;
        }
        for (Neighbour neighbour : neighbours) {
            if (neighbour.getJumpCount() < JUMPS_PER_NEIGHBOUR) {
                return neighbour;
            }
        }
        return null;
    }

    /**
     * One jump on the neighbour's pond; the third one uses the neighbour up.
     */
    public void visit(Neighbour neighbour) {
        if (neighbour == null) {
            return;
        }
        neighbour.addJump();
        if (neighbour.getJumpCount() == JUMPS_PER_NEIGHBOUR) {
            AppPreferences.getInstance(Analytics.getContext()).recordVisit();
        }
    }

    /**
     * The neighbour gets the same share as the player.
     */
    public void addMoney(Neighbour neighbour, double money) {
        if (neighbour != null) {
            neighbour.addMoney(money);
        }
    }
}
