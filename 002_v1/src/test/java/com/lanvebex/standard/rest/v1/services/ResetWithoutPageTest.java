package com.lanvebex.standard.rest.v1.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own, on a database with no pages. */
class ResetWithoutPageTest {

	@Test
	void resetFailsWhenThereIsNoPage() throws Exception {
		Path data = Files.createTempFile("stubs-data", ".json");
		Files.writeString(data, "{\"pages\":{},\"objects\":[],\"types\":{},\"policies\":{}}");
		System.setProperty("stubs.data", data.toString());
		assertEquals(500, new StdParameterizationWebServices().resetAdminPartNumberProperties(null).getStatus());
	}
}
