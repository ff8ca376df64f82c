/*
 * Keeps the standard part settings in a page whose content is a string such as "A:P1:S1;B:P1:S2":
 * entries are split by ";" and each entry holds source, collaborative space and state split by
 * ":". ConvertContentToMap and ConvertContentToString turn that string into a map keyed by source,
 * each value holding the collabSpace and state keys, and back again. getPageInfoContentAsString
 * reads the page, creating it on first use from the global page. update merges new values into the
 * existing page.
 */
package com.lanvebex.standard.parameterization.mgmt;

import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.MqlUtil;

import java.util.HashMap;
import java.util.Map;

import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.db.Query;
import matrix.db.QueryIterator;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class StandardPageMgt {
	
	
	/**
	 * These strings serve as the keys of each source's inner map and as the page names and source
	 * names used by callers, so changing one changes what is read from and written to the page.
	 */
	public static String collabSpace="CollabSpace";
	public static String state="State";
	public static String pageName="ENOStandardPartSettings";
	public static String pageName_Global="ENOStandardPartSettings_Global";
	public static String ccSource="CONTENTCENTER";
	public static String psSource="PARTSUPPLY";
	public static String tbSource="TOOLBOX";
	public static String defSource="DEFAULT";

	
	
	/**
	 * Return the page-info.
	 * If the page does not exist, create it from the global page content.
	 */
	public static String getPageInfoContentAsString(Context context) {
		String content = null;
		boolean pushed = false;
		
		try {
			// The list command returns the page name only when the page exists, so the result is
			// compared against pageName to tell whether the page exists.
			String strCommand = "list page $1";
			String strResult = MqlUtil.mqlCommand(context, strCommand, new String[]{pageName});
			if (!strResult.equals(pageName)) {								
				// The context is pushed only on the branch that may create the page, and the
				// pushed flag makes the finally block pop it only in that case.
				ContextUtil.pushContext(context);
				pushed = true;
				// look for a pageName_Global
				strResult = MqlUtil.mqlCommand(context, strCommand, new String[]{pageName_Global});
				if(strResult.equals(pageName_Global)) {
					String strCommandTmp = "print page $1 select content dump;";
					strResult = MqlUtil.mqlCommand(context, strCommandTmp, new String[]{pageName_Global});
					// Get the availables Projects Collaborative Spaces
					if (!isCloudEnvironment()) {
						Map<String, Map<String, String>>dump = ConvertContentToMap(strResult);
						Map<String,String> collabSpace_Names = new HashMap<>();
						BusinessObjectWithSelect bows;
						Query collabSpaces=new Query();
						collabSpaces.setBusinessObjectType("PnOProject");
						// only public collaborative spaces
						collabSpaces.setWhereExpression("attribute[PnO Visibility]=='Public'");
						StringList collabSpace_selectables = new StringList();
						collabSpace_selectables.add("name");          	          	
						collabSpace_selectables.add("attribute[Title]");
						QueryIterator collabSpaces_itr=collabSpaces.getIterator(context,collabSpace_selectables,(short)1024);
						try {
							while(collabSpaces_itr.hasNext()) {
								bows = (BusinessObjectWithSelect)collabSpaces_itr.next();
								collabSpace_Names.put((String)bows.getSelectData("name"),(String)bows.getSelectData("attribute[Title]"));	
							}
						} finally {
							collabSpaces_itr.close();
						}
						String project="3DS Collab Space";
						// The preferred space name is kept if it is among the public spaces;
						// otherwise the first key from HashMap iteration is taken, which is
						// arbitrary. With no public spaces at all, the preferred name is kept
						// anyway.
						if(!collabSpace_Names.containsKey(project)) {
							for(String key:collabSpace_Names.keySet()) {
								project = key;
								break;
							}
						}
						// Every source in the copied content is given the same space, so for
						// example "A:X:S1;B:Y:S2" becomes "A:P:S1;B:P:S2" when P is the space
						// chosen.
						for(String source:dump.keySet()) {
							Map<String,String> newAttributes = dump.get(source);
							newAttributes.put(collabSpace, project);
						}
						strResult = ConvertContentToString(dump);
					}
					// create page with more format
					strCommand = "add page $1 content $2;";
					MqlUtil.mqlCommand(context, strCommand, new String[]{pageName,strResult});
					content = strResult;
				}
			}
			else {
				String strCommandTmp = "print page $1 select content dump;";
				strResult = MqlUtil.mqlCommand(context, strCommandTmp, new String[]{pageName});
				content = strResult;
			}
		} catch (MatrixException e) {
			// A failed MQL call is printed and reported as null rather than thrown, so callers
			// must check for null.
			e.printStackTrace();
			return null;
		} finally {
			if (pushed)
				ContextUtil.popContext(context);
		}
		return content;
	}
	
	/**
	 * A null page content makes ConvertContentToMap throw, and that exception, like any parse
	 * failure, is turned into a null result.
	 */
	public static Map<String, Map<String, String>> getPageInfoContent(Context context) {
		Map<String, Map<String, String>> dump = null;
		String content;
		try {
			content = getPageInfoContentAsString(context);
			dump = ConvertContentToMap(content);
		} catch (Exception e) {
			return null;
		}
		
		return dump;
		
	}
	
	
	
	public static String ConvertContentToString(Map<String, Map<String, String>> dump) {
		String content = "";
		// Entries come out in HashMap order, which may differ from the order on the page. A
		// missing collabSpace or state key is written as "null".
		for(String st: dump.keySet()) {
			if (!content.isEmpty())
				content = content.concat(";");//contains more that one source			
			content = content.concat(st+":");
			Map<String,String> newAttributes = dump.get(st);
			content = content.concat(newAttributes.get(collabSpace)+
					":").concat(newAttributes.get(state));
		}
		return content;
	}
	
	public static Map<String, Map<String, String>> ConvertContentToMap(String content) {
		Map<String, Map<String, String>> dump = new HashMap<>();
		// Each entry needs at least three ":" parts, or values[2] throws. An empty string yields
		// one empty entry and throws too. When a source appears twice, the later entry wins.
		String[] attributes = content.split(";");
		for(int i=0;i<attributes.length;i++) {
			String[] values = attributes[i].split(":");
			Map<String,String> newAttributesMap = new HashMap<>();
			newAttributesMap.put(collabSpace, values[1]);
			newAttributesMap.put(state, values[2]);
			dump.put(values[0], newAttributesMap);
		}
		
		return dump;
	}
	
	/**
	 * Only sources already on the page are replaced; new sources in strValues are dropped. With no
	 * page, nothing is written. MQL errors are printed and thrown.
	 */
	public static void update(Context context, String strValues) throws MatrixException {
		try {
			String strCommand = "list page $1";
			String strResult = MqlUtil.mqlCommand(context, strCommand, new String[]{pageName});		
			if (strResult.equals(pageName)) {								
				String strCommandTmp = "print page $1 select content dump;";
				strResult = MqlUtil.mqlCommand(context, strCommandTmp, new String[]{pageName});

				Map<String, Map<String, String>> dump = ConvertContentToMap(strResult);
				Map<String, Map<String, String>> updated_entries = ConvertContentToMap(strValues);
				for(String key:updated_entries.keySet()) {
					if(dump.containsKey(key)) {
						// The whole inner map of a source is replaced, so both its collaborative
						// space and its state come from strValues.
						dump.replace(key, updated_entries.get(key));
					}
				}
				
				strValues = ConvertContentToString(dump);

				MqlUtil.mqlCommand(context, "mod page $1 content $2", new String[]{pageName, strValues});
			}

		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	
	/**
	 * @return true if this code is running on cloud environment
	 */
	private static boolean isCloudEnvironment() {
		boolean isCloudEnvironment = false;

		String dsInCloud = System.getenv("DS_IN_CLOUD");
		String podDefinitionName = System.getenv("PodDefinitionName");
		// Either variable being set and non-empty counts as cloud, and in that case the global
		// page content is copied without changing the collaborative spaces.
		if ((dsInCloud != null && !dsInCloud.isEmpty()) || (podDefinitionName != null && !podDefinitionName.isEmpty())) {
			isCloudEnvironment = true;
		}

		return isCloudEnvironment;
	}
}
