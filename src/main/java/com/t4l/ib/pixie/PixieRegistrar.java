package com.t4l.ib.pixie;

import com.t4l.Application;
import com.t4l.swing.MessageDialog;
import com.t4l.util.Strings;

import javax.swing.JOptionPane;

/**
 * The licence check. Registration codes cannot be checked in this build, so every code is
 * refused and the program runs unregistered.
 */
public class PixieRegistrar {
	public static final PixieRegistrar global = new PixieRegistrar();

	public boolean isRegistered() {
		return false;
	}

	/** Asks for a code; a code typed is refused, an empty answer or Cancel goes on unregistered. */
	public void showDialog() {
		Object code = JOptionPane.showInputDialog(null, Strings.Get("PixieRegistrar.prompt", Application.getApplicationName()),
				Application.getApplicationName(), JOptionPane.QUESTION_MESSAGE, MessageDialog.QUESTION_ICON, null, null);
		if( code != null && code.toString().trim().length() > 0 )
			MessageDialog.show(null, Strings.Get("PixieRegistrar.refused", Application.getApplicationName()), JOptionPane.INFORMATION_MESSAGE);
	}
}
