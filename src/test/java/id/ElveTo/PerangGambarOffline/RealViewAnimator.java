package id.ElveTo.PerangGambarOffline;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets ViewAnimator run its own code under Robolectric (robolectric.properties). Robolectric's
 * default shadow keeps the displayed child apart from the field that ViewSwitcher.getNextView
 * reads, so an ImageSwitcher filled the app's way showed a blank view every second time.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
