package com.bric.awt;

import java.awt.AWTEvent;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * A small replacement for outside code that no registry serves: once installed, a button released
 * within a few pixels of where it was pressed gives a MOUSE_CLICKED when Java sent none.
 */
public class ClickEventEnabler {
	private static Point pressed;
	private static boolean clicked;

	public static void install() {
		Toolkit.getDefaultToolkit().addAWTEventListener( new AWTEventListener() {
			public void eventDispatched(AWTEvent e) {
				final MouseEvent m = (MouseEvent) e;
				if( m.getID() == MouseEvent.MOUSE_PRESSED ) {
					pressed = m.getPoint();
					clicked = false;
				} else if( m.getID() == MouseEvent.MOUSE_CLICKED ) {
					clicked = true;
				} else if( m.getID() == MouseEvent.MOUSE_RELEASED && pressed != null && pressed.distance( m.getPoint() ) <= 3 ) {
					SwingUtilities.invokeLater( new Runnable() { public void run() {
						if( !clicked )
							m.getComponent().dispatchEvent( new MouseEvent(m.getComponent(), MouseEvent.MOUSE_CLICKED, m.getWhen(), m.getModifiersEx(),
									m.getX(), m.getY(), m.getClickCount(), false, m.getButton()) );
						clicked = true;
					}});
				}
			}
		}, AWTEvent.MOUSE_EVENT_MASK );
	}
}
