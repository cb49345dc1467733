/*
 * Plain holder for a quality label and its URL, with both fields public and mutable.
 */
package com.fenbebex.videotube.hotvideos.entity;

public class VideoEntityJson {
    public String quality, url;
}
