package com.talrarel.circlerun;

/**
 * Platform hook for showing ads and asking for a store rating.
 */
public abstract interface AdController
{
  public abstract void showAds();
  
  public abstract void rateApp();
}
