// Stand-in for the mini-app runtime's file check outcomes (a host program, not available here).
// Callers read the ordinal: SUCCESS 0, PARAM_ERROR 1, NO_SUCH_FILE 4, the others permission denied.
package com.bytedance.bdp;

public enum FileCheckResultType {
  SUCCESS,
  PARAM_ERROR,
  READ_PERMISSION_DENIED,
  WRITE_PERMISSION_DENIED,
  NO_SUCH_FILE
}
