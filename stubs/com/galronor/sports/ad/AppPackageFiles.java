// Stand-in for the mini-app runtime's package file index (a host program, not available here): the
// files of the mini-app's package, by path, as the host adds them.
package com.galronor.sports.ad;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppPackageFiles {
  private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

  private AppPackageFiles() {
  }

  public static void addFile(String path, byte[] content) {
    FILES.put(path, content);
  }

  /** The file's content, or null when the package has no such file. */
  public static byte[] findFile(String path) {
    return FILES.get(path);
  }

  public static boolean hasFile(String path) {
    return FILES.containsKey(path);
  }
}
