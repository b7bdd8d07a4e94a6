/*
 * Routes calls from Kawa ModuleMethod objects to the Ferrari screen. Each ModuleMethod carries an
 * integer selector, and applyN switches on it to run either the matching instance method on $main
 * or a static method on Ferrari, passing entries of the raw argument array through casts. Calls
 * with no Scheme result answer Values.empty, and the rest return whatever the Ferrari method
 * gives. Each case number must equal the selector given when the ModuleMethod was built, because a
 * renumbered case sends calls to a different method instead of failing.
 */
package io.zaldatec.samiu8336.Car_Horn;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

/**
 * The frame of a Ferrari screen: runs, on $main, body number N of each ModuleMethod that the
 * constructor made with selector N.
 */
public class Ferrari$frame extends ModuleBody implements ModuleMethod.Bodies {
   /**
    * The screen whose methods the instance cases call. Static cases such as 17 or 20 never read
    * it, but any instance case throws NullPointerException while it is unset.
    */
   public Ferrari $main;

   @Override
   public Object applyN(ModuleMethod method, Object[] args) throws Throwable {
      // Arguments are indexed and cast without checks. Too few arguments give
      // ArrayIndexOutOfBoundsException, and a wrong type gives ClassCastException, both thrown
      // back to the caller.
      switch (method.selector) {
      case 1:
         return $main.getSimpleName(args[0]);
      case 2:
         $main.androidLogForm(args[0]);
         // A void Java call answers Values.empty, so the Scheme side sees no value rather than
         // null.
         return Values.empty;
      case 3:
         $main.addToFormEnvironment((Symbol)args[0], args[1]);
         return Values.empty;
      case 4:
         // With one argument the symbol is looked up with no default. With two or more, args[1] is
         // the default, so an unbound symbol looked up with "none" gives "none", and any third
         // argument is ignored.
         return args.length == 1 ? $main.lookupInFormEnvironment((Symbol)args[0]) : $main.lookupInFormEnvironment((Symbol)args[0], args[1]);
      case 6:
         return $main.isBoundInFormEnvironment((Symbol)args[0]);
      case 7:
         $main.addToGlobalVarEnvironment((Symbol)args[0], args[1]);
         return Values.empty;
      case 8:
         $main.addToEvents(args[0], args[1]);
         return Values.empty;
      case 9:
         $main.addToComponents(args[0], args[1], args[2], args[3]);
         return Values.empty;
      case 10:
         $main.addToGlobalVars(args[0], args[1]);
         return Values.empty;
      case 11:
         $main.addToFormDoAfterCreation(args[0]);
         return Values.empty;
      case 12:
         $main.sendError(args[0]);
         return Values.empty;
      case 13:
         $main.processException(args[0]);
         return Values.empty;
      case 14:
         return $main.dispatchEvent((Component)args[0], (String)args[1], (String)args[2], (Object[])args[3]);
      case 15:
         // Only the Boolean.FALSE instance, compared by reference, counts as false, so 0, null or
         // an empty string all pass notAlreadyHandled as true.
         $main.dispatchGenericEvent((Component)args[0], (String)args[1], args[2] != Boolean.FALSE, (Object[])args[3]);
         return Values.empty;
      case 16:
         return $main.lookupHandler(args[0], args[1]);
      case 17:
         // From here most cases call static Ferrari methods and ignore $main. Component properties
         // come in pairs, with the Repl variant at one number and the plain one at the next, as
         // with 24 and 25.
         return Ferrari.theNullValue();
      case 18:
         $main.$define();
         return Values.empty;
      case 19:
         return Ferrari.gStart1Value();
      case 20:
         return Ferrari.setFormProperties();
      case 21:
         // The form's and buttons' event handlers are instance methods, so these cases need $main
         // to be set.
         return $main.Ferrari$BackPressed();
      case 22:
         return $main.Ferrari$Initialize();
      case 23:
         return $main.Ferrari$OnAppPause();
      case 24:
         return Ferrari.setSpace1HeightRepl();
      case 25:
         return Ferrari.setSpace1Height();
      case 26:
         return Ferrari.setButton2PropertiesRepl();
      case 27:
         return Ferrari.setButton2Properties();
      case 28:
         return $main.Button2$TouchDown();
      case 29:
         return $main.Button2$TouchUp();
      case 30:
         return Ferrari.setSpace2HeightRepl();
      case 31:
         return Ferrari.setSpace2Height();
      case 32:
         return Ferrari.setHorizontalArrangementPropertiesRepl();
      case 33:
         return Ferrari.setHorizontalArrangementProperties();
      case 34:
         return Ferrari.setButton1PropertiesRepl();
      case 35:
         return Ferrari.setButton1Properties();
      case 36:
         return $main.Button1$Click();
      case 37:
         return Ferrari.setButton3PropertiesRepl();
      case 38:
         return Ferrari.setButton3Properties();
      case 39:
         return $main.Button3$TouchUp();
      case 40:
         return $main.Button3$TouchDown();
      case 41:
         return Ferrari.setSpace3HeightRepl();
      case 42:
         return Ferrari.setSpace3Height();
      case 43:
         return Ferrari.setAdMobAdUnitIdRepl();
      case 44:
         return Ferrari.setAdMobAdUnitId();
      case 45:
         return Ferrari.setExoPlayer1PropertiesRepl();
      case 46:
         return Ferrari.setExoPlayer1Properties();
      case 47:
         return Ferrari.setPlayer1PropertiesRepl();
      case 48:
         return Ferrari.setPlayer1Properties();
      case 49:
         return Ferrari.setExoPlayer2PropertiesRepl();
      case 50:
         return Ferrari.setExoPlayer2Properties();
      default:
         // A selector with no case, 5 among them, ends here with its number in the message.
         throw new IllegalArgumentException("no body " + method.selector);
      }
   }
}
