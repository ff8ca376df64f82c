/*
 * Checks two things: reading the settings page creates it from the global page with one collab
 * space for every source, and an update changes only the sources the page already has.
 */
package com.lanvebex.standard.parameterization.mgmt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.matrixone.apps.domain.util.MqlUtil;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.junit.jupiter.api.Test;

class StandardPageMgtTest {

	/**
	 * Reads the page straight through MQL, apart from StandardPageMgt, to compare with what that
	 * class returns.
	 */
	static String page(Context context) throws Exception {
		return MqlUtil.mqlCommand(context, "print page $1 select content dump", new String[] {StandardPageMgt.pageName});
	}

	@Test
	void pageIsMadeFromTheGlobalPageThenUpdatedOnlyForItsSources() throws Exception {
		Context context = new Context();
		String content = StandardPageMgt.getPageInfoContentAsString(context);
		assertEquals(content, page(context));
		Map<String, Map<String, String>> settings = StandardPageMgt.ConvertContentToMap(content);
		assertEquals(Set.of("TOOLBOX", "CONTENTCENTER", "PARTSUPPLY", "DEFAULT"), settings.keySet());
		String space = settings.get("TOOLBOX").get(StandardPageMgt.collabSpace);
		assertEquals(true, Set.of("Standard Parts", "Engineering").contains(space), space);
		settings.values().forEach(values -> assertEquals(space, values.get(StandardPageMgt.collabSpace)));

		// OTHER is not a source of the page, so the key set is expected to stay the same.
		StandardPageMgt.update(context, "TOOLBOX:A:B;OTHER:C:D");
		Map<String, Map<String, String>> updated = StandardPageMgt.getPageInfoContent(context);
		assertEquals(settings.keySet(), updated.keySet());
		assertEquals(Map.of(StandardPageMgt.collabSpace, "A", StandardPageMgt.state, "B"), updated.get("TOOLBOX"));
		// DEFAULT, not named in the update, keeps its earlier value.
		assertEquals(settings.get("DEFAULT"), updated.get("DEFAULT"));
	}
}
