/*
 * Each node takes the next number from a shared counter as its ID, so IDs are unique within one
 * run and start at 1. Children keep insertion order, and each inserted child records this node as
 * its parent.
 */
package com.t4l.tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** A node of a document: an ID, a name, keyed values and children. */
public class DocumentNode {
	private static final AtomicInteger idCounter = new AtomicInteger();

	private final int id = idCounter.incrementAndGet();
	private String name;
	private final Map<String, Object> values = new HashMap<String, Object>();
	private DocumentNode parent;
	private final List<DocumentNode> children = new ArrayList<DocumentNode>();

	public int getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue(String key) {
		return values.get(key);
	}

	/** A null value removes the key. */
	public void setValue(String key, Object value) {
		// After removal getValue returns null, just as for a key never set.
		if( value == null )
			values.remove(key);
		else
			values.put(key, value);
	}

	public DocumentNode getParent() {
		return parent;
	}

	public int getChildCount() {
		return children.size();
	}

	public DocumentNode getChildAt(int i) {
		return children.get(i);
	}

	public void add(DocumentNode node) {
		// Appends after the existing children.
		insert(node, children.size(), false);
	}

	public void insert(DocumentNode node, int index, boolean b) {
		// The index runs from 0 to getChildCount inclusive, and any other value throws
		// IndexOutOfBoundsException. The node is not taken out of an earlier parent's list; only
		// its parent field changes.
		children.add(index, node);
		node.parent = this;
	}
}
