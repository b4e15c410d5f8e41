/*
 * Holds an HTTP status code with an optional throwable, using both for equality, hash and text.
 */
package com.galronor.sports.ad;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Value type: equal when the codes match and the throwables compare equal through
 * Intrinsics.areEqual.
 */
public final class HttpError {

  /**
   * Any int is kept as given; nothing checks its range.
   */
  public final int code;

  @Nullable
  public final Throwable t;

  public HttpError(int code, @Nullable Throwable t) {
    super();
    this.code = code;
    this.t = t;
  }

  @Nullable
  public final Throwable getThrowable() {
    return this.t;
  }

  @Override
  @NotNull
  public String toString() {
    return "NewUserTaskHttpError(code=" + this.code + ", t=" + this.t + ")";
  }

  // Default-argument constructor: bit 2 of the mask leaves the throwable out.
  public HttpError(int code, Throwable throwable, int i, DefaultConstructorMarker marker) {
    // For example, a mask of 2 builds the error with a null throwable whatever was passed.
    this(code, (i & 2) != 0 ? null : throwable);
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    // Codes are compared first; throwables match when both are null or equal.
    if (!(obj instanceof HttpError) || this.code != ((HttpError) obj).code || !Intrinsics.areEqual(this.t, ((HttpError) obj).t)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Matches equals; for code 404 with no throwable this gives 404 * 31 = 12524.
    return (this.code * 31) + (this.t == null ? 0 : this.t.hashCode());
  }
}
