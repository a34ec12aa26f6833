/*
 * Picks one of five level configs from the current money balance, using cut-offs at 5, 10, 15 and
 * 19.
 */
package com.pelrara.town.home;

import com.pelrara.town.GameDataManager;
import com.sdk.Analytics;

import java.util.ArrayList;

public class HomeLevelUtils {
  public static HomeLevelConfig getLevelConfig() {
    double money = GameDataManager.getInstance(Analytics.getContext()).getMoney();
    ArrayList<HomeLevelConfig> configs = HomeHttpResponse.fadeData().getConfigs();
    // Each lower bound belongs to the next band: 10.0 gives index 2, 18.9 gives index 3, and 19 or
    // more gives index 4.
    if (money < 5.0) {
      return configs.get(0);
    } else if (money < 10) {
      return configs.get(1);
    } else if (money < 15) {
      return configs.get(2);
    } else if (money < 19) {
      return configs.get(3);
    } else {
      return configs.get(4);
    }
  }
}
