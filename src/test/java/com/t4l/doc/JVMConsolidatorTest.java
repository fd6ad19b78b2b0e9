package com.t4l.doc;

import static org.junit.Assert.*;

import com.t4l.Application;
import com.t4l.io.SessionManager;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;

/** One running copy. */
public class JVMConsolidatorTest {
	static volatile File[] opened;

	public static class Opener extends Application {
		public Opener(File[] files) {
			opened = files;
		}

		@Override
		protected void makeFrame() {}
	}

	@Test
	public void aSecondStartHandsItsDocumentsToTheFirst() throws Exception {
		SessionManager.initialize("PixieTest", 1, true);
		OpenDocumentManager.addDocumentOpener(null, Opener.class);
		assertTrue( JVMConsolidator.initialize(Opener.class, new String[0]) );
		assertFalse( JVMConsolidator.initialize(Opener.class, new String[] { "-debug", "page.xml" }) );
		for( int i = 0; i < 100 && opened == null; i++ )
			Thread.sleep(50);
		assertArrayEquals( new File[] { new File("page.xml").getAbsoluteFile() }, opened );
	}

	@Test
	public void aStalePortFileDoesNotDefer() throws Exception {
		SessionManager.initialize("PixieTest", 1, true);
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		Files.writeString( new File(SessionManager.getSessionFolder(), "java.lang.String.port").toPath(), "" + closed.getLocalPort() );
		assertTrue( JVMConsolidator.initialize(String.class, new String[0]) );
	}
}
