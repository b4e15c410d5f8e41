/*
 * Holds one view reference that can be set to a non-null view, cleared to null and read back.
 */
package com.galronor.sports.ad;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ViewRef<V extends ViewBase> {
  @Nullable
  public V view;

  public final void setView(@NotNull V v) {
    NullChecks.checkParameterIsNotNull(v, "view");
    this.view = v;
  }

  public final void clearView() {
    this.view = null;
  }

  @Nullable
  public final V getView() {
    return this.view;
  }
}
