package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the component runtime's screen: an Activity whose vertical layout holds its
 * components; it builds itself with $define and raises its own events.
 */
public abstract class Form extends Activity implements ComponentContainer, HandlesEventDispatching {
   private static Form activeForm;
   private LinearLayout layout;

   public static Form getActiveForm() {
      return activeForm;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      activeForm = this;
      layout = new LinearLayout(this);
      layout.setOrientation(LinearLayout.VERTICAL);
      setContentView(layout);
      $define();
      EventDispatcher.dispatchEvent(this, "Initialize");
   }

   public abstract void $define();

   @Override
   public void onBackPressed() {
      if (!EventDispatcher.dispatchEvent(this, "BackPressed")) {
         super.onBackPressed();
      }
   }

   @Override
   protected void onPause() {
      super.onPause();
      EventDispatcher.dispatchEvent(this, "OnAppPause");
   }

   public void PermissionDenied(Component component, String eventName, String permission) {
      EventDispatcher.dispatchEvent(this, "PermissionDenied", component, eventName, permission);
   }

   /**
    * Runs the component's Initialize, where it has one.
    */
   public void callInitialize(Object component) throws Throwable {
      try {
         component.getClass().getMethod("Initialize").invoke(component);
      } catch (NoSuchMethodException none) {
      }
   }

   @Override
   public Form $form() {
      return this;
   }

   @Override
   public LinearLayout $layout() {
      return layout;
   }

   /**
    * AppId and AppName belong to the build (the manifest names the app): nothing to do here.
    */
   public void AppId(String id) {
   }

   public void AppName(String name) {
   }

   public void BackgroundImage(String asset) throws IOException {
      // A missing asset throws IOException here, whereas App Inventor's Form logs it and shows no
      // image.
      try (InputStream image = getAssets().open(asset)) {
         layout.setBackground(Drawable.createFromStream(image, asset));
      }
   }

   public void PrimaryColor(int argb) {
      getActionBar().setBackgroundDrawable(new ColorDrawable(argb));
   }

   public void PrimaryColorDark(int argb) {
      getWindow().setStatusBarColor(argb);
   }

   public void ScreenOrientation(String orientation) {
      // Every value but portrait gives unspecified here, landscape included, whereas App
      // Inventor's Form maps each orientation name to its own setting.
      setRequestedOrientation(orientation.equals("portrait") ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
   }

   /**
    * The screen has no menu items, so there is no options menu to show or hide.
    */
   public void ShowOptionsMenu(boolean show) {
   }

   public void Title(String title) {
      setTitle(title);
   }
}
