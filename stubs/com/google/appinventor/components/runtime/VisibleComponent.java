package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

/**
 * Stand-in for the component runtime: a component shown as a view in its container's layout.
 * Sizes are in pixels; -1 is automatic, -2 fills the parent.
 */
public abstract class VisibleComponent implements Component {
   private final ComponentContainer container;
   public final View view;

   protected VisibleComponent(ComponentContainer container, View view) {
      this.container = container;
      this.view = view;
      container.$layout().addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
   }

   @Override
   public Form $form() {
      return container.$form();
   }

   public void Height(int pixels) {
      resize(false, pixels);
   }

   public void Width(int pixels) {
      resize(true, pixels);
   }

   /**
    * A fill along the container's own direction shares the room left with the other fills.
    */
   private void resize(boolean width, int pixels) {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
      // The runtime reads values of -1000 and below as percentages of the screen; they are not
      // converted here.
      int size = pixels == -2 ? LayoutParams.MATCH_PARENT : pixels == -1 ? LayoutParams.WRAP_CONTENT : pixels;
      if (width) {
         params.width = size;
      } else {
         params.height = size;
      }
      if (pixels == -2 && width == (container.$layout().getOrientation() == LinearLayout.HORIZONTAL)) {
         params.weight = 1;
      }
      view.setLayoutParams(params);
   }
}
