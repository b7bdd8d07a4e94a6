package com.google.appinventor.components.runtime;

import android.view.View;

/**
 * Stand-in for the component runtime: an empty view that takes up room.
 */
public class SpaceView extends VisibleComponent {
   public SpaceView(ComponentContainer container) {
      super(container, new View(container.$form()));
   }
}
