/*
 * Turns an XML file into page trees: the public read treats each child element of the root as a
 * page, and the private read builds one node per element, depth first. Filters are shared by all
 * reads and run on children before parents, each given the root's creator and version attributes
 * and the warnings container. A parse failure, unknown tag or unreadable image aborts the whole
 * read with an exception.
 */
package com.t4l.visual;

import com.t4l.swing.warning.WarningContainer;
import com.t4l.tree.DocumentNode;
import com.t4l.visual.deprecated.DeprecationFilter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads documents: a document element holds canvas elements, which hold image, text and group
 * elements; value elements hold a node's values. After a node's children are read, every
 * registered filter runs on it.
 */
public class DocumentNodeFactory {
	/**
	 * Iteration during a read sees a snapshot, so registering a filter while a read runs does not
	 * throw.
	 */
	private static final List<DeprecationFilter> filters = new CopyOnWriteArrayList<DeprecationFilter>();

	public static void addDeprecationFilter(DeprecationFilter filter) {
		filters.add(filter);
	}

	/** @return the pages of the document */
	public static List<VisualCanvas> read(File file, WarningContainer warnings) throws Exception {
		Element document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		List<VisualCanvas> pages = new ArrayList<VisualCanvas>();
		for( Node n = document.getFirstChild(); n != null; n = n.getNextSibling() ) {
			// Text and comments between pages are skipped; the cast needs each top-level element
			// to be a canvas, so a top-level image throws ClassCastException.
			if( n instanceof Element )
				pages.add( (VisualCanvas) read( (Element) n, file.getParentFile(), document, warnings ) );
		}
		return pages;
	}

	private static DocumentNode read(Element e, File folder, Element document, WarningContainer warnings) throws Exception {
		DocumentNode node;
		String tag = e.getTagName();
		if( tag.equals("canvas") ) {
			// Color.decode takes forms like #FF0000 or 0xFF0000; a missing attribute reads as an
			// empty string, which makes decode or parseInt throw NumberFormatException.
			node = new VisualCanvas( Color.decode( e.getAttribute("background") ), Integer.parseInt( e.getAttribute("width") ), Integer.parseInt( e.getAttribute("height") ) );
		} else if( tag.equals("image") ) {
			BufferedImage image = ImageIO.read( new File(folder, e.getAttribute("src")) );
			// ImageIO.read returns null when no reader knows the format, so that case is turned
			// into an IOException.
			if( image == null )
				throw new IOException("Unreadable image: " + e.getAttribute("src"));
			node = new VisualImage(image);
		} else if( tag.equals("text") ) {
			node = new VisualTextBox( e.getTextContent().trim() );
		} else if( tag.equals("group") ) {
			node = new VisualTransformableGroup();
			((VisualGroup) node).setButton( Boolean.parseBoolean( e.getAttribute("button") ) );
		} else {
			throw new IOException("Unknown element: " + tag);
		}
		// Canvases are not VisualMembers, so their x and y attributes are ignored; a member with
		// no x or y stays at 0.
		if( node instanceof VisualMember )
			((VisualMember) node).translate( number(e, "x"), number(e, "y") );
		if( e.hasAttribute("name") )
			node.setName( e.getAttribute("name") );
		for( Node n = e.getFirstChild(); n != null; n = n.getNextSibling() ) {
			if( !(n instanceof Element) )
				continue;
			String text = n.getTextContent();
			// Only the exact, untrimmed texts "true" and "false" become Booleans; "TRUE", " true"
			// or "12" stay strings.
			if( ((Element) n).getTagName().equals("value") )
				node.setValue( ((Element) n).getAttribute("key"), text.equals("true") || text.equals("false") ? Boolean.valueOf(text) : text );
			else
				node.add( read( (Element) n, folder, document, warnings ) );
		}
		// Runs once the node's values and children are set and their filters have run; missing
		// root attributes are passed as empty strings.
		for( DeprecationFilter filter : filters )
			filter.filter(node, document.getAttribute("creator"), document.getAttribute("version"), warnings);
		return node;
	}

	private static double number(Element e, String name) {
		// A missing coordinate means 0; a present but non-numeric one throws
		// NumberFormatException.
		return e.hasAttribute(name) ? Double.parseDouble( e.getAttribute(name) ) : 0;
	}
}
