// Stand-in for the fallback ad SDK's screen hooks. There is no ad network here: both do nothing.
package com.startapp.android.publish.adsCommon;

public class d_2 {
    public static void q() {
    }

    public static void r() {
    }
}
