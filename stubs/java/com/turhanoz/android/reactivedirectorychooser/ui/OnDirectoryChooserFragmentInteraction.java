/* Small working replacement for the reactive directory chooser library, which is not served here. */
package com.turhanoz.android.reactivedirectorychooser.ui;

import com.turhanoz.android.reactivedirectorychooser.event.OnDirectoryCancelEvent;
import com.turhanoz.android.reactivedirectorychooser.event.OnDirectoryChosenEvent;

public interface OnDirectoryChooserFragmentInteraction {
    void onEvent(OnDirectoryChosenEvent event);

    void onEvent(OnDirectoryCancelEvent event);
}
