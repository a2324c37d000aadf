// Stand-in for GSYVideoPlayer (not served by any registry): the stand-in player caches nothing, so
// there is no cache to clear.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

/**
 * The real GSYVideoManager deletes its default video cache here.
 */
public class GSYVideoManager {
    public static void clearAllDefaultCache(Context context) {
    }
}
