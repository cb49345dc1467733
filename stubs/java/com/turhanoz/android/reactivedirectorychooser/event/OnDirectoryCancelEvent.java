/* Small working replacement for the reactive directory chooser library, which is not served here. */
package com.turhanoz.android.reactivedirectorychooser.event;

public class OnDirectoryCancelEvent {
}
