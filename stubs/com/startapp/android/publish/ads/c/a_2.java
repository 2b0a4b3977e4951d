// Stand-in for the fallback ad SDK's banner. There is no ad network here: it is a plain strip
// that says where the banner would be.
package com.startapp.android.publish.ads.c;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class a_2 extends TextView {
    public a_2(Context context) {
        super(context);
        setText("Ad banner");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setPadding(40, 20, 40, 20);
    }
}
