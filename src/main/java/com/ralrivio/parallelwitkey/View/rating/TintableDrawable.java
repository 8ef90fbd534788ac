package com.ralrivio.parallelwitkey.View.rating;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Interface for drawables that can be tinted.
 *
 */
@SuppressWarnings("unused")
public interface TintableDrawable {

  /**
   * Same signatures as the tint methods on Drawable, so implementers can forward them.
   */
  void setTintList(ColorStateList tint);

  void setTintMode(PorterDuff.Mode tintMode);

  void setTint(int tintColor);
}
