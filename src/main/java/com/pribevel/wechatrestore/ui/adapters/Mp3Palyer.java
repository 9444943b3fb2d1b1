/*
 * Plays one audio file at a time for speech-message rows and animates a voice icon through a
 * VoiceIconUpdator while the file plays. Each playMp3 call first stops and releases any earlier
 * player and animation. When the file ends, the completion listener releases the player and stops
 * the animation. Callers can store the row that is playing and read it back.
 */
package com.pribevel.wechatrestore.ui.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

import com.pribevel.wechatrestore.ui.viewholder.message.SpeakMessageHolder;

import java.io.File;

public class Mp3Palyer {
    /**
     * Null whenever nothing is loaded; set by playMp3 and cleared by stop or on completion.
     */
    private MediaPlayer mediaPlayer = null;
    public interface OnPlayMp3CompleteListener {
        void onComplete();
    }
    VoiceIconUpdator voiceIconUpdator = new VoiceIconUpdator();

    /**
     * Stored for callers to read back, and not used by this class itself.
     */
    SpeakMessageHolder currenViewHolder;

    public SpeakMessageHolder getCurrenViewHolder() {
        return currenViewHolder;
    }

    public Mp3Palyer setCurrenViewHolder(SpeakMessageHolder currenViewHolder) {
        this.currenViewHolder = currenViewHolder;
        return this;
    }

    /**
     * Turns the path into a file Uri and gets an already-prepared player from MediaPlayer.create.
     * The animation is stopped before it is started, so only one animation runs for the new icon.
     */
    public void playMp3(Context context, String mp3File, ImageView voiceIcon) {
        stop();
        Uri uri = Uri.fromFile(new File(mp3File));
        mediaPlayer = MediaPlayer.create(context, uri);

        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
                mediaPlayer = null;
                voiceIconUpdator.stop();
            }
        });
        voiceIconUpdator.stop();
        voiceIconUpdator.start(voiceIcon);
    }

    /**
     * The player is stopped only if it is playing or looping, but it is always released and
     * cleared, so a second call leaves it alone. Exceptions from the player are printed and
     * swallowed, and the icon animation is stopped either way.
     */
    public void stop() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying() || mediaPlayer.isLooping()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        voiceIconUpdator.stop();
    }


}
