package com.google.appinventor.components.runtime;

import android.widget.LinearLayout;

/**
 * Stand-in for the component runtime: a container that lays its components out in a row.
 */
public class HorizontalArrangement extends VisibleComponent implements ComponentContainer {
   public HorizontalArrangement(ComponentContainer container) {
      super(container, new LinearLayout(container.$form()));
   }

   @Override
   public LinearLayout $layout() {
      return (LinearLayout)view;
   }
}
