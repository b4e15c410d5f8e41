// Stand-in for the mini-app runtime's file check request (a host program, not available here):
// the mini-app path to check.
package com.bytedance.bdp;

public class FileCheckRequest {
  public final String path;

  public FileCheckRequest(String path) {
    this.path = path;
  }
}
