/*
 * Empty component interface that declares no provision methods.
 */
package com.fenbebex.videotube.hotvideos.phello.component;

public interface ActivityComponent {
}
