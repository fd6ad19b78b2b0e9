/*
 * Loads an image packaged with the program by resource path and wraps a read failure in an
 * unchecked exception.
 */
package com.t4l;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/** The anchor of the program's resources. */
public class Tech4Learning {
	public static BufferedImage getImage(String path) {
		try {
			return ImageIO.read( Tech4Learning.class.getResource(path) );
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
