package com.talrarel.circlerun.desktop;

import com.badlogic.gdx.Gdx;
import com.talrarel.circlerun.AdController;

/**
 * Stand-in for the platform's ad and store-rating services, which can't be had on desktop: it only
 * logs what it was asked.
 */
public final class DesktopAdController
  implements AdController
{
  public void showAds()
  {
    Gdx.app.log("AdController", "showAds");
  }
  
  public void rateApp()
  {
    Gdx.app.log("AdController", "rateApp");
  }
}
