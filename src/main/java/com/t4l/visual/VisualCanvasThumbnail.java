/*
 * Holds the largest thumbnail side in pixels, 128.
 */
package com.t4l.visual;

public class VisualCanvasThumbnail {
	public static int MAX_THUMBNAIL_DIMENSION = 128;
}
