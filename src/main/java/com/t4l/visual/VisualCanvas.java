package com.t4l.visual;

import com.t4l.tree.DocumentNode;

import java.awt.Color;
import java.awt.Graphics2D;

/** A page: a background colour and a size; its children are its layers, bottom first. */
public class VisualCanvas extends DocumentNode {
	private final Color background;
	private final int width, height;

	public VisualCanvas(Color background, int width, int height) {
		this.background = background;
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** The children are read with the page, so nothing is left to load. */
	public void loadFully(Object listener) {}

	public void paint(Graphics2D g) {
		g.setColor(background);
		g.fillRect(0, 0, width, height);
		for( int i = 0; i < getChildCount(); i++ )
			((VisualMember) getChildAt(i)).paint(g);
	}
}
