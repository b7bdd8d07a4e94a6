package com.google.appinventor.components.runtime;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import java.io.IOException;

/**
 * Stand-in for the component runtime: a non-visible component that plays an asset of its form
 * through android.media.MediaPlayer.
 */
public class Player implements Component {
   private final Form form;
   public final MediaPlayer player = new MediaPlayer();
   private boolean stopped;

   public Player(ComponentContainer container) {
      form = container.$form();
   }

   @Override
   public Form $form() {
      return form;
   }

   public void Source(String asset) throws IOException {
      // Only an asset of the form is read here; the runtime's Player also plays files and URLs.
      try (AssetFileDescriptor file = form.getAssets().openFd(asset)) {
         player.setDataSource(file);
      }
      player.prepare();
   }

   public void Loop(boolean loop) {
      player.setLooping(loop);
   }

   /**
    * 0 to 100.
    */
   public void Volume(int volume) {
      player.setVolume(volume / 100f, volume / 100f);
   }

   /**
    * A stopped player is prepared again before it starts.
    */
   public void Start() throws IOException {
      if (stopped) {
         player.prepare();
         stopped = false;
      }
      player.start();
   }

   public void Stop() {
      player.stop();
      stopped = true;
   }

   public void Pause() {
      player.pause();
   }

   public void SeekTo(int milliseconds) {
      player.seekTo(milliseconds);
   }

   public boolean IsPlaying() {
      return player.isPlaying();
   }

   public int CurrentPosition() {
      return player.getCurrentPosition();
   }
}
