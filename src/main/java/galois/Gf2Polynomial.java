package galois;

import org.bouncycastle.util.Arrays;

/**
 * Polynomial over GF(2) kept as an ascending exponent list; every listed term has coefficient 1.
 */
class Gf2Polynomial implements Polynomial {

	protected final int[] exponents;

	Gf2Polynomial(int[] exponents) {
		// Copying on the way in and out keeps the array unchanged, which equals and hashCode
		// depend on.
		this.exponents = Arrays.clone(exponents);
	}

	/**
	 * This method returns the exponents array <i>e</i>[] where the polynomial <i>p</i> in
	 * <b>Z</b><sub>2</sub>[<i>x</i>] is represented by <br />
	 * <i>p</i>(<i>x</i>) := <big>&sum;</big><sub>0 &le; <i>i</i> &le; <i>e</i>.length</sub> <i>x</i>
	 * <sup><i>e</i>[i]</sup>. <br />
	 * <br />
	 * <i>e</i>[] is in strictly monotonically increasing order.
	 * 
	 * @return an array containing the exponents of this polynomial
	 */
	public int[] getExponents() {
		return Arrays.clone(exponents);
	}

	/**
	 * This method returns the degree <i>n</i> of this field element (the maximal exponent).
	 * 
	 * @return <i>n</i>
	 */
	public int getDegree() {
		// Relies on ascending order for the maximum; an empty array throws.
		return exponents[exponents.length - 1];
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}

		if (!(other instanceof Gf2Polynomial)) {
			return false;
		}

		Gf2Polynomial that = (Gf2Polynomial) other;
		return Arrays.areEqual(this.exponents, that.exponents);
	}

	public int hashCode() {
		return Arrays.hashCode(exponents);
	}
}
