/*
 * Animates one voice icon on the main thread by cycling three frames every 400 ms through a
 * Handler, and resets it to a resting frame when stopped. Only one icon is tracked at a time:
 * start resets the previous icon before swapping in the new one.
 */
package com.pribevel.wechatrestore.ui.adapters;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.pribevel.wechatrestore.ui.R;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class VoiceIconUpdator {
    /**
     * Frame counter; the frame shown is index % 3, so indexes 0, 1, 2, 3 show frames 0, 1, 2, 0.
     */
    private int index;
    private final int[] imgArr = {R.drawable.v_, R.drawable.va, R.drawable.vb};

    private AtomicReference<ImageView> ivVoiceIcon = new AtomicReference<>();
    private AtomicBoolean stop = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so every image update runs on the UI thread whichever thread calls
     * start or stop.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    // Cycles the voice icon through its animation frames every 400 ms until stopped
    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            ImageView imageView = ivVoiceIcon.get();
            boolean isstop = stop.get();
            if (imageView != null) {
                if (isstop) {
                    imageView.setImageResource(R.drawable.v9);
                } else {
                    imageView.setImageResource(imgArr[index % 3]);
                }
            }

            index++;
            if (!stop.get()) {
                mHandler.postDelayed(this, 400);
            }
        }
    };


    public void start(ImageView voiceIcon) {
        this.stop.set(false);
        this.index = 0;
        ImageView imageView = ivVoiceIcon.get();
        if (imageView != null) {
            mHandler.post(() -> imageView.setImageResource(R.drawable.v9));
        }
        this.ivVoiceIcon.set(voiceIcon);
        mHandler.post(updateRunnable);

    }

    public void stop() {
        this.stop.set(true);
        this.index = 0;
        // Removing the pending run ends the 400 ms chain, and the stop flag keeps a pass already
        // running from rescheduling itself.
        mHandler.removeCallbacks(updateRunnable);
        ImageView imageView = ivVoiceIcon.get();
        if (imageView != null) {
            mHandler.post(() -> imageView.setImageResource(R.drawable.v9));
        }
    }

    public ImageView getVoiceIcon(){
        return ivVoiceIcon.get();
    }
}
