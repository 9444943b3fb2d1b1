package com.pribevel.wechatrestore.utils;

import android.graphics.Color;

public class QMUIColorHelper {

    /**
     * 按比例混合两个颜色：fraction 为 0 时是 fromColor，为 1 时是 toColor
     */
    public static int computeColor(int fromColor, int toColor, float fraction) {
        fraction = Math.max(Math.min(fraction, 1), 0);
        int a = (int) ((Color.alpha(toColor) - Color.alpha(fromColor)) * fraction) + Color.alpha(fromColor);
        int r = (int) ((Color.red(toColor) - Color.red(fromColor)) * fraction) + Color.red(fromColor);
        int g = (int) ((Color.green(toColor) - Color.green(fromColor)) * fraction) + Color.green(fromColor);
        int b = (int) ((Color.blue(toColor) - Color.blue(fromColor)) * fraction) + Color.blue(fromColor);
        return Color.argb(a, r, g, b);
    }
}
