package com.t4l.io;

import static org.junit.Assert.*;

import java.awt.HeadlessException;
import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The application folder at start-up. */
public class StartupTest {
	private static final String[] FOLDERS = { "Activities", "Photos" };
	private final String home = System.getProperty("user.home");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void restoreHome() {
		System.setProperty("user.home", home);
	}

	@Test
	public void noFolderUnderAPlainFile() throws Exception {
		System.setProperty("user.home", new File(folder.newFile(), "home").getPath());
		assertFalse( FileManager.initialize("Pixie") );
	}

	@Test
	public void missingContentFoldersAreNoticed() throws Exception {
		System.setProperty("user.home", folder.getRoot().getPath());
		assertTrue( FileManager.initialize("Pixie") );
		new File(FileManager.getApplicationFolder(), "Activities").mkdir();
		try {
			MiscFileDialog.showMissingFilesDialog("Pixie", FOLDERS);
			fail("no notice of Photos");
		} catch(HeadlessException e) {}
		new File(FileManager.getApplicationFolder(), "Photos").mkdir();
		MiscFileDialog.showMissingFilesDialog("Pixie", FOLDERS);
	}
}
