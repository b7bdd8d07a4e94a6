package com.google.youngandroid;

import android.app.Activity;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.expr.ModuleBody;
import gnu.kawa.lispexpr.LispReader;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.Procedure0;
import gnu.mapping.Procedure2;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import kawa.standard.Scheme;

/**
 * Stand-in for the YAIL runtime that screens link against: the current form and its two
 * environments, component properties and methods with YAIL's coercions, and the REPL's way of
 * adding a component to a running form.
 */
public class runtime extends ModuleBody {
   public static final runtime $instance = new runtime();
   /**
    * Set by a live-development host; nothing here sets it.
    */
   public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
   public static Object $Stthis$Mnform$St;
   public static final Object $Stthe$Mnnull$Mnvalue$St = null;

   /**
    * (get-property component property): the property's value.
    */
   public static final Procedure get$Mnproperty = new Procedure2("get-property") {
      @Override
      public Object apply2(Object component, Object property) {
         return invoke(component, property, LList.Empty, LList.Empty);
      }
   };

   /**
    * YAIL's "=": numbers compare by value, anything else by equal?.
    */
   public static final Procedure yail$Mnequal$Qu = new Procedure2("yail-equal?") {
      @Override
      public Object apply2(Object x, Object y) throws Throwable {
         // Unlike the YAIL runtime, text that reads as a number is not compared numerically here,
         // so "1" and 1 are unequal.
         return x instanceof Number && y instanceof Number ? Scheme.numEqu.apply2(x, y) : Scheme.isEqual.apply2(x, y);
      }
   };

   public static final Procedure close$Mnscreen = new Procedure0("close-screen") {
      @Override
      public Object apply0() {
         ((Activity)$Stthis$Mnform$St).finish();
         return Values.empty;
      }
   };

   public static void setThisForm() {
      $Stthis$Mnform$St = Form.getActiveForm();
   }

   public static void initRuntime() {
      setThisForm();
   }

   /**
    * One of the current form's environments, read from its field of that name.
    */
   static Environment environment(String name) {
      return (Environment)SlotGet.field($Stthis$Mnform$St, name);
   }

   public static void addToCurrentFormEnvironment(Object name, Object value) {
      environment("form$Mnenvironment").put((Symbol)name, value);
   }

   public static Object addGlobalVarToCurrentFormEnvironment(Object name, Object value) {
      environment("global$Mnvar$Mnenvironment").put((Symbol)name, value);
      return null;
   }

   public static Object lookupGlobalVarInCurrentFormEnvironment(Object name, Object defaultValue) {
      return environment("global$Mnvar$Mnenvironment").get((Symbol)name, null, defaultValue);
   }

   /**
    * The component bound to name in the current form; the form is bound under its own name.
    */
   static Object lookupComponent(Object name) {
      return environment("form$Mnenvironment").get((Symbol)name);
   }

   public static Object setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type) {
      return invoke(component, property, LList.list1(value), LList.list1(type));
   }

   public static Object callComponentMethod(Object component, Object method, Object args, Object types) {
      return invoke(component, method, args, types);
   }

   public static Object callYailPrimitive(Object procedure, Object args, Object types, Object name) throws Throwable {
      // The name argument is ignored, so a failed coercion raises only the plain type error,
      // without naming the primitive.
      return Scheme.apply.apply2(procedure, LList.makeList(coerce(args, types, 0), 0));
   }

   /**
    * Calls the named member of the component with the arguments coerced to their types.
    */
   static Object invoke(Object component, Object member, Object args, Object types) {
      Object[] call = coerce(args, types, 2);
      // Only a name is looked up here; the YAIL runtime also takes the component object itself,
      // which the cast to Symbol in lookupComponent rejects.
      call[0] = lookupComponent(component);
      call[1] = member;
      try {
         return Invoke.invoke.applyN(call);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * The arguments coerced each to the type at the same place, from index start of a new array.
    */
   static Object[] coerce(Object args, Object types, int start) {
      Object[] values = new Object[start + LList.length(args)];
      for (int i = start; args != LList.Empty; i++, args = ((Pair)args).getCdr(), types = ((Pair)types).getCdr()) {
         values[i] = coerce(((Pair)args).getCar(), ((Pair)types).getCar());
      }
      return values;
   }

   /**
    * Coerces to 'number (a number, or text that reads as one), 'text (text or a number) or
    * 'boolean; any other type takes the value as it is.
    */
   static Object coerce(Object value, Object type) {
      switch (type.toString()) {
      case "number":
         Object number = value instanceof CharSequence ? LispReader.parseNumber((CharSequence)value, 10) : value;
         if (number instanceof Number) {
            return number;
         }
         break;
      case "text":
         // The YAIL runtime turns any value into text, such as true or a list; only text and
         // numbers pass here, and numbers use Java's toString.
         if (value instanceof CharSequence || value instanceof Number) {
            return value.toString();
         }
         break;
      case "boolean":
         if (value instanceof Boolean) {
            return value;
         }
         break;
      default:
         return value;
      }
      throw new YailRuntimeError("The value " + value + " is not of type " + type, "Runtime Error");
   }

   /**
    * Creates the component in its container at once, stores it in the current form's field and
    * environment, then sets its properties.
    */
   public static Object addComponentWithinRepl(Object container, Object type, Object name, Object init) {
      try {
         Object component = Invoke.make.apply2(type, lookupComponent(container));
         SlotSet.setField($Stthis$Mnform$St, name.toString(), component);
         addToCurrentFormEnvironment(name, component);
         return Scheme.applyToArgs.apply1(init);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
