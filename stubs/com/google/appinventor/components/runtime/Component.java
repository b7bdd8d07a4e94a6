package com.google.appinventor.components.runtime;

/**
 * Stand-in for the component runtime: anything placed on a screen; it raises its events on the
 * form it lives on.
 */
public interface Component {
   Form $form();
}
