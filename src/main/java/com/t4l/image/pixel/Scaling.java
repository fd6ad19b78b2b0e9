/*
 * Resizes an image to an exact size with bicubic interpolation, drawing it into a new ARGB image.
 */
package com.t4l.image.pixel;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class Scaling {
	public static BufferedImage scale(BufferedImage image, Dimension size) {
		BufferedImage scaled = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = scaled.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		// Stretches to size.width by size.height, so a 200x100 image scaled to 50x50 is squeezed
		// sideways.
		g.drawImage(image, 0, 0, size.width, size.height, null);
		g.dispose();
		return scaled;
	}
}
