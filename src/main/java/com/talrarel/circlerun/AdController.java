package com.talrarel.circlerun;

/**
 * Platform hook for showing ads.
 */
public abstract interface AdController
{
  public abstract void showAds();
}
