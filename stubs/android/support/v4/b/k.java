// Stand-in for the shrunk support library's activity base (android.support.v4.b.k): a plain Activity.
package android.support.v4.b;

import android.app.Activity;

public class k extends Activity {
}
