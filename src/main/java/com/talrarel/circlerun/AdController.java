package com.talrarel.circlerun;

/**
 * Platform hook for showing ads and asking for a store rating.
 */
public interface AdController
{
  public void showAds();
  
  public void rateApp();
}
