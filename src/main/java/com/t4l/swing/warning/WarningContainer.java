package com.t4l.swing.warning;

import com.t4l.util.Strings;

import java.util.LinkedHashMap;
import java.util.Map;

public class WarningContainer {
	private final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
	private final Map<String, Warning> warnings = new LinkedHashMap<String, Warning>();

	/** Each warning is added once for each page it concerns. */
	public void addWarning(Warning warning) {
		warnings.putIfAbsent(warning.singlePageKey, warning);
		counts.merge(warning.singlePageKey, 1, Integer::sum);
	}

	/** Each warning once: the single-page text for one page, else the multiple-pages text with the count. */
	public String getText() {
		String text = "";
		for( Warning w : warnings.values() ) {
			int n = counts.get(w.singlePageKey);
			text += (n == 1 ? Strings.Get(w.singlePageKey) : Strings.Get(w.multiplePagesKey, n)) + "\n";
		}
		return text;
	}
}
