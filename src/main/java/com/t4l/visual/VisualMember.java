package com.t4l.visual;

import com.t4l.tree.DocumentNode;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/** A member of a page: a location, and a transform kept apart from it. */
public abstract class VisualMember extends DocumentNode {
	protected double x, y;
	private final AffineTransform transform = new AffineTransform();

	public AffineTransform getTransform() {
		return transform;
	}

	public void translate(double dx, double dy) {
		x += dx;
		y += dy;
	}

	public void paint(Graphics2D g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(x, y);
		g2.transform(transform);
		paintMember(g2);
		g2.dispose();
	}

	/** Paints the member at its own origin. */
	protected abstract void paintMember(Graphics2D g);
}
