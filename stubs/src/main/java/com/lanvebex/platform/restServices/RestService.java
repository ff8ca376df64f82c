/*
 * Stand-in for the platform's REST service base and its sign-in: there is no sign-in service here,
 * so every request is taken as signed in and gets a new Context.
 */
package com.lanvebex.platform.restServices;

import jakarta.servlet.http.HttpServletRequest;

import matrix.db.Context;

public class RestService {

	protected Context getAuthenticatedContext(HttpServletRequest request, boolean flag) throws Exception {
		return new Context();
	}
}
