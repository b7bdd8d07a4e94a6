package com.google.appinventor.components.runtime;

import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Stand-in for the component runtime: what a component's constructor takes, the form or an
 * arrangement, whose layout holds the views of the components inside it.
 */
public interface ComponentContainer extends Component {
   LinearLayout $layout();

   /**
    * 1 left, 2 right, 3 centre.
    */
   default void AlignHorizontal(int alignment) {
      // Any other value centres here, whereas App Inventor reports an error.
      $layout().setHorizontalGravity(alignment == 1 ? Gravity.LEFT : alignment == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
   }
}
