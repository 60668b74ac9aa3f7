package galois;

/**
 * A polynomial given by its exponent list, e.g. {0, 1, 4} means x^4 + x + 1.
 */
public interface Polynomial {

	/**
	 * This method returns the irreducible polynomial as an array that contains the exponents of the
	 * binary representation of the polynomial.
	 * 
	 * @return the polynomial as an array of exponents
	 */
	public int[] getExponents();

	/**
	 * This method returns the degree <i>n</i> of this polynomial (the maximal exponent).
	 * 
	 * @return <i>n</i>
	 */
	public int getDegree();
}
