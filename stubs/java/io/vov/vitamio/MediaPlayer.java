/*
 * Stand-in for the Vitamio player (io.vov.vitamio), a renderer that is not rebuilt: its VideoView
 * hands on to android.widget.VideoView.
 */
package io.vov.vitamio;

public class MediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mediaPlayer);
    }
}
