package com.t4l.visual.deprecated;

import com.t4l.swing.warning.WarningContainer;
import com.t4l.tree.DocumentNode;

public interface DeprecationFilter {
	public void filter(DocumentNode node, String creator, String creatorVersion, WarningContainer warningContainer);
}
