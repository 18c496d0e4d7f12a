package com.yq.adt;

import app.resp2.AdvPos;

import java.util.Comparator;

/**
 * Sorts AdvPos by getWeight in descending order, so heavier weights come first. Equal weights
 * compare as 0.
 */
public class SortAdvPosByWeightDesc implements Comparator<AdvPos> {

  @Override
  public int compare(AdvPos o1, AdvPos o2) {
    if (o1.getWeight() < o2.getWeight()) {
      return 1;
    } else if (o1.getWeight() > o2.getWeight()) {
      return -1;
    } else {
      return 0;
    }
  }

}
