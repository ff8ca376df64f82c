/*
 * Stand-in for the platform kernel's MQL: a small interpreter of the commands this project sends,
 * over the in-memory database. "$1".."$n" stand for the arguments, each taken whole.
 */
package matrix.db;

import java.util.List;
import java.util.Map;

import matrix.util.MatrixException;

public class MQLCommand {

	public static String exec(Context context, String command, String... args) throws MatrixException {
		String[] words = command.trim().replaceFirst(";$", "").trim().split("\\s+");
		for (int i = 0; i < words.length; i++) {
			if (words[i].matches("\\$\\d+")) {
				int index = Integer.parseInt(words[i].substring(1));
				if (index < 1 || index > args.length) {
					throw new MatrixException("No argument for " + words[i] + " in: " + command);
				}
				words[i] = args[index - 1];
			}
		}
		Map<String, String> pages = InMemoryDatabase.PAGES;
		if (is(words, "list", "page", null)) {
			return pages.containsKey(words[2]) ? words[2] : "";
		}
		if (is(words, "print", "page", null, "select", "content", "dump")) {
			return page(words[2]);
		}
		if (is(words, "add", "page", null, "content", null)) {
			if (pages.putIfAbsent(words[2], words[4]) != null) {
				throw new MatrixException("Page " + words[2] + " already exists");
			}
			return "";
		}
		if (is(words, "mod", "page", null, "content", null)) {
			page(words[2]);
			pages.put(words[2], words[4]);
			return "";
		}
		if (is(words, "print", "policy", null, "select", "state", "dump", null)) {
			List<String> states = InMemoryDatabase.POLICY_STATES.get(words[2]);
			if (states == null) {
				throw new MatrixException("Policy " + words[2] + " does not exist");
			}
			return String.join(words[6], states);
		}
		throw new MatrixException("Unknown command: " + command);
	}

	private static String page(String name) throws MatrixException {
		String content = InMemoryDatabase.PAGES.get(name);
		if (content == null) {
			throw new MatrixException("Page " + name + " does not exist");
		}
		return content;
	}

	/** Whether the words have the form's length and keywords; a null in the form takes any word. */
	private static boolean is(String[] words, String... form) {
		if (words.length != form.length) {
			return false;
		}
		for (int i = 0; i < form.length; i++) {
			if (form[i] != null && !form[i].equalsIgnoreCase(words[i])) {
				return false;
			}
		}
		return true;
	}
}
