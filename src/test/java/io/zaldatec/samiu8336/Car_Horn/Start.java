/*
 * Provides the launch that every test uses and a test that prints the screen's layout. launch
 * makes every media source report a fixed length and then takes a Ferrari activity through the
 * lifecycle Android uses for a launcher activity. start maps each public component field's view to
 * its name, prints players separately since they have no view, and then walks the layout tree from
 * the form down.
 */
package io.zaldatec.samiu8336.Car_Horn;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import com.google.appinventor.components.runtime.Player;
import com.google.appinventor.components.runtime.VisibleComponent;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part, with Robolectric as Android: tells the MediaPlayer how long each sound is,
 * launches Ferrari as Android launches a launcher activity, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
   /**
    * Each sound is taken to be ten seconds long.
    */
   public static ActivityController<Ferrari> launch() {
      // This is static and set before the build because players receive their sources during
      // onCreate. MediaInfo takes a 10000 ms duration and a 0 ms preparation delay.
      ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
      // setup runs create, start, postCreate, resume and visible, so the screen is fully shown
      // when the controller returns.
      return Robolectric.buildActivity(Ferrari.class).setup();
   }

   @Test
   public void start() throws Exception {
      Ferrari ferrari = launch().get();
      Map<View, String> names = new HashMap<>();
      names.put(ferrari.$layout(), "Ferrari");
      System.out.println("Screen " + ferrari.getTitle());
      // getFields returns public fields only, inherited ones included, so only components held in
      // public fields get names.
      for (Field field : Ferrari.class.getFields()) {
         Object component = field.get(ferrari);
         if (component instanceof VisibleComponent) {
            // Views are the keys, so print can name both a child and the container that holds it.
            names.put(((VisibleComponent)component).view, field.getName());
         } else if (component instanceof Player) {
            System.out.println("  " + field.getName() + " (non-visible)");
         }
      }
      print(ferrari.$layout(), names);
   }

   private static void print(ViewGroup container, Map<View, String> names) {
      for (int i = 0; i < container.getChildCount(); i++) {
         View view = container.getChildAt(i);
         LayoutParams size = view.getLayoutParams();
         // A view that no public field holds prints as null.
         System.out.println("  " + names.get(view) + " in " + names.get(container) + ", width " + size(size.width) + ", height " + size(size.height));
         if (view instanceof ViewGroup) {
            print((ViewGroup)view, names);
         }
      }
   }

   private static String size(int pixels) {
      // MATCH_PARENT prints as "fill parent" and WRAP_CONTENT as "automatic". Any other value is
      // in pixels, so 150 prints "150 px".
      return pixels == LayoutParams.MATCH_PARENT ? "fill parent" : pixels == LayoutParams.WRAP_CONTENT ? "automatic" : pixels + " px";
   }
}
