package com.google.appinventor.components.runtime;

import android.view.MotionEvent;

/**
 * Stand-in for the component runtime: an android.widget.Button that raises Click, TouchDown when
 * pressed and TouchUp when released.
 */
public class Button extends VisibleComponent {
   public Button(ComponentContainer container) {
      super(container, new android.widget.Button(container.$form()));
      // Raises no LongClick, unlike App Inventor's Button.
      view.setOnClickListener(clicked -> EventDispatcher.dispatchEvent(this, "Click"));
      view.setOnTouchListener((touched, event) -> {
         if (event.getAction() == MotionEvent.ACTION_DOWN) {
            EventDispatcher.dispatchEvent(this, "TouchDown");
         } else if (event.getAction() == MotionEvent.ACTION_UP) {
            EventDispatcher.dispatchEvent(this, "TouchUp");
         }
         return false;
      });
   }

   public void BackgroundColor(int argb) {
      view.setBackgroundColor(argb);
   }
}
