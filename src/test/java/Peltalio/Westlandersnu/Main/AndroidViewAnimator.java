package Peltalio.Westlandersnu.Main;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/*
 * Host setup, named in robolectric.properties: Robolectric's own ViewAnimator shadow keeps a
 * displayed index of its own, which loses the shown page when pages are added in front of it
 * (as both article and tweet screens do). This shadow implements nothing, so Android's own
 * ViewAnimator code runs.
 */
@Implements(ViewAnimator.class)
public class AndroidViewAnimator extends ShadowViewGroup {
}
