package com.lanvebex.standard.parameterization.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessType;
import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.db.Policy;
import matrix.db.Query;
import matrix.db.QueryIterator;
import matrix.util.MatrixException;
import matrix.util.StringList;

/*
 ** StandardMgtServices class which contains all services for standard mgt
 *
 */
public class StandardMgtServices {
	
	 /**
	 * getPublicCollabSpaceList will gather avail Public Collab Space 
	 *@param context
	 *@return Map of Collab Space 
	 *@throws MatrixException
	 */  
	public static Map<String,String> getPublicCollabSpaceList(Context context) throws MatrixException{
		String emxCollabSpaceName;
		String emxCollabSpaceTitle;
		Map<String,String> mapCollabSpace = new HashMap<String,String>();
		//Get Public Collab Space List
		Query query = new Query();
		query.setBusinessObjectType("PnOProject");
		query.setWhereExpression("attribute[PnO Visibility]=='Public'");
		//Select
		StringList selects = new StringList();
		selects.add("name");
		selects.add("attribute[Title]");
		
		// Results are fetched in pages of 1024 objects.
		QueryIterator qItr = query.getIterator(context, selects, (short) 1024);
		while(qItr.hasNext()){
			BusinessObjectWithSelect bows = (BusinessObjectWithSelect) qItr.next();
			
			emxCollabSpaceName = (String)bows.getSelectData("name");
			emxCollabSpaceTitle = (String)bows.getSelectData("attribute[Title]");
			
			// Keyed by name, so a later object with the same name replaces the earlier title.
			mapCollabSpace.put(emxCollabSpaceName, emxCollabSpaceTitle);
		}
		qItr.close();
		
		//Adding Common Space List
		query = new Query();
		query.setBusinessObjectType("PnOProject");
		query.setBusinessObjectName("Common Space");
		
		// No visibility filter here, so Common Space is included whatever its visibility and
		// overwrites any entry from the public query.
		qItr = query.getIterator(context, selects, (short) 1024);
		while(qItr.hasNext()){
			BusinessObjectWithSelect bows = (BusinessObjectWithSelect) qItr.next();
			
			emxCollabSpaceName = (String)bows.getSelectData("name");
			emxCollabSpaceTitle = (String)bows.getSelectData("attribute[Title]");

			mapCollabSpace.put(emxCollabSpaceName, emxCollabSpaceTitle);
		}
		qItr.close();
		
		return mapCollabSpace;
	}
	/**
	 * getStatesList will return the states of the first VPMReference policy,
	 * except FROZEN, OBSOLETE and PRIVATE
	 *@param context
	 *@return List of Available States
	 *@throws MatrixException
	 */ 
	public static List<String> getStatesList(Context context) throws MatrixException {
		
		String emxReference = "VPMReference";
		BusinessType bsReference = new BusinessType(emxReference, context.getVault());
		
		// Only the first policy of the type is read; a type with no policies makes get(0) throw.
		String pReference = ((Policy) bsReference.getPolicies(context).get(0)).getName();
		
		// The state names are joined with "|" in the dump, and the bar is escaped because split
		// takes a regex.
		List<String> listState = Arrays.asList(MQLCommand.exec(context,"print policy $1 select $2 dump $3" , pReference, "State","|").split("\\|"));
		// A set drops duplicates; a linked one keeps the policy order.
		Set<String> state = new LinkedHashSet<String>(listState);
		
		if(state.contains("FROZEN")){
			state.remove("FROZEN");
		}
		if(state.contains("OBSOLETE")){
			state.remove("OBSOLETE");
		}
		if(state.contains("PRIVATE")){
			state.remove("PRIVATE");
		}
		return new ArrayList<String>(state);
	}
}
