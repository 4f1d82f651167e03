// Stand-in for the Unity engine's player view (Unity is not served). It renders nothing;
// UnitySendMessage logs, under the tag "Unity", what the game would receive.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Only logs; Unity delivers this to the method on gameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
