/* Stand-in for the platform kernel: walks the objects that a query found. */
package matrix.db;

import java.util.Iterator;
import java.util.List;

public class QueryIterator {
	private final Iterator<BusinessObjectWithSelect> objects;

	QueryIterator(List<BusinessObjectWithSelect> objects) {
		this.objects = objects.iterator();
	}

	public boolean hasNext() {
		return objects.hasNext();
	}

	public BusinessObjectWithSelect next() {
		return objects.next();
	}

	public void close() {
	}
}
