package com.t4l.doc;

import com.t4l.Application;
import com.t4l.error.ErrorManager;

import java.io.File;

public class OpenDocumentManager {
	private static Class<? extends Application> opener;

	public static void addDocumentOpener(Object registrar, Class<? extends Application> applicationClass) {
		opener = applicationClass;
	}

	/** Opens the files in a new instance of the registered class, through its File[] constructor. */
	public static void openDocuments(File[] files) {
		try {
			opener.getConstructor(File[].class).newInstance( (Object) files );
		} catch(Exception e) {
			ErrorManager.println(e);
		}
	}
}
