/*
 * Holds an image size limit, turns off ImageIO's disk cache, and creates a plain BufferedImage of
 * a given size and type.
 */
package com.t4l.image;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

public class ImageUtilities {
	public static Dimension maximumSize = new Dimension(2048, 2048);

	public static void initialize() {
		ImageIO.setUseCache(false);
	}

	public static BufferedImage createBufferedImage(int width, int height, int type, boolean b) {
		return new BufferedImage(width, height, type);
	}
}
