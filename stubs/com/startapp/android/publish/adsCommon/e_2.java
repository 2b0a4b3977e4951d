// Stand-in for the fallback ad SDK's setup call. There is no ad network here: it does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class e_2 {
    public static void a(Context context, String appId, boolean returnAds) {
    }
}
