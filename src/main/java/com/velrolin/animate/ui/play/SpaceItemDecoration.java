/*
 * Adds a fixed pixel gap to the left of and below every RecyclerView item, and leaves the top and
 * right offsets untouched.
 */
package com.velrolin.animate.ui.play;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

  private int spacing;

  public SpaceItemDecoration(int spacing) {
    this.spacing = spacing;
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    // The same value is used on both sides, so neighbouring cells end up one spacing apart
    // horizontally and vertically.
    outRect.left = spacing;
    outRect.bottom = spacing;
  }
}
