package com.t4l.visual;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class VisualImage extends VisualMember {
	public static boolean RESIZE_IMAGES_FOR_SELECTION = true;
	private final BufferedImage image;

	public VisualImage(BufferedImage image) {
		this.image = image;
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	/** The image's rectangle through the transform, at the location. */
	public Rectangle2D getBounds() {
		Rectangle2D r = getTransform().createTransformedShape( new Rectangle(getWidth(), getHeight()) ).getBounds2D();
		r.setRect(r.getX() + x, r.getY() + y, r.getWidth(), r.getHeight());
		return r;
	}

	@Override
	protected void paintMember(Graphics2D g) {
		g.drawImage(image, 0, 0, null);
	}
}
