/*
 * Stand-in for the Vitamio player (io.vov.vitamio), a renderer that is not rebuilt: its VideoView
 * hands on to android.widget.VideoView.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends android.widget.VideoView {

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Android's player buffers by itself. */
    public void setBufferSize(int bufSize) {
    }

    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                // Hands on a new, empty player, not the prepared one as Vitamio does.
                listener.onPrepared(new MediaPlayer());
            }
        });
    }
}
