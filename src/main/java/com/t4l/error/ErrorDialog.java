/*
 * Shows an error message in a modal dialog through MessageDialog, titled with the application
 * name.
 */
package com.t4l.error;

import com.t4l.swing.MessageDialog;

import java.awt.Component;

import javax.swing.JOptionPane;

public class ErrorDialog {
	public static void show(Component owner, String message, boolean b1, boolean b2, boolean b3) {
		MessageDialog.show(owner, message, JOptionPane.ERROR_MESSAGE);
	}
}
