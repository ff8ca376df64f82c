/* Stand-in for the platform's context helper: the stand-in has one user, so push and pop change nothing. */
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public class ContextUtil {

	public static void pushContext(Context context) {
	}

	public static void popContext(Context context) {
	}
}
