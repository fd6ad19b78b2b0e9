/*
 * Holds one static switch, RASTERIZE_OK, off by default.
 */
package com.t4l.image;

public class SVGImageToolkit {
	public static boolean RASTERIZE_OK = false;
}
