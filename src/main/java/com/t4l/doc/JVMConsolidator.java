package com.t4l.doc;

import com.t4l.error.ErrorManager;
import com.t4l.io.SessionManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Keeps one running copy: a later start hands its documents to the first over a loopback port
 * named in the session folder. Each side sends lines; the first answers with the class name.
 */
public class JVMConsolidator {
	/** @return false when a running copy took the documents over */
	public static boolean initialize(final Class<?> appClass, String[] args) {
		File portFile = new File(SessionManager.getSessionFolder(), appClass.getName() + ".port");
		try( Socket socket = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt( Files.readString(portFile.toPath()).trim() )) ) {
			Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			for( String arg : args ) {
				if( !arg.startsWith("-") )
					out.write(new File(arg).getAbsolutePath() + "\n");
			}
			out.flush();
			socket.shutdownOutput();
			if( appClass.getName().equals( reader(socket).readLine() ) )
				return false;
		} catch(IOException | NumberFormatException e) {
			// no running copy answers: this one runs
		}
		try {
			final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
			Files.writeString(portFile.toPath(), String.valueOf( server.getLocalPort() ));
			portFile.deleteOnExit();
			Thread t = new Thread("JVMConsolidator") {
				@Override
				public void run() {
					while( true ) {
						try( Socket socket = server.accept() ) {
							BufferedReader in = reader(socket);
							final List<File> files = new ArrayList<File>();
							for( String line = in.readLine(); line != null; line = in.readLine() )
								files.add( new File(line) );
							socket.getOutputStream().write( (appClass.getName() + "\n").getBytes(StandardCharsets.UTF_8) );
							SwingUtilities.invokeLater( new Runnable() { public void run() {
								OpenDocumentManager.openDocuments( files.toArray(new File[0]) );
							}});
						} catch(IOException e) {
							ErrorManager.println(e);
						}
					}
				}
			};
			t.setDaemon(true);
			t.start();
		} catch(IOException e) {
			ErrorManager.println(e);
		}
		return true;
	}

	private static BufferedReader reader(Socket socket) throws IOException {
		return new BufferedReader( new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8) );
	}
}
