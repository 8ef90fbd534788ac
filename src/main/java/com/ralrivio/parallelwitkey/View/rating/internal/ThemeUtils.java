package com.ralrivio.parallelwitkey.View.rating.internal;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeUtils {

  /**
   * Static helpers only; never instantiated.
   */
  private ThemeUtils() {
  }

  /**
   * Get a color value from a theme attribute.
   *
   * @param attr Theme attribute of a color
   * @return attribute color value
   */
  public static int getColorFromAttrRes(int attr, Context context) {
    // One attribute is requested, so it sits at index 0.
    TypedArray array = context.obtainStyledAttributes(new int[] { attr });
    try {
      // Returns 0 when the theme does not define the attribute.
      return array.getColor(0, 0);
    } finally {
      // Recycled in finally so the array is released even if reading throws.
      array.recycle();
    }
  }

  public static float getFloatFromAttrRes(int attr, Context context) {
    TypedArray array = context.obtainStyledAttributes(new int[] { attr });
    try {
      // Same single-attribute lookup as above; 0 when the attribute is missing.
      return array.getFloat(0, 0);
    } finally {
      array.recycle();
    }
  }
}
