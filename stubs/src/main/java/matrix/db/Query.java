/*
 * Stand-in for the platform kernel's query over business objects: by type, by name, and by a where
 * expression of the one form attribute[NAME]=='VALUE'.
 */
package matrix.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.util.MatrixException;
import matrix.util.StringList;

public class Query {
	private static final Pattern WHERE = Pattern.compile("attribute\\[(.+)\\]\\s*==\\s*'(.*)'");
	private static final Pattern ATTRIBUTE = Pattern.compile("attribute\\[(.+)\\]");

	private String type = "*";
	private String name = "*";
	private String where = "";

	public void setBusinessObjectType(String type) {
		this.type = type;
	}

	public void setBusinessObjectName(String name) {
		this.name = name;
	}

	public void setWhereExpression(String where) {
		this.where = where;
	}

	/**
	 * The page size is ignored and every match is gathered at once, whereas the kernel's iterator
	 * fetches results in pages of that size.
	 */
	public QueryIterator getIterator(Context context, StringList selects, short pageSize) throws MatrixException {
		Matcher condition = WHERE.matcher(where.trim());
		if (!where.isBlank() && !condition.matches()) {
			throw new MatrixException("Unsupported where expression: " + where);
		}
		List<BusinessObjectWithSelect> found = new ArrayList<>();
		for (InMemoryDatabase.StoredObject object : InMemoryDatabase.OBJECTS) {
			if ((type.equals("*") || type.equals(object.type)) && (name.equals("*") || name.equals(object.name))
					&& (where.isBlank() || condition.group(2).equals(object.attributes.get(condition.group(1))))) {
				Map<String, String> data = new HashMap<>();
				for (String select : selects) {
					Matcher attribute = ATTRIBUTE.matcher(select);
					if (select.equals("name")) {
						data.put(select, object.name);
					} else if (attribute.matches()) {
						data.put(select, object.attributes.getOrDefault(attribute.group(1), ""));
					} else {
						throw new MatrixException("Unsupported select: " + select);
					}
				}
				found.add(new BusinessObjectWithSelect(data));
			}
		}
		return new QueryIterator(found);
	}
}
