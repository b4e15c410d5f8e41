// Stand-in for the mini-app runtime's file check result (a host program, not available here).
package com.bytedance.bdp;

public class FileCheckResult {
  public final FileCheckResultType type;

  public FileCheckResult(FileCheckResultType type) {
    this.type = type;
  }
}
