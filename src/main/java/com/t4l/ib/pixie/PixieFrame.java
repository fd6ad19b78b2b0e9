/*
 * The constructor starts with one blank page sized from the pixie.defaultWidth and
 * pixie.defaultHeight preferences (640 by 480 when unset), then opens the given file if there is
 * one. open reads the whole document through DocumentNodeFactory and swaps in its pages only when
 * the read succeeds. On failure it shows an error dialog and leaves the title and pages as they
 * were. Warnings gathered while reading are shown together in one message afterwards.
 */
package com.t4l.ib.pixie;

import com.t4l.Application;
import com.t4l.doc.DocumentFrame;
import com.t4l.error.ErrorDialog;
import com.t4l.image.ImageUtilities;
import com.t4l.prefs.PreferenceManager;
import com.t4l.swing.MessageDialog;
import com.t4l.swing.warning.WarningContainer;
import com.t4l.util.Strings;
import com.t4l.visual.DocumentNodeFactory;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualImage;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The document window: its pages one under another on the workspace. */
public class PixieFrame extends DocumentFrame {
	private final JPanel workspace = new JPanel( new GridBagLayout() );

	public PixieFrame(File file) {
		setTitle( Application.getApplicationName() );
		setIconImage( new ImageIcon( Pixie.getAppFrameIconURL() ).getImage() );
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		workspace.setBackground(Application.workspaceBackground);
		getContentPane().add( new JScrollPane(workspace) );
		// Needs PreferenceManager.initialize to have run, because roaming is null before that; a
		// non-numeric preference value throws NumberFormatException here.
		BufferedImage image = ImageUtilities.createBufferedImage( PreferenceManager.roaming.getInt("pixie.defaultWidth", 640),
				PreferenceManager.roaming.getInt("pixie.defaultHeight", 480), BufferedImage.TYPE_INT_ARGB, true );
		showPages( Collections.singletonList( Pixie.createCanvas( new VisualImage(image) ) ) );
		if( file != null )
			open(file);
	}

	@Override
	public void open(File file) {
		WarningContainer warnings = new WarningContainer();
		try {
			// showPages is reached only when the whole read succeeds, so a failed read keeps the
			// earlier pages on screen.
			showPages( DocumentNodeFactory.read(file, warnings) );
		} catch(Exception e) {
			ErrorDialog.show(this, Strings.Get("PixieFrame.openError", file.getName(), e.getMessage()), false, true, true);
			return;
		}
		setTitle( Application.getApplicationName() + " - " + file.getName() );
		String text = warnings.getText();
		// An empty text means no warning was added during the read.
		if( text.length() > 0 )
			MessageDialog.show(this, text, JOptionPane.INFORMATION_MESSAGE);
	}

	private void showPages(List<VisualCanvas> canvases) {
		// Earlier pages are dropped first, so a new document replaces them rather than being
		// appended.
		workspace.removeAll();
		GridBagConstraints c = new GridBagConstraints();
		// With gridx fixed at 0 and gridy left relative, each page is placed on the row below the
		// one before.
		c.gridx = 0;
		c.insets = new Insets(5, 5, 5, 5);
		for( final VisualCanvas canvas : canvases ) {
			JComponent page = new JComponent() {
				@Override
				protected void paintComponent(Graphics g) {
					canvas.paint( (Graphics2D) g );
				}
			};
			// The preferred size is the canvas size, so the layout and scroll pane give each page
			// exactly that area.
			page.setPreferredSize( new Dimension(canvas.getWidth(), canvas.getHeight()) );
			workspace.add(page, c);
		}
		// Revalidate makes the layout account for the new children; repaint clears what the
		// removed pages drew.
		workspace.revalidate();
		workspace.repaint();
	}
}
