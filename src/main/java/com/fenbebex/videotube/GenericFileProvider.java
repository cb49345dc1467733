/*
 * Subclasses FileProvider without changes, giving the app a distinct provider class to declare
 * under its own authority.
 */
package com.fenbebex.videotube;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider  {}
