package com.google.appinventor.components.runtime;

import android.util.Log;
import android.view.View;

/**
 * Stand-in for the ad service's banner: a blank view; LoadAd only logs, requesting nothing and
 * reaching no network.
 */
public class AdmobBanner extends VisibleComponent {
   private String adUnitId;

   public AdmobBanner(ComponentContainer container) {
      super(container, new View(container.$form()));
   }

   public void AdUnitId(String id) {
      adUnitId = id;
   }

   public void LoadAd() {
      Log.i("AdmobBanner", "LoadAd " + adUnitId + ": no ad service here");
   }
}
