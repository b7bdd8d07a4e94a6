package com.google.appinventor.components.runtime.util;

import android.util.Log;

/**
 * Stand-in for the live-development channel: with no development host here, it logs what it is
 * given.
 */
public final class RetValManager {
   public static void sendError(String error) {
      Log.e("RetValManager", "sendError: " + error);
   }
}
