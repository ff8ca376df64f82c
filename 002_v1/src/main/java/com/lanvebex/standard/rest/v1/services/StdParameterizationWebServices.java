/*
 * Exposes five HTTP endpoints that read, store, reset and list standard parameterization settings,
 * keyed by type name, each type carrying string properties. Each handler gets a database context
 * from establishContext, which also opens a transaction. It then delegates to
 * StandardXPParameterMgmt or StandardMgtServices and writes the returned map or list out as JSON
 * text. Every handler answers 401 when no context is returned and, on any exception, aborts an
 * active transaction and answers 500. The finally block of each handler shuts the context down, so
 * none of them reuses a context across requests.
 */
package com.lanvebex.standard.rest.v1.services;

import com.lanvebex.platform.restServices.RestService;
import com.lanvebex.standard.parameterization.mgmt.StandardXPParameterMgmt;
import com.lanvebex.standard.parameterization.utils.StandardMgtServices;
import com.matrixone.apps.domain.util.ContextUtil;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonBuilderFactory;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonReader;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.Response.Status;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

@Path("/")
public final class StdParameterizationWebServices extends RestService {

    /**
     * REST Web service to set Standard configuration
     * 
     * @param request
     * @param input
     * @return response
     * @throws Exception
     */
    @POST
    @Path("/setAdminStandardProperties")
    public final Response setAdminStandardProperties(@Context HttpServletRequest request, String input)
	    throws Exception {
	// Declared outside the try so that the catch and finally blocks can abort and shut down
	// whatever context was obtained.
	matrix.db.Context context = null;
	// Never reassigned, so a successful call always answers {"Action":"Success"}; failures return
	// 500 before reaching the final return.
	String status = "Success";
	try {
	    context = establishContext(request);
	    if (context == null) {
		return Response.status(401).build();
	    } else {
		// The matching popContext runs only after a successful commit; an exception jumps straight
		// to the catch block.
		ContextUtil.pushContext(context);

		// The body must be a JSON object; any other JSON, or malformed text, makes readObject
		// throw, which ends in a 500 response.
		JsonReader jsonReader = Json.createReader(new StringReader(input));
		JsonObject jsonObject = jsonReader.readObject();
		jsonReader.close();
		Map<String, Map<String, String>> mapInput = new HashMap<>();

		// Example: {"Part":{"CollabSpace":"Common","State":"Released"}} becomes mapInput
		// {Part={CollabSpace=Common, State=Released}}; an empty object {} yields an empty map.
		Iterator<String> iter = jsonObject.keySet().iterator();
		while (iter.hasNext()) {
		    String type = iter.next();
		    // getJsonObject throws ClassCastException when a type's value is not an object, giving
		    // a 500.
		    JsonObject jsonValues = jsonObject.getJsonObject(type);
		    Map<String, String> mapTypeValues = new HashMap<String, String>();
		    // Only CollabSpace and State are copied; any other fields are ignored, and getString
		    // throws when either key is missing or not a string.
		    mapTypeValues.put("CollabSpace", jsonValues.getString("CollabSpace"));
		    mapTypeValues.put("State", jsonValues.getString("State"));
		    mapInput.put(type, mapTypeValues);

		}
		// Receives the whole map in one call, so a failure for any type aborts the transaction for
		// all of them.
		StandardXPParameterMgmt.storeAndDeploy(context, mapInput);

		// The transaction opened by establishContext may already have ended inside storeAndDeploy,
		// hence the check before committing.
		if (context.isTransactionActive()) {
		    context.commit();
		}
		ContextUtil.popContext(context);
	    }
	} catch (Exception e) {
	    if (context != null && context.isTransactionActive()) {
		context.abort();
	    }
	    return Response.status(Status.INTERNAL_SERVER_ERROR).build();
	} finally {
	    if (context != null) {
		context.shutdown();
	    }
	}
	return Response.status(200).entity(Json.createObjectBuilder().add("Action", status).build().toString()).build();
    }

    /**
     * REST Web service to reset Standard administration
     * 
     * @param request
     * @return response
     * @throws Exception
     */
    @GET
    @Path("/resetAdminStandardProperties")
    public final Response resetAdminStandardProperties(@Context HttpServletRequest request) throws Exception {
	matrix.db.Context context = null;
	Map<String, Map<String, String>> dataMap = null;
	try {
	    context = establishContext(request);
	    if (context != null) {
		// The returned map, keyed by type name, is echoed back to the caller as JSON after the
		// reset.
		dataMap = StandardXPParameterMgmt.reset(context);
		// Commits the reset before serializing, so a later failure while building JSON still
		// returns 500 with the reset already stored.
		if (context.isTransactionActive()) {
		    context.commit();
		}
		JsonBuilderFactory jFactory = Json.createBuilderFactory(null);
		JsonObjectBuilder jObjectBuilderMain = jFactory.createObjectBuilder();
		// Example: {Part={CollabSpace=Common, State=Released}} is written as
		// {"Part":{"CollabSpace":"Common","State":"Released"}}; a null property value makes add
		// throw, giving a 500.
		for (Entry<String, Map<String, String>> entry : dataMap.entrySet()) {
		    String typeName = entry.getKey();
		    JsonObjectBuilder jObjectBuilder = jFactory.createObjectBuilder();
		    for (Entry<String, String> entry1 : entry.getValue().entrySet()) {
			jObjectBuilder.add(entry1.getKey(), entry1.getValue());
		    }
		    jObjectBuilderMain.add(typeName, jObjectBuilder);
		}
		// Runs only when a transaction is still active after the first commit.
		if (context.isTransactionActive()) {
		    context.commit();
		}
		return Response.status(200).entity(jObjectBuilderMain.build().toString()).build();
	    } else {
		return Response.status(401).build();
	    }
	} catch (Exception e) {
	    if (context != null && context.isTransactionActive()) {
		context.abort();
	    }
	    return Response.status(Status.INTERNAL_SERVER_ERROR).build();
	} finally {
	    if (context != null) {
		context.shutdown();
	    }
	}
    }

    /**
     * REST Web service to get Standard configuration
     * 
     * @param request
     * @return response
     * @throws Exception
     */
    @GET
    @Path("/getAdminStandardProperties")
    public final Response getAdminStandardConfiguration(@Context HttpServletRequest request) throws Exception {
	matrix.db.Context context = null;
	Response response = null;
	Map<String, Map<String, String>> dataMap = null;

	try {
	    context = establishContext(request);
	    if (context != null) {
		// Read-only lookup; the commit below just closes the transaction that establishContext
		// opened.
		dataMap = StandardXPParameterMgmt.getValues(context);
		JsonBuilderFactory jFactory = Json.createBuilderFactory(null);
		JsonObjectBuilder jObjectBuilderMain = jFactory.createObjectBuilder();
		for (Entry<String, Map<String, String>> entry : dataMap.entrySet()) {
		    String typeName = entry.getKey();
		    JsonObjectBuilder jObjectBuilder = jFactory.createObjectBuilder();
		    for (Entry<String, String> entry1 : entry.getValue().entrySet()) {
			jObjectBuilder.add(entry1.getKey(), entry1.getValue());
		    }
		    jObjectBuilderMain.add(typeName, jObjectBuilder);
		}
		if (context.isTransactionActive()) {
		    context.commit();
		}
		// Same nested JSON shape as the reset endpoint, so a client can parse both responses the
		// same way.
		response = Response.status(200).entity(jObjectBuilderMain.build().toString()).build();
	    } else {
		response = Response.status(401).build();
	    }
	} catch (Exception e) {
	    if (context != null && context.isTransactionActive()) {
		context.abort();
	    }
	    response = Response.status(Status.INTERNAL_SERVER_ERROR).build();
	} finally {
	    if (context != null) {
		context.shutdown();
	    }
	}
	return response;
    }

    /**
     * REST Web service to get public collabSpace
     * 
     * @param request
     * @return response
     * @throws Exception
     */
    @GET
    @Path("/getPublicCollabSpace")
    public final Response getPublicCollabSpaceList(@Context HttpServletRequest request) throws Exception {
	matrix.db.Context context = null;
	Response response = null;
	Map<String, String> collabspaceList = null;

	try {
	    context = establishContext(request);
	    if (context != null) {
		// The map key is the collaborative space name and the value is its title; the JSON swaps
		// neither.
		collabspaceList = StandardMgtServices.getPublicCollabSpaceList(context);
		JsonBuilderFactory jFactory = Json.createBuilderFactory(null);
		JsonArrayBuilder jArrayBuilder = jFactory.createArrayBuilder();
		for (Entry<String, String> entry : collabspaceList.entrySet()) {
		    JsonObjectBuilder jObjectBuilderMain = jFactory.createObjectBuilder();
		    // Example: entry Common to "Common Space" becomes {"Title":"Common
		    // Space","Name":"Common"}; array order follows the map's iteration order.
		    jObjectBuilderMain.add("Title", entry.getValue());
		    jObjectBuilderMain.add("Name", entry.getKey());
		    jArrayBuilder.add(jObjectBuilderMain);
		}
		JsonObjectBuilder jObjectBuilder = jFactory.createObjectBuilder();
		// Wrapped in a result object, so an empty map gives {"result":[]} rather than an empty
		// body.
		jObjectBuilder.add("result", jArrayBuilder.build());
		response = Response.status(200).entity(jObjectBuilder.build().toString()).build();
	    } else {
		response = Response.status(401).build();
	    }
	} catch (Exception e) {
	    if (context != null && context.isTransactionActive()) {
		context.abort();
	    }
	    response = Response.status(Status.INTERNAL_SERVER_ERROR).build();
	} finally {
	    if (context != null) {
		context.shutdown();
	    }
	}
	return response;
    }

    /**
     * REST Web service to get the states list
     * 
     * @param request
     * @return response
     * @throws Exception
     */
    @GET
    @Path("/getStates")
    public final Response getStatesList(@Context HttpServletRequest request) throws Exception {
	matrix.db.Context context = null;
	Response response = null;
	List<String> statelist = null;

	try {
	    context = establishContext(request);
	    if (context != null) {
		// No commit follows in this handler; the transaction opened by establishContext is left to
		// the abort or shutdown calls below.
		statelist = StandardMgtServices.getStatesList(context);
		JsonBuilderFactory jFactory = Json.createBuilderFactory(null);
		JsonArrayBuilder jArrayBuilder = jFactory.createArrayBuilder();
		// Each state becomes {"Name":state}; for example ["InWork","Released"] gives
		// {"result":[{"Name":"InWork"},{"Name":"Released"}]}.
		for (String state : statelist) {
		    JsonObjectBuilder jObjectBuilderMain = jFactory.createObjectBuilder();
		    jObjectBuilderMain.add("Name", state);
		    jArrayBuilder.add(jObjectBuilderMain);
		}
		JsonObjectBuilder jObjectBuilder = jFactory.createObjectBuilder();
		jObjectBuilder.add("result", jArrayBuilder.build());
		response = Response.status(200).entity(jObjectBuilder.build().toString()).build();
	    } else {
		response = Response.status(401).build();
	    }
	} catch (Exception e) {
	    if (context != null && context.isTransactionActive()) {
		context.abort();
	    }
	    response = Response.status(Status.INTERNAL_SERVER_ERROR).build();
	} finally {
	    if (context != null) {
		context.shutdown();
	    }
	}
	return response;
    }

    /**
     * Protected method used to establish context with the current user.
     *
     * @param request
     *            HttpServletRequest
     * @returns Context The authenticated context
     * @throws Exception
     *             If operation fails
     */
    protected final matrix.db.Context establishContext(HttpServletRequest request) throws Exception {
	// Every handler calls this first and treats a null return as unauthenticated (401). If the
	// context has no active transaction, start(true) opens one here, so each handler begins with a
	// transaction that it commits or aborts itself.
	matrix.db.Context context = this.getAuthenticatedContext(request, false);
	// START TRANSACTION
	if (!(context.isTransactionActive())) {
	    context.start(true);
	}
	// END START TRANSACTION
	return context;
    }
}
