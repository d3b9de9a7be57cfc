/*
 * Appends to result each candidate that contains the token anywhere, case-sensitively: "oi"
 * matches "coins". The result collection is not cleared first.
 */
package com.github.zenratia.bungee.utils;

import java.util.Collection;
import java.util.List;

public class StringUtils {

	public static void copyPartialMatches(String token, List<String> candidates, Collection<String> result) {
		for (String candidate : candidates) {
			if (candidate.contains(token)) {
				result.add(candidate);
			}
		}
	}

}
