package com.pribevel.wechatrestore.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevel.wechatrestore.ui.WxRApplication;

/** How often each voice file has been played, kept across starts. */
public class VoicePlayCounter {
    private static final VoicePlayCounter instance = new VoicePlayCounter();

    public static VoicePlayCounter getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return WxRApplication.getContext().getSharedPreferences("voice_play_count", Context.MODE_PRIVATE);
    }

    public int getPlayCount(String path) {
        return prefs().getInt(path, 0);
    }

    public synchronized void increasePlayCount(String path) {
        prefs().edit().putInt(path, getPlayCount(path) + 1).apply();
    }
}
