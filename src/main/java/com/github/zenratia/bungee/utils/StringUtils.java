package com.github.zenratia.bungee.utils;

import java.util.Collection;
import java.util.List;

public class StringUtils {

	public static void copyPartialMatches(String origin, List<String> matches, Collection<String> result) {
		for (String string : matches) {
			if (string.contains(origin)) {
				result.add(string);
			}
		}
	}

}
