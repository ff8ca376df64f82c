/* Stand-in for the platform kernel: a list of strings, such as the selects of a query. */
package matrix.util;

import java.util.ArrayList;

public class StringList extends ArrayList<String> {
	private static final long serialVersionUID = 1L;
}
