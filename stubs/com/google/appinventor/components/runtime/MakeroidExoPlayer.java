package com.google.appinventor.components.runtime;

/**
 * Stand-in for the component runtime's other player, which plays the same way as Player.
 */
public class MakeroidExoPlayer extends Player {
   public MakeroidExoPlayer(ComponentContainer container) {
      super(container);
   }
}
