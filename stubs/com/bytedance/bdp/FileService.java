// Stand-in for the mini-app runtime's file service (a host program, not available here): the
// file path handler only looks it up.
package com.bytedance.bdp;

public class FileService {
}
