package net.minozo.android.evnelixMobile.framework.util.text;

/**
 * Builds a text from words: a null or empty word is left out, every other word is joined to the
 * text before it with a separator (none at the start of the text or of a line).
 */
public final class Sentence {

	private static final String DEFAULT_SEPARATOR = " ";
	private static final String NEW_LINE = "\n";

	private final StringBuilder text = new StringBuilder();
	private final String separator;

	public Sentence() {
		this(DEFAULT_SEPARATOR);
	}

	public Sentence(String separator) {
		this.separator = separator;
	}

	/**
	 * Adds a word after the sentence's own separator.
	 */
	public void addWord(String word) {
		addWord(word, separator);
	}

	/**
	 * Adds a word after the given separator.
	 */
	public void addWord(String word, String separatorBefore) {
		// Example: addWord("a"), addWord("b", ", "), addNewLineWord("c") gives "a, b\nc".
		if (word != null && word.length() > 0) {
			// A null separatorBefore joins the word with no separator.
			if (!isLineStart() && separatorBefore != null) {
				text.append(separatorBefore);
			}
			text.append(word);
		}
	}

	/**
	 * Ends the current line.
	 */
	public void addNewLine() {
		// Appended without a check, so repeated calls or a call on an empty sentence leave blank
		// lines.
		text.append(NEW_LINE);
	}

	/**
	 * Adds a word at the start of a new line.
	 */
	public void addNewLineWord(String word) {
		if (word != null && word.length() > 0) {
			// No newline at the very start, so the text never begins with an empty line.
			if (!isLineStart()) {
				text.append(NEW_LINE);
			}
			text.append(word);
		}
	}

	public boolean isEmpty() {
		return text.length() == 0;
	}

	private boolean isLineStart() {
		// Tests only for '\n', the character NEW_LINE and addNewLine append.
		return text.length() == 0 || text.charAt(text.length() - 1) == '\n';
	}

	@Override
	public String toString() {
		return text.toString();
	}
}
