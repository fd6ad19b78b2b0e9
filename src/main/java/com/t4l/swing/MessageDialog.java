/*
 * Shows modal messages titled with the application name and counts how many are open, so other
 * code can ask whether one is showing.
 */
package com.t4l.swing;

import com.t4l.Application;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class MessageDialog {
	public static Icon INFORMATION_ICON, QUESTION_ICON;
	private static final AtomicInteger showing = new AtomicInteger();

	public static boolean isMessageShowing() {
		return showing.get() > 0;
	}

	/** Shows a modal message; information messages carry INFORMATION_ICON. */
	public static void show(Component owner, Object message, int messageType) {
		// The count goes up before showing and comes down in finally, so a dialog that throws
		// still restores it; nested dialogs add up.
		showing.incrementAndGet();
		try {
			JOptionPane.showMessageDialog(owner, message, Application.getApplicationName(), messageType,
					messageType == JOptionPane.INFORMATION_MESSAGE ? INFORMATION_ICON : null);
		} finally {
			showing.decrementAndGet();
		}
	}
}
