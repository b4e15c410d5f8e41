// Stand-in for the mini-app runtime's task scheduler (a host program, not available here): runs
// tasks one after another on a background thread.
package com.bytedance.bdp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskScheduler {
  private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
    Thread thread = new Thread(r, "TaskScheduler");
    thread.setDaemon(true);
    return thread;
  });

  private TaskScheduler() {
  }

  public static void execute(Runnable task) {
    EXECUTOR.execute(task);
  }
}
