package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the component runtime: keeps, for each event name, the forms and component names
 * registered for it, and raises events on them.
 */
public final class EventDispatcher {
   private static final Map<String, Set<List<Object>>> registrations = new HashMap<>();

   public static void registerEventForDelegation(HandlesEventDispatching form, String componentName, String eventName) {
      registrations.computeIfAbsent(eventName, name -> new LinkedHashSet<>()).add(List.of(form, componentName));
   }

   public static void unregisterEventForDelegation(HandlesEventDispatching form, String componentName, String eventName) {
      registrations.getOrDefault(eventName, new LinkedHashSet<>()).remove(List.of(form, componentName));
   }

   public static String makeFullEventName(String componentName, String eventName) {
      return componentName + "$" + eventName;
   }

   /**
    * Offers the event to every registration for its name, then to the generic handlers of the
    * component's form; true when a handler handled it. Walks a copy, since a dispatch may
    * unregister.
    */
   public static boolean dispatchEvent(Component component, String eventName, Object... args) {
      boolean handled = false;
      for (List<Object> registration : new ArrayList<>(registrations.getOrDefault(eventName, Set.of()))) {
         handled |= ((HandlesEventDispatching)registration.get(0)).dispatchEvent(component, (String)registration.get(1), eventName, args);
      }
      component.$form().dispatchGenericEvent(component, eventName, !handled, args);
      return handled;
   }
}
