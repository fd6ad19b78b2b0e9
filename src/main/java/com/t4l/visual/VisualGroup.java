/*
 * A member that can be flagged as a button and paints its children in order, later ones over
 * earlier ones.
 */
package com.t4l.visual;

import java.awt.Graphics2D;

public class VisualGroup extends VisualMember {
	private boolean button;

	public boolean isButton() {
		return button;
	}

	public void setButton(boolean button) {
		this.button = button;
	}

	@Override
	protected void paintMember(Graphics2D g) {
		for( int i = 0; i < getChildCount(); i++ )
			((VisualMember) getChildAt(i)).paint(g);
	}
}
