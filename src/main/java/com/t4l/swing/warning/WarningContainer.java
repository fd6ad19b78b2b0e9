package com.t4l.swing.warning;

import com.t4l.util.Strings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WarningContainer {
	private final Map<String, List<Warning>> warnings = new LinkedHashMap<String, List<Warning>>();

	/** Each warning is added once for each page it concerns. */
	public void addWarning(Warning warning) {
		warnings.computeIfAbsent(warning.singlePageKey, k -> new ArrayList<Warning>()).add(warning);
	}

	/** Each warning once: the single-page text for one page, else the multiple-pages text with the count. */
	public String getText() {
		String text = "";
		for( List<Warning> added : warnings.values() ) {
			Warning w = added.get(0);
			text += (added.size() == 1 ? Strings.Get(w.singlePageKey) : Strings.Get(w.multiplePagesKey, added.size())) + "\n";
		}
		return text;
	}
}
