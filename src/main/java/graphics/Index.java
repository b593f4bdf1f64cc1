package graphics;

/**
 * Writes variable indices as subscripts, so "x" + Index.index(12) reads x₁₂.
 */
public class Index {

	/**
	 * @return the digits of i as subscript digits
	 */
	public static String index(int i) {
		String digits = Integer.toString(i);
		String subscript = "";
		for (int k = 0; k < digits.length(); k++) {
			// The subscript digits follow one another in the order of the digits 0 to 9.
			subscript += (char) ('\u2080' + digits.charAt(k) - '0');
		}
		return subscript;
	}
}
