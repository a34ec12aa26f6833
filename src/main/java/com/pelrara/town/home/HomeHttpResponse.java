package com.pelrara.town.home;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The level configs, built locally: one per money band of HomeLevelUtils (below 5, 10, 15, 19
 * yuan, then the rest). Richer players get smaller amounts and more bombs.
 */
public class HomeHttpResponse {

    /**
     * Per band, nine {type, amount} pairs (see HomeItem).
     */
    private static final double[][][] LEVELS = {
            {{0, 0}, {1, 0}, {1, 0}, {2, 0.5}, {2, 0.3}, {2, 0.8}, {2, 0.2}, {3, 10}, {3, 5}},
            {{0, 0}, {1, 0}, {1, 0}, {2, 0.3}, {2, 0.2}, {2, 0.5}, {2, 0.1}, {3, 8}, {3, 5}},
            {{0, 0}, {0, 0}, {1, 0}, {2, 0.2}, {2, 0.1}, {2, 0.3}, {2, 0.05}, {3, 6}, {3, 4}},
            {{0, 0}, {0, 0}, {1, 0}, {2, 0.1}, {2, 0.05}, {2, 0.2}, {2, 0.02}, {3, 5}, {3, 3}},
            {{0, 0}, {0, 0}, {0, 0}, {1, 0}, {2, 0.05}, {2, 0.02}, {2, 0.1}, {3, 3}, {3, 2}}
    };

    private ArrayList<HomeLevelConfig> configs = new ArrayList<>();

    /**
     * Builds the five configs; each call deals its items to the pads in a new order.
     */
    public static HomeHttpResponse fadeData() {
        HomeHttpResponse response = new HomeHttpResponse();
        for (double[][] level : LEVELS) {
            List<HomeItem> items = new ArrayList<>();
            for (double[] item : level) {
                items.add(new HomeItem((int) item[0], item[1]));
            }
            Collections.shuffle(items);
            response.configs.add(new HomeLevelConfig(items));
        }
        return response;
    }

    public ArrayList<HomeLevelConfig> getConfigs() {
        return configs;
    }
}
