/*
 * A window that can open a document file into itself.
 */
package com.t4l.doc;

import java.io.File;

import javax.swing.JFrame;

public abstract class DocumentFrame extends JFrame {
	public abstract void open(File file);
}
