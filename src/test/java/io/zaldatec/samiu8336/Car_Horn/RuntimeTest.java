/*
 * Tests live mode and the YAIL runtime rules on a launched Ferrari, all under Robolectric. The
 * REPL flag in runtime is static, so the live-mode test sets it only around one run and clears it
 * in finally, which keeps later tests in normal mode. The other tests call runtime entry points by
 * component and property symbols, checking how values are coerced for properties and how numbers
 * are compared.
 */
package io.zaldatec.samiu8336.Car_Horn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup.LayoutParams;
import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;
import gnu.lists.LList;
import gnu.mapping.Symbol;
import gnu.math.DFloNum;
import gnu.math.IntNum;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Live (REPL) mode, and the YAIL runtime's rules that the handlers rest on, on a launched Ferrari.
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimeTest {
   private Ferrari ferrari;

   @Before
   public void launch() {
      ferrari = Start.launch().get();
   }

   @Test
   public void replAppliesAFreshBodyToTheRunningForm() {
      // The old button is kept to show that the live run replaced it rather than reusing it.
      Button before = ferrari.Button1;
      runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
      try {
         // With the flag on, a fresh Ferrari's body is applied to the already running screen: it
         // rebuilds the components into that screen and resets its globals, g$start1 back to 1.
         new Ferrari().run();
      } finally {
         // The flag is static, so it must be restored even if run throws, or every later test
         // would run in live mode.
         runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
      }
      assertNotSame(before, ferrari.Button1);
      // The form environment has to point at the new button, or handlers looked up by name would
      // reach the old one.
      assertSame(ferrari.Button1, ferrari.lookupInFormEnvironment(Symbol.valueOf("Button1")));
      assertSame(ferrari.Horizontal_Arrangement1.$layout(), ferrari.Button1.view.getParent());
      assertEquals(70, ferrari.Button1.view.getLayoutParams().height);
      assertEquals(LayoutParams.MATCH_PARENT, ferrari.Button1.view.getLayoutParams().width);
      assertSame(ferrari.$layout(), ferrari.Space1.view.getParent());
      assertEquals(150, ferrari.Space1.view.getLayoutParams().height);
      assertTrue(ferrari.ExoPlayer1.player.isLooping());
      assertEquals("Ferrari", ferrari.getTitle());
      assertEquals(IntNum.make(1), ferrari.global$Mnvar$Mnenvironment.get(Symbol.valueOf("g$start1")));
      // Handlers still work on the rebuilt button, so the click starts the engine.
      ferrari.Button1.view.performClick();
      assertTrue(ferrari.ExoPlayer1.player.isPlaying());
   }

   @Test
   public void propertiesAreCoercedToTheirTypes() {
      // The arguments are component, property, value and target type. The string "80" becomes the
      // number 80, IntNum 5 becomes "5", and Boolean.FALSE stays a boolean.
      runtime.setAndCoerceProperty$Ex(Symbol.valueOf("Button1"), Symbol.valueOf("Height"), "80", Symbol.valueOf("number"));
      assertEquals(80, ferrari.Button1.view.getLayoutParams().height);
      runtime.setAndCoerceProperty$Ex(Symbol.valueOf("Ferrari"), Symbol.valueOf("Title"), IntNum.make(5), Symbol.valueOf("text"));
      assertEquals("5", ferrari.getTitle());
      runtime.setAndCoerceProperty$Ex(Symbol.valueOf("Player1"), Symbol.valueOf("Loop"), Boolean.FALSE, Symbol.valueOf("boolean"));
      assertEquals(false, ferrari.Player1.player.isLooping());
      // Values that can't be coerced to the target type raise YailRuntimeError: "tall" as a
      // number, true as text and "yes" as a boolean.
      assertThrows(YailRuntimeError.class, () -> runtime.setAndCoerceProperty$Ex(Symbol.valueOf("Button1"), Symbol.valueOf("Height"), "tall", Symbol.valueOf("number")));
      assertThrows(YailRuntimeError.class, () -> runtime.setAndCoerceProperty$Ex(Symbol.valueOf("Ferrari"), Symbol.valueOf("Title"), Boolean.TRUE, Symbol.valueOf("text")));
      assertThrows(YailRuntimeError.class, () -> runtime.setAndCoerceProperty$Ex(Symbol.valueOf("Player1"), Symbol.valueOf("Loop"), "yes", Symbol.valueOf("boolean")));
   }

   @Test
   public void yailEqualComparesNumbersByValue() throws Throwable {
      LList anyAny = LList.list2(Symbol.valueOf("any"), Symbol.valueOf("any"));
      // Numbers compare by value, so integer 1 equals float 1.0. 2 against 1 is false, and null
      // against 1 is false as well.
      assertEquals(true, runtime.callYailPrimitive(runtime.yail$Mnequal$Qu, LList.list2(IntNum.make(1), DFloNum.make(1.0)), anyAny, "="));
      assertEquals(false, runtime.callYailPrimitive(runtime.yail$Mnequal$Qu, LList.list2(IntNum.make(2), IntNum.make(1)), anyAny, "="));
      assertEquals(false, runtime.callYailPrimitive(runtime.yail$Mnequal$Qu, LList.list2(null, IntNum.make(1)), anyAny, "="));
   }
}
