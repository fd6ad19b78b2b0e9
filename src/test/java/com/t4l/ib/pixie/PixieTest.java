package com.t4l.ib.pixie;

import static org.junit.Assert.*;

import com.t4l.debug.Debugger;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualImage;

import java.awt.Color;
import java.awt.HeadlessException;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** The main-image and background helpers and the registration check. */
public class PixieTest {
	static VisualImage image(VisualCanvas canvas, int w, int h, String flag) {
		VisualImage vi = new VisualImage( new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB) );
		if( flag != null )
			vi.setValue(flag, Boolean.TRUE);
		if( canvas != null )
			canvas.add(vi);
		return vi;
	}

	@Test
	public void mainImageReusesAnUntransformedFullPageFirstChild() {
		VisualCanvas canvas = new VisualCanvas(Color.white, 640, 480);
		VisualImage first = image(canvas, 640, 480, "encodeImageAsJPEG");
		first.setValue("originalFileName", "a.png");
		first.translate(0.05, 0);
		assertSame( first, Pixie.getMainImage(canvas) );
		assertEquals( 0, first.getBounds().getX(), 0 );
		assertEquals( "Painting Canvas", first.getName() );
		assertEquals( Boolean.TRUE, first.getValue(Pixie.MAIN_IMAGE_KEY) );
		assertNull( first.getValue("encodeImageAsJPEG") );
		assertNull( first.getValue("originalFileName") );
		assertEquals( 1, canvas.getChildCount() );
	}

	@Test
	public void mainImageRules() {
		VisualCanvas canvas = new VisualCanvas(Color.white, 640, 480);
		image(canvas, 640, 480, null);
		VisualImage flagged = image(canvas, 10, 10, Pixie.MAIN_IMAGE_KEY);
		assertSame( flagged, Pixie.getMainImage(canvas) );

		canvas = new VisualCanvas(Color.white, 640, 480);
		image(canvas, 640, 480, null).translate(1, 0);
		VisualImage made = Pixie.getMainImage(canvas);
		assertSame( made, canvas.getChildAt(0) );
		assertEquals( 640, made.getWidth() );

		canvas = new VisualCanvas(Color.white, 640, 480);
		image(canvas, 10, 10, null);
		image(canvas, 10, 10, null);
		image(canvas, 640, 480, Pixie.BACKGROUND_IMAGE_KEY);
		assertSame( Pixie.getMainImage(canvas), canvas.getChildAt(3) );

		VisualImage moved = image(new VisualCanvas(Color.white, 10, 10), 10, 10, Pixie.MAIN_IMAGE_KEY);
		moved.translate(5, 0);
		Debugger.setDebugging(true);
		try {
			Pixie.getMainImage( new Object[] { moved } );
			fail();
		} catch(IllegalStateException e) {
		} finally {
			Debugger.setDebugging(false);
		}
	}

	@Test
	public void createCanvasMakesAWhitePageHoldingTheMainImage() {
		VisualImage vi = image(null, 300, 200, null);
		VisualCanvas canvas = Pixie.createCanvas(vi);
		assertEquals( 300, canvas.getWidth() );
		assertEquals( 200, canvas.getHeight() );
		assertTrue( Pixie.isMainImage(vi) );
		BufferedImage page = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		canvas.paint( page.createGraphics() );
		assertEquals( Color.white.getRGB(), page.getRGB(299, 199) );
	}

	@Test
	public void selectionQueries() {
		VisualCanvas canvas = new VisualCanvas(Color.white, 10, 10);
		VisualImage main = image(canvas, 10, 10, Pixie.MAIN_IMAGE_KEY);
		VisualImage loose = image(null, 10, 10, Pixie.MAIN_IMAGE_KEY);
		VisualImage background = image(null, 10, 10, Pixie.BACKGROUND_IMAGE_KEY);
		assertFalse( Pixie.containsMainImage( new Object[] { loose, "x" } ) );
		assertTrue( Pixie.containsMainImage( new Object[] { loose, main } ) );
		assertSame( main, Pixie.getMainImage( new Object[] { loose, main } ) );
		assertSame( background, Pixie.getBackgroundImage( new Object[] { main, background } ) );
		assertTrue( Pixie.isMainImage( new Object[] { main } ) );
		assertFalse( Pixie.isMainImage( new Object[] { main, loose } ) );
		assertFalse( Pixie.isMainImage( new Object[0] ) );
		try {
			Pixie.containsMainImage( (Object[]) null );
			fail();
		} catch(NullPointerException e) {}
	}

	@Test
	public void layerTests() {
		VisualCanvas canvas = new VisualCanvas(Color.white, 10, 10);
		VisualImage text = image(canvas, 10, 10, null);
		text.setValue(Pixie.MAIN_IMAGE_KEY, "true");
		VisualImage background = image(canvas, 10, 10, Pixie.BACKGROUND_IMAGE_KEY);
		assertFalse( Pixie.isMainImage(text) );
		assertFalse( Pixie.isMainImage(background) );
		assertTrue( Pixie.isBackgroundImage( image(null, 1, 1, Pixie.BACKGROUND_IMAGE_KEY) ) );
		assertFalse( Pixie.isBackgroundImage("x") );
		assertSame( background, Pixie.getBackgroundImage(canvas) );
		assertNull( Pixie.getBackgroundImage( (VisualCanvas) null ) );
	}

	@Test(expected = HeadlessException.class)
	public void checkRegistrationPromptsAnUnregisteredCopy() {
		Pixie.checkRegistration();
	}
}
