/*
 * Tests the Ferrari screen end to end under Robolectric. Before each test a fresh activity is
 * launched through Start.launch, and every player is set so that a call in a wrong MediaPlayer
 * state fails the test. The tests act as a user would, by clicking and touching views, sending key
 * events and pausing the controller, then inspect shadows for player state, volume, alerts and
 * logs, and read the form's environments. bind swaps procedures into the form environment, and
 * those made by handler record each call into calls, so a test can check which handlers ran, with
 * what arguments and in what order.
 */
package io.zaldatec.samiu8336.Car_Horn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Player;
import com.google.appinventor.components.runtime.VisibleComponent;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.lists.LList;
import gnu.mapping.Procedure;
import gnu.mapping.ProcedureN;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.math.IntNum;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kawa.standard.Scheme;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the Ferrari screen does, from opening to closing, launched as Android launches it.
 */
@RunWith(RobolectricTestRunner.class)
public class FerrariTest {
   /**
    * Kept so that lifecycle steps such as pause can be driven after launch.
    */
   private ActivityController<Ferrari> controller;
   private Ferrari ferrari;
   /**
    * One entry per handler invocation, holding its arguments in call order. It is shared by every
    * procedure made by handler in this test.
    */
   private final List<List<Object>> calls = new ArrayList<>();

   @Before
   public void launch() {
      // A fresh launch per test keeps player states and globals from leaking between tests.
      controller = Start.launch();
      ferrari = controller.get();
      for (Player player : players()) {
         // As on a device, a call in the wrong state is an error.
         shadowOf(player.player).setInvalidStateBehavior(InvalidStateBehavior.ASSERT);
      }
   }

   @Test
   public void opensTheScreen() throws Exception {
      assertEquals("Ferrari", ferrari.getTitle());
      assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ferrari.getRequestedOrientation());
      // Masking keeps only the horizontal bits, since the layout's gravity also holds a vertical
      // part.
      assertEquals(Gravity.CENTER_HORIZONTAL, ferrari.$layout().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
      assertTrue(ferrari.$layout().getBackground() instanceof BitmapDrawable);
      // PrimaryColor sets the action bar's drawable, which is read back here from the framework
      // container's mBackground field by reflection.
      View actionBar = ferrari.getWindow().getDecorView().findViewById(Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
      assertEquals(-14076552, ((ColorDrawable)ReflectionHelpers.getField(actionBar, "mBackground")).getColor());
      assertEquals(-15723209, ferrari.getWindow().getStatusBarColor());
      // Child order is the order the components were created in, with the banner last.
      assertEquals(List.of(ferrari.Space1.view, ferrari.Button2.view, ferrari.Space2.view, ferrari.Horizontal_Arrangement1.view, ferrari.Space3.view, ferrari.AdMob_Banner1.view), children(ferrari.$layout()));
      assertEquals(List.of(ferrari.Button1.view, ferrari.Button3.view), children(ferrari.Horizontal_Arrangement1.$layout()));
      assertEquals(Gravity.CENTER_HORIZONTAL, ferrari.Horizontal_Arrangement1.$layout().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
      // Sizes are in pixels. WRAP_CONTENT is where only the height was set, and MATCH_PARENT is
      // where a dimension fills its parent.
      assertSize(ferrari.Space1, LayoutParams.WRAP_CONTENT, 150);
      assertSize(ferrari.Button2, 100, 100);
      assertSize(ferrari.Space2, LayoutParams.WRAP_CONTENT, 130);
      assertSize(ferrari.Horizontal_Arrangement1, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      assertSize(ferrari.Button1, LayoutParams.MATCH_PARENT, 70);
      assertSize(ferrari.Button3, LayoutParams.MATCH_PARENT, 70);
      assertSize(ferrari.Space3, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
      assertPlayer(ferrari.ExoPlayer1, "ferstart.mp3", true);
      assertPlayer(ferrari.Player1, "ferhorn.mp3", true);
      assertPlayer(ferrari.ExoPlayer2, "frarirace.wav", false);
      // g$start1 starts at 1. The null-value symbol must be bound as well, even though its value
      // isn't checked.
      assertEquals(IntNum.make(1), ferrari.global$Mnvar$Mnenvironment.get(Symbol.valueOf("g$start1")));
      assertTrue(ferrari.global$Mnvar$Mnenvironment.isBound(Symbol.valueOf("*the-null-value*")));
      // Only the first log line under the banner's tag is checked, which shows LoadAd ran during
      // start-up.
      assertTrue(ShadowLog.getLogsForTag("AdmobBanner").get(0).msg.startsWith("LoadAd"));
   }

   @Test
   public void engineTurnsOnAndOff() {
      // g$start1 works as the engine toggle. The first click starts ExoPlayer1 and moves it from 1
      // to 2, and the second stops the player and sets it back to 1.
      ferrari.Button1.view.performClick();
      assertTrue(ferrari.ExoPlayer1.player.isPlaying());
      assertEquals(IntNum.make(2), ferrari.global$Mnvar$Mnenvironment.get(Symbol.valueOf("g$start1")));
      ferrari.Button1.view.performClick();
      assertEquals(State.STOPPED, shadowOf(ferrari.ExoPlayer1.player).getState());
      assertEquals(IntNum.make(1), ferrari.global$Mnvar$Mnenvironment.get(Symbol.valueOf("g$start1")));
   }

   @Test
   public void hornPlaysWhileHeldAndResumes() {
      MediaPlayer horn = ferrari.Player1.player;
      // TouchDown halves ExoPlayer1's volume from 1 to 0.5 and starts the horn.
      touch(ferrari.Button2, MotionEvent.ACTION_DOWN);
      assertEquals(0.5f, shadowOf(ferrari.ExoPlayer1.player).getLeftVolume(), 0);
      assertTrue(horn.isPlaying());
      // Idling advances the clock, which moves the shadow player's position forward by about 1000
      // ms.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      int playing = horn.getCurrentPosition();
      // A second TouchDown while the horn plays must not restart it, so its position stays within
      // 100 ms of where it was.
      touch(ferrari.Button2, MotionEvent.ACTION_DOWN);
      assertTrue(horn.isPlaying());
      assertEquals(playing, horn.getCurrentPosition(), 100);
      // TouchUp pauses the horn rather than stopping it and restores ExoPlayer1's volume to 1.
      touch(ferrari.Button2, MotionEvent.ACTION_UP);
      assertEquals(State.PAUSED, shadowOf(horn).getState());
      assertEquals(1f, shadowOf(ferrari.ExoPlayer1.player).getLeftVolume(), 0);
      int paused = horn.getCurrentPosition();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      touch(ferrari.Button2, MotionEvent.ACTION_DOWN);
      assertTrue(horn.isPlaying());
      // The horn played a full second before the pause, and after another idle second it resumes
      // from the paused position, not from 0. This fits within the 10000 ms length Start gives
      // every sound.
      assertTrue(paused >= 1000);
      assertEquals(paused, horn.getCurrentPosition(), 100);
   }

   @Test
   public void raceSoundPlaysWhileHeld() {
      // The second press matters because start from STOPPED is an invalid MediaPlayer call, which
      // the ASSERT behaviour turns into a failure, so the player must be made ready again after
      // each release.
      for (int press = 0; press < 2; press++) {
         touch(ferrari.Button3, MotionEvent.ACTION_DOWN);
         assertTrue(ferrari.ExoPlayer2.player.isPlaying());
         assertEquals(0.5f, shadowOf(ferrari.ExoPlayer1.player).getLeftVolume(), 0);
         touch(ferrari.Button3, MotionEvent.ACTION_UP);
         assertEquals(State.STOPPED, shadowOf(ferrari.ExoPlayer2.player).getState());
         assertEquals(1f, shadowOf(ferrari.ExoPlayer1.player).getLeftVolume(), 0);
      }
   }

   @Test
   public void backStopsTheSoundsAndClosesTheScreen() {
      // The engine is started first, so the assert can show that back stops a sound that was
      // playing.
      ferrari.Button1.view.performClick();
      // Android calls onBackPressed on the key-up of a tracked back press, so both halves are
      // sent.
      ferrari.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      ferrari.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
      assertStopped();
      assertTrue(ferrari.isFinishing());
   }

   @Test
   public void leavingTheAppStopsTheSounds() {
      ferrari.Button1.view.performClick();
      // Pausing runs onPause, which raises OnAppPause. The screen stays open, unlike with back.
      controller.pause();
      assertStopped();
      assertFalse(ferrari.isFinishing());
   }

   @Test
   public void eventsReachOnlyTheComponentBoundToTheName() {
      // Button3 raised under the name Button1 is refused because Button1 names another component,
      // so dispatch answers false and the engine stays off.
      assertFalse(ferrari.dispatchEvent(ferrari.Button3, "Button1", "Click", new Object[0]));
      assertFalse(ferrari.ExoPlayer1.player.isPlaying());
      // A name no longer bound is unregistered: binding it afterwards brings it no events.
      EventDispatcher.registerEventForDelegation(ferrari, "Gone", "Click");
      EventDispatcher.dispatchEvent(ferrari.Button3, "Click");
      bind("Gone", ferrari.Button3);
      bind("Gone$Click", handler(null));
      assertFalse(EventDispatcher.dispatchEvent(ferrari.Button3, "Click"));
      assertEquals(List.of(), calls);
      // A generic handler gets the component, then notAlreadyHandled, then the event's arguments.
      // Button1 has its own Click handler, so it gives false. Button2 has none, so it gives true
      // followed by "argument".
      bind("any$Button$Click", handler(null));
      ferrari.Button1.view.performClick();
      EventDispatcher.dispatchEvent(ferrari.Button2, "Click", "argument");
      assertEquals(List.of(List.of(ferrari.Button1, false), List.of(ferrari.Button2, true, "argument")), calls);
      // The handler is the procedure bound to the full event name, the same object as the
      // Button1$Click field.
      assertSame(ferrari.Button1$Click, ferrari.lookupHandler("Button1", "Click"));
      // The symbols' names are joined in order: Button1 and $Click give Button1$Click.
      assertEquals("Button1$Click", Ferrari.appendSymbols(new Object[] {Symbol.valueOf("Button1"), Symbol.valueOf("$Click")}).getName());
   }

   @Test
   public void handlerErrorsReachTheUser() {
      // YailRuntimeError takes the message first and the title second, as the alert's title and
      // message show.
      bind("Button1$Click", handler(new YailRuntimeError("no value", "Bad Value")));
      ferrari.Button1.view.performClick();
      AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals("Bad Value", shadowOf(alert).getTitle());
      assertEquals("no value", shadowOf(alert).getMessage());
      // Any other exception gives a Runtime Error alert whose neutral button ends the app.
      bind("Button1$Click", handler(new IllegalStateException("broken")));
      ferrari.Button1.view.performClick();
      alert = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals("Runtime Error", shadowOf(alert).getTitle());
      assertEquals("End Application", alert.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
      alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
      // Idling lets whatever the button posted on the main looper run before isFinishing is read.
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(ferrari.isFinishing());
      // A component's failing permission goes to the form's PermissionDenied, from either handler.
      EventDispatcher.registerEventForDelegation(ferrari, "Ferrari", "PermissionDenied");
      bind("Ferrari$PermissionDenied", handler(null));
      bind("Button1$Click", handler(new PermissionException("CAMERA")));
      bind("any$Button$TouchDown", handler(new PermissionException("RECORD_AUDIO")));
      ferrari.Button1.view.performClick();
      // The failing Click handler records its own call before throwing, so only the last entry,
      // the PermissionDenied call, is compared.
      assertEquals(List.of(ferrari.Button1, "Click", "CAMERA"), calls.get(calls.size() - 1));
      // Button3's own TouchDown runs first. The generic handler then runs with notAlreadyHandled
      // false and throws, and its denial becomes the last call.
      touch(ferrari.Button3, MotionEvent.ACTION_DOWN);
      assertEquals(List.of(ferrari.Button3, "TouchDown", "RECORD_AUDIO"), calls.get(calls.size() - 1));
      // The form's own PermissionNeeded failing cannot be a denial: it goes to the alert.
      EventDispatcher.registerEventForDelegation(ferrari, "Ferrari", "PermissionNeeded");
      bind("Ferrari$PermissionNeeded", handler(new PermissionException("CAMERA")));
      EventDispatcher.dispatchEvent(ferrari, "PermissionNeeded");
      assertEquals("Permission needed: CAMERA", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
      // sendError only logs, under RetValManager, with the message after "sendError: ".
      ferrari.sendError("lost");
      assertEquals("sendError: lost", ShadowLog.getLogsForTag("RetValManager").get(0).msg);
   }

   @Test
   public void helpersAreCallableFromScheme() throws Throwable {
      // Scheme.apply spreads the list into the procedure's arguments. A one-element list looks
      // Button1 up with no default, and a two-element list adds a default, which is used only when
      // the symbol is unbound.
      assertSame(ferrari.Button1, Scheme.apply.apply2(ferrari.lookup$Mnin$Mnform$Mnenvironment, LList.list1(Symbol.valueOf("Button1"))));
      Scheme.apply.apply2(ferrari.add$Mnto$Mnform$Mnenvironment, LList.list2(Symbol.valueOf("Extra"), "value"));
      assertEquals("value", Scheme.apply.apply2(ferrari.lookup$Mnin$Mnform$Mnenvironment, LList.list2(Symbol.valueOf("Extra"), "none")));
      assertEquals("none", Scheme.apply.apply2(ferrari.lookup$Mnin$Mnform$Mnenvironment, LList.list2(Symbol.valueOf("Missing"), "none")));
      assertEquals("Button", Scheme.apply.apply2(ferrari.get$Mnsimple$Mnname, LList.list1(ferrari.Button1)));
      // Dispatching through the Scheme procedure runs the real Button1 Click handler, so it
      // answers true and the engine starts.
      assertEquals(true, Scheme.apply.apply2(ferrari.dispatchEvent, LList.list4(ferrari.Button1, "Button1", "Click", new Object[0])));
      assertTrue(ferrari.ExoPlayer1.player.isPlaying());
   }

   /**
    * Lists a layout's direct children in index order, without descending into nested layouts.
    */
   private static List<View> children(ViewGroup layout) {
      List<View> children = new ArrayList<>();
      for (int i = 0; i < layout.getChildCount(); i++) {
         children.add(layout.getChildAt(i));
      }
      return children;
   }

   private static void assertSize(VisibleComponent component, int width, int height) {
      assertEquals(width, component.view.getLayoutParams().width);
      assertEquals(height, component.view.getLayoutParams().height);
   }

   private void assertPlayer(Player player, String asset, boolean looping) throws Exception {
      // A data source built from the same asset must equal the one the player was given. The try
      // block closes the descriptor afterwards.
      try (AssetFileDescriptor file = ferrari.getAssets().openFd(asset)) {
         assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(file), shadowOf(player.player).getDataSource());
      }
      assertEquals(looping, player.player.isLooping());
      assertEquals(1f, shadowOf(player.player).getLeftVolume(), 0);
   }

   private List<Player> players() {
      return List.of(ferrari.ExoPlayer1, ferrari.ExoPlayer2, ferrari.Player1);
   }

   private void assertStopped() {
      for (Player player : players()) {
         assertEquals(State.STOPPED, shadowOf(player.player).getState());
      }
   }

   /**
    * Sends one event at 0,0 with zero times and meta state. It goes through the view's touch
    * listener, so it raises TouchDown or TouchUp but no Click.
    */
   private static void touch(VisibleComponent button, int action) {
      button.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
   }

   private void bind(String name, Object value) {
      // Rebinding a name replaces its previous value, so later dispatches and lookups see the new
      // procedure.
      ferrari.addToFormEnvironment(Symbol.valueOf(name), value);
   }

   /**
    * A handler that records its arguments in calls, then throws thrown where it is given.
    */
   private Procedure handler(RuntimeException thrown) {
      return new ProcedureN() {
         @Override
         public Object applyN(Object[] args) {
            // Arrays.asList wraps the arguments, and a List equals any List with the same items,
            // so entries compare equal to List.of values.
            calls.add(Arrays.asList(args));
            if (thrown != null) {
               throw thrown;
            }
            return Values.empty;
         }
      };
   }
}
