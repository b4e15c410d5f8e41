// Stand-in for the mini-app runtime's path service (a host program, not available here): maps
// mini-app paths ("ttfile://user/a.txt" or "a.txt") into one folder; a path is readable when it
// stays inside that folder.
package com.bytedance.bdp;

import java.io.File;
import java.io.IOException;

public class PathService {
  private static final String SCHEME = "ttfile://user/";
  private final File folder;

  public PathService(File folder) {
    this.folder = folder;
  }

  public String toRealPath(String path) {
    return new File(folder, path.startsWith(SCHEME) ? path.substring(SCHEME.length()) : path).getPath();
  }

  public boolean isReadable(String path) {
    try {
      String root = folder.getCanonicalPath() + File.separator;
      return (new File(toRealPath(path)).getCanonicalPath() + File.separator).startsWith(root);
    } catch (IOException e) {
      return false;
    }
  }
}
