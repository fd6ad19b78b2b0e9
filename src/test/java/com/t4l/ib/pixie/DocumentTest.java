package com.t4l.ib.pixie;

import static org.junit.Assert.*;

import com.t4l.swing.warning.WarningContainer;
import com.t4l.util.Strings;
import com.t4l.visual.DocumentNodeFactory;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualImage;
import com.t4l.visual.VisualTextBox;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Reading documents and the paint-layer repair. */
public class DocumentTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsADocumentThroughTheRegisteredFilters() throws Exception {
		ImageIO.write( new BufferedImage(4, 3, BufferedImage.TYPE_INT_ARGB), "png", folder.newFile("photo.png") );
		String page = "<canvas name='P' width='4' height='3' background='#ff0000'>"
				+ "<image src='photo.png' x='1' y='2'><value key='main image'>true</value></image>"
				+ "<image src='photo.png'><value key='main image'>true</value></image>"
				+ "<group button='true'><value key='text.bubble.key'>speech</value><text>Hi</text></group></canvas>";
		File document = folder.newFile("page.xml");
		Files.writeString( document.toPath(), "<document creator='Pixie' version='4.05'>" + page + page + "</document>" );
		DocumentNodeFactory.addDeprecationFilter( Pixie.getPaintLayerDeprecationFilter() );
		WarningContainer warnings = new WarningContainer();
		List<VisualCanvas> pages = DocumentNodeFactory.read(document, warnings);

		assertEquals( 2, pages.size() );
		VisualCanvas canvas = pages.get(0);
		assertEquals( "P", canvas.getName() );
		assertEquals( 4, canvas.getWidth() );
		VisualImage main = (VisualImage) canvas.getChildAt(0);
		assertEquals( 2, main.getBounds().getY(), 0 );
		assertTrue( Pixie.isMainImage(main) );
		assertTrue( Pixie.isBackgroundImage( canvas.getChildAt(1) ) );
		VisualGroup group = (VisualGroup) canvas.getChildAt(2);
		assertTrue( group.isButton() );
		assertEquals( "speech", group.getValue("text.bubble.key") );
		assertTrue( group.getChildAt(0) instanceof VisualTextBox );
		assertEquals( Strings.Get("Pixie.damagedPaintLayers.multiplePages", 2) + "\n", warnings.getText() );
	}

	/** Sets the roles (M main, B background, - neither) of a page's layers, repairs it and gives the roles after. */
	static String repair(String roles, WarningContainer warnings) {
		VisualCanvas canvas = new VisualCanvas(Color.white, 1, 1);
		for( String role : roles.split(" ") ) {
			VisualImage vi = PixieTest.image(canvas, 1, 1, null);
			vi.setValue( Pixie.MAIN_IMAGE_KEY, role.contains("M") );
			vi.setValue( Pixie.BACKGROUND_IMAGE_KEY, role.contains("B") );
		}
		Pixie.getPaintLayerDeprecationFilter().filter(canvas, "Pixie", "4.05", warnings);
		String after = "";
		for( int i = 0; i < canvas.getChildCount(); i++ ) {
			String role = (Pixie.isMainImage( canvas.getChildAt(i) ) ? "M" : "") + (Pixie.isBackgroundImage( canvas.getChildAt(i) ) ? "B" : "");
			after += (i > 0 ? " " : "") + (role.isEmpty() ? "-" : role);
		}
		return after;
	}

	@Test
	public void paintLayerRepair() {
		WarningContainer warnings = new WarningContainer();
		assertEquals( "M B -", repair("MB MB MB", warnings) );
		assertEquals( Strings.Get("Pixie.damagedPaintLayers.singlePage") + "\n", warnings.getText() );
		assertEquals( "M B -", repair("M M M", null) );
		assertEquals( "M B -", repair("M B B", null) );
		assertEquals( "B M", repair("B B", null) );

		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr( new PrintStream(printed) );
		try {
			assertEquals( "M B", repair("M B", null) );
			assertEquals( "", printed.toString() );
			repair("M M", null);
		} finally {
			System.setErr(err);
		}
		assertTrue( printed.toString().contains("TechnicalException: There are corrupt painting layers") );
	}
}
