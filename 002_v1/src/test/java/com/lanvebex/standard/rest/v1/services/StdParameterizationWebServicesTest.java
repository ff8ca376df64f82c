/*
 * Starts the REST services in an embedded Jetty server and calls them over HTTP: reading, setting
 * and resetting the standard settings, and listing public collab spaces and states. The three
 * settings tests share this JVM's in-memory database and XP parameters, so their @Order values fix
 * the sequence. The first sees the global page, the second writes new values, and the third
 * expects the DEFAULT values the second stored.
 */
package com.lanvebex.standard.rest.v1.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanvebex.standard.rest.v1.common.StdParameterizationWebServiceModeler;
import com.matrixone.apps.domain.util.MqlUtil;

import jakarta.json.Json;
import jakarta.json.JsonObject;

import java.io.StringReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.server.Server;
import org.glassfish.jersey.servlet.init.JerseyServletContainerInitializer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The services over HTTP, with Jersey started by the servlet container as for the war. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StdParameterizationWebServicesTest {
	private static Server server;
	private static String base;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system pick a free port; the real one is read back through getURI after
		// start.
		server = new Server(0);
		ServletContextHandler handler = new ServletContextHandler();
		// Jersey's initializer starts the modeler class as the application, so the services are
		// found as in the war rather than registered here.
		handler.addServletContainerInitializer(new JerseyServletContainerInitializer(),
				StdParameterizationWebServiceModeler.class);
		server.setHandler(handler);
		server.start();
		// Relies on the server URI ending in a slash.
		base = server.getURI() + "resources/v1/StandardParameterization/";
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	private static HttpResponse<String> call(String service, String postBody) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + service));
		// With no body the builder keeps its default GET; a body turns the call into a JSON POST.
		if (postBody != null) {
			request.POST(HttpRequest.BodyPublishers.ofString(postBody)).header("Content-Type", "application/json");
		}
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	private static JsonObject json(String service) throws Exception {
		HttpResponse<String> response = call(service, null);
		assertEquals(200, response.statusCode());
		return Json.createReader(new StringReader(response.body())).readObject();
	}

	/**
	 * A set, so the order of the result array does not matter.
	 */
	private static Set<String> names(JsonObject result) {
		Set<String> names = new HashSet<>();
		result.getJsonArray("result").forEach(value -> names.add(value.asJsonObject().getString("Name")));
		return names;
	}

	@Test
	@Order(1)
	void firstReadTakesTheGlobalPageWithAPublicCollabSpace() throws Exception {
		JsonObject settings = json("getAdminStandardProperties");
		assertEquals(Set.of("TOOLBOX", "CONTENTCENTER", "PARTSUPPLY", "DEFAULT"), settings.keySet());
		String space = settings.getJsonObject("DEFAULT").getString("CollabSpace");
		assertEquals(true, Set.of("Standard Parts", "Engineering").contains(space));
		// Compared as JSON text, so the key order and the absence of other keys count too.
		assertEquals("{\"CollabSpace\":\"" + space + "\",\"State\":\"RELEASED\"}", settings.get("TOOLBOX").toString());
		assertEquals("IN_WORK", settings.getJsonObject("DEFAULT").getString("State"));
	}

	@Test
	@Order(2)
	void setStoresTheValuesAndWritesThePage() throws Exception {
		HttpResponse<String> response = call("setAdminStandardProperties",
				"{\"TOOLBOX\":{\"CollabSpace\":\"A\",\"State\":\"B\"},\"DEFAULT\":{\"CollabSpace\":\"C\",\"State\":\"D\"}}");
		assertEquals("{\"Action\":\"Success\"}", response.body());
		JsonObject settings = json("getAdminStandardProperties");
		assertEquals("{\"CollabSpace\":\"A\",\"State\":\"B\"}", settings.get("TOOLBOX").toString());
		assertEquals("RELEASED", settings.getJsonObject("PARTSUPPLY").getString("State"));
		// Reads the page by MQL with a null context, which the in-memory MQL ignores, to see that
		// the set reached the page.
		String page = MqlUtil.mqlCommand(null, "print page $1 select content dump", new String[] {"ENOStandardPartSettings"});
		assertEquals(true, page.contains("TOOLBOX:A:B") && page.contains("DEFAULT:C:D"), page);

		// A source without State must fail with 500, and the next line checks that the failed call
		// changed nothing.
		assertEquals(500, call("setAdminStandardProperties", "{\"TOOLBOX\":{\"CollabSpace\":\"E\"}}").statusCode());
		assertEquals(settings, json("getAdminStandardProperties"));
	}

	@Test
	@Order(3)
	void resetGivesEverySourceTheDefaultValues() throws Exception {
		JsonObject reset = json("resetAdminStandardProperties");
		// Expects one entry per source, each given the C and D that the second test stored for
		// DEFAULT.
		assertEquals(4, reset.size());
		reset.values().forEach(value -> assertEquals("{\"CollabSpace\":\"C\",\"State\":\"D\"}", value.toString()));
		assertEquals(reset, json("getAdminStandardProperties"));
	}

	@Test
	void publicCollabSpacesAndCommonSpace() throws Exception {
		assertEquals(Set.of("Standard Parts", "Engineering", "Common Space"), names(json("getPublicCollabSpace")));
	}

	@Test
	void statesWithoutFrozenObsoleteAndPrivate() throws Exception {
		assertEquals(Set.of("IN_WORK", "RELEASED"), names(json("getStates")));
	}
}
