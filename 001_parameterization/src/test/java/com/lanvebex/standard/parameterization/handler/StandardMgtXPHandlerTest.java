/*
 * Stores two parameters for one source, then deploys and resets through StandardMgtXPHandler on
 * the in-memory XP infrastructure. Only the newer parameter is expected to be deployed and written
 * to the settings page.
 */
package com.lanvebex.standard.parameterization.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanvebex.standard.parameterization.mgmt.StandardPageMgt;
import com.lanvebex.standard.parameterization.utils.StandardMgtXPParamArgument;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;

import matrix.db.Context;

import org.junit.jupiter.api.Test;

class StandardMgtXPHandlerTest {

	private static IXPParameter[] parameter(String values) {
		return new IXPParameter[] {
				new StandardMgtXPParameter(new StandardMgtXPParamArgument("StdSettingParameter", values)) };
	}

	@Test
	void newerParameterReplacesTheOlderOnDeploy() throws Exception {
		Context context = new Context();
		// Called for its effect: reading leaves the settings page in place before the handler
		// deploys to it.
		StandardPageMgt.getPageInfoContentAsString(context);
		StandardMgtXPHandler handler = new StandardMgtXPHandler(context);
		assertEquals(0, handler.store(parameter("TOOLBOX:A:B")));
		assertEquals(0, handler.store(parameter("TOOLBOX:C:D")));
		// The second store marks the first as to be deleted, so only one parameter waits for
		// deploy.
		assertEquals(1, handler.getNotDeployedParameters().length);

		assertEquals(0, handler.deploy());
		IXPParameter[] live = handler.read();
		assertEquals(1, live.length);
		assertEquals("TOOLBOX:C:D", ((StandardMgtXPParameter) live[0]).getParamValues());
		assertEquals(0, handler.getNotDeployedParameters().length);
		assertEquals(1, handler.getData());
		assertEquals(StandardPageMgt.ConvertContentToMap("TOOLBOX:C:D").get("TOOLBOX"),
				StandardPageMgt.getPageInfoContent(context).get("TOOLBOX"));

		// Parameters are kept per handler class for the whole JVM, so reset empties them for any
		// later test.
		assertEquals(0, handler.reset());
		assertEquals(0, handler.read().length);
	}
}
