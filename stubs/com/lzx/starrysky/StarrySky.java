// Stand-in for the StarrySky audio player, which no registry here serves: the app plays nothing
// here, so stopping has nothing to stop.
package com.lzx.starrysky;

public class StarrySky {
    private static final StarrySky INSTANCE = new StarrySky();

    public static StarrySky with() {
        return INSTANCE;
    }

    public void stopMusic() {
    }
}
