package com.t4l.visual;

import com.t4l.awt.FontUtilities;

import java.awt.Color;
import java.awt.Graphics2D;

public class VisualTextBox extends VisualMember {
	private static final String NAME_TEXT_BOX_KEY = "name.text.box";
	private final String text;

	public VisualTextBox(String text) {
		this.text = text;
	}

	/** The text box holding the page's name, kept as a value of the page and not as a layer. */
	public static VisualTextBox getNameTextBox(VisualCanvas canvas, boolean create) {
		VisualTextBox box = (VisualTextBox) canvas.getValue(NAME_TEXT_BOX_KEY);
		if( box == null && create ) {
			box = new VisualTextBox( canvas.getName() == null ? "" : canvas.getName() );
			canvas.setValue(NAME_TEXT_BOX_KEY, box);
		}
		return box;
	}

	@Override
	protected void paintMember(Graphics2D g) {
		g.setFont( FontUtilities.getDefaultFont() );
		g.setColor(Color.black);
		g.drawString(text, 0, g.getFontMetrics().getAscent());
	}
}
