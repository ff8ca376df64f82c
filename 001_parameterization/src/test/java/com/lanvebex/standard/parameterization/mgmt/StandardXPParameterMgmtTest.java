/*
 * Checks that storeAndDeploy replaces only the sources the settings already hold, and that the
 * values read back match the settings page.
 */
package com.lanvebex.standard.parameterization.mgmt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import matrix.db.Context;

import org.junit.jupiter.api.Test;

class StandardXPParameterMgmtTest {

	@Test
	void storeAndDeployReplacesOnlyTheStoredSources() throws Exception {
		Context context = new Context();
		Map<String, Map<String, String>> seeded = StandardXPParameterMgmt.getValues(context);
		Map<String, String> values = Map.of(StandardPageMgt.collabSpace, "A", StandardPageMgt.state, "B");
		StandardXPParameterMgmt.storeAndDeploy(context, Map.of("TOOLBOX", values, "OTHER", values));

		Map<String, Map<String, String>> stored = StandardXPParameterMgmt.getValues(context);
		assertEquals(seeded.keySet(), stored.keySet());
		assertEquals(values, stored.get("TOOLBOX"));
		assertEquals(seeded.get("DEFAULT"), stored.get("DEFAULT"));
		// What getValues reports must equal the page itself after the deploy.
		assertEquals(stored, StandardPageMgt.getPageInfoContent(context));
	}
}
