package analytics.core;

import android.text.TextUtils;

import java.util.HashMap;

import ud.Hit;

public final class ScreenInfo extends Hit
{
  /**
   * Color depth of the screen.
   */
  public int screenColors;

  /**
   * Pixel-width of the screen.
   */
  public int screenWidth;

  /**
   * Pixel-height of the screen.
   */
  public int screenHeight;

  /**
   * Pixel-width of the viewable area of the browser/device.
   */
  public int viewportWidth;

  /**
   * Pixel-height of the viewable area of the browser/device.
   */
  public int viewportHeight;

  /**
   * Language for the website version being viewed
   */
  public String language;

  /**
   * Copies every non-default field into the given hit.
   */
  @Override public final void copyTo(Hit input)
  {
    // Throws ClassCastException unless the hit is a ScreenInfo. A zero or empty field counts as
    // unset and never overwrites the target, so copyTo cannot reset a value back to 0 or "".
    ScreenInfo target = (ScreenInfo) input;
    if(screenColors != 0)
    {
      target.screenColors = screenColors;
    }

    if(screenWidth != 0)
    {
      target.screenWidth = screenWidth;
    }

    if(screenHeight != 0)
    {
      target.screenHeight = screenHeight;
    }

    if(viewportWidth != 0)
    {
      target.viewportWidth = viewportWidth;
    }

    if(viewportHeight != 0)
    {
      target.viewportHeight = viewportHeight;
    }

    if(!TextUtils.isEmpty(language))
    {
      target.language = language;
    }
  }

  @Override public final String toString()
  {
    // Unset fields are still listed, as 0 or null.
    HashMap map = new HashMap();
    map.put("language", language);
    map.put("screenColors", screenColors);
    map.put("screenWidth", screenWidth);
    map.put("screenHeight", screenHeight);
    map.put("viewportWidth", viewportWidth);
    map.put("viewportHeight", viewportHeight);
    return Hit.format(0, map);
  }
}
