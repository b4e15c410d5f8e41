// Stand-in for the mini-app runtime's auto-test recorder (a host program, not available here): it
// keeps the events it is given and computes each registered calculator over them.
package com.tt.miniapp.autotest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoTestManager {
  private final List<Object[]> events = new ArrayList<>();
  private final Map<String, Calculator> calculators = new HashMap<>();

  public synchronized void addEventWithValue(String key, Object value) {
    events.add(new Object[] {key, value});
  }

  public synchronized void addCalculator(String key, Calculator calculator) {
    calculators.put(key, calculator);
  }

  /** The calculator registered under key, over the events so far; null without one. */
  public synchronized Object calculate(String key) {
    Calculator calculator = calculators.get(key);
    return calculator == null ? null : calculator.calculate(new ArrayList<>(events));
  }

  /** A calculator giving the value of the last event named key. */
  public static Calculator ooo(String key) {
    return events -> {
      Object value = null;
      for (Object[] event : events) {
        if (key.equals(event[0])) {
          value = event[1];
        }
      }
      return value;
    };
  }

  public interface Calculator {
    Object calculate(List<Object[]> events);
  }
}
