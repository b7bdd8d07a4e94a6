package com.google.appinventor.components.runtime;

/**
 * Stand-in for the component runtime: a form that the EventDispatcher hands events to.
 */
public interface HandlesEventDispatching {
   /**
    * No canDispatchEvent here, unlike App Inventor.
    */
   boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);

   void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args);
}
