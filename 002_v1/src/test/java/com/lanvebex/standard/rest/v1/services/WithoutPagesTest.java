/*
 * Runs the services against an empty database: a reset must fail, while a read that finds no page
 * must not stop a later set.
 */
package com.lanvebex.standard.rest.v1.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own, on a database with no pages. */
class WithoutPagesTest {

	@BeforeAll
	static void noPages() throws Exception {
		Path data = Files.createTempFile("stubs-data", ".json");
		Files.writeString(data, "{\"pages\":{},\"objects\":[],\"types\":{},\"policies\":{}}");
		// InMemoryDatabase reads this property once, when the class is first loaded, so it must be
		// set before any service call.
		System.setProperty("stubs.data", data.toString());
	}

	@Test
	void resetFailsWhenThereIsNoPage() throws Exception {
		// A null request is enough, as the sign-in used here ignores it.
		assertEquals(500, new StdParameterizationWebServices().resetAdminStandardProperties(null).getStatus());
	}

	@Test
	void readWithNoPageStoresNothingThatBlocksASet() throws Exception {
		StdParameterizationWebServices services = new StdParameterizationWebServices();
		assertEquals("{}", services.getAdminStandardConfiguration(null).getEntity());
		String values = "{\"TOOLBOX\":{\"CollabSpace\":\"A\",\"State\":\"B\"}}";
		assertEquals(200, services.setAdminStandardProperties(null, values).getStatus());
		assertEquals(values, services.getAdminStandardConfiguration(null).getEntity());
	}
}
