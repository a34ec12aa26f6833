package com.pelrara.town.home;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one level, one per pad; the game has nine pads, so at most nine are kept.
 */
public class HomeLevelConfig {
    private List<HomeItem> items;

    public HomeLevelConfig(List<HomeItem> items) {
        this.items = new ArrayList<>(items.subList(0, Math.min(9, items.size())));
    }

    public List<HomeItem> getItems() {
        return items;
    }
}
