package com.t4l.io;

import com.t4l.swing.MessageDialog;
import com.t4l.util.Strings;

import java.io.File;

import javax.swing.JOptionPane;

public class MiscFileDialog {
	/** Lists the folders missing from the application folder in one notice; none missing, no notice. */
	public static void showMissingFilesDialog(String appName, String[] folders) {
		String missing = "";
		for( String folder : folders ) {
			if( !new File(FileManager.getApplicationFolder(), folder).isDirectory() )
				missing += folder + "\n";
		}
		if( missing.length() > 0 )
			MessageDialog.show(null, Strings.Get("MiscFileDialog.missingFolders", appName, FileManager.getApplicationFolder(), missing), JOptionPane.INFORMATION_MESSAGE);
	}
}
