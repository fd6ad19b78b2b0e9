/*
 * A borderless startup window that shows an image with one line of text along its bottom edge.
 * createAndShowSplashScreen builds it, centres it and keeps it as the current splash, replacing
 * any earlier reference. setDisplayText then updates that line and does nothing before a splash
 * exists.
 */
package com.t4l.swing;

import com.t4l.Application;

import java.awt.BorderLayout;
import java.awt.Color;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

public class SplashScreen extends JWindow {
	private static SplashScreen current;
	private final JLabel text = new JLabel();

	private SplashScreen(URL image, int width, int height, Color background) {
		JLabel picture = new JLabel( new ImageIcon(image) );
		picture.setLayout( new BorderLayout() );
		picture.add(text, BorderLayout.SOUTH);
		text.setBorder( BorderFactory.createEmptyBorder(3, 5, 5, 5) );
		// The colour is read once here, so Application.SPLASH_SCREEN_TEXT_COLOR must be set before
		// the splash is created.
		text.setForeground(Application.SPLASH_SCREEN_TEXT_COLOR);
		getContentPane().setBackground(background);
		getContentPane().add(picture);
		setSize(width, height);
		// Comes after setSize so the window is centred at its final size.
		setLocationRelativeTo(null);
	}

	public static SplashScreen createAndShowSplashScreen(URL image, int width, int height, Color background) {
		current = new SplashScreen(image, width, height, background);
		current.setVisible(true);
		return current;
	}

	/** Sets the text line of the splash being shown. */
	public static void setDisplayText(String s) {
		if( current == null )
			return;
		// The alignment is read on each call, so a change to SPLASH_SCREEN_CENTER_TEXT shows with
		// the next text.
		current.text.setHorizontalAlignment(Application.SPLASH_SCREEN_CENTER_TEXT ? SwingConstants.CENTER : SwingConstants.LEADING);
		current.text.setText(s);
	}
}
