package galois;

import org.bouncycastle.util.Integers;

import java.math.BigInteger;

/**
 * A field built over baseField with an irreducible polynomial; equality and hash use both parts.
 */
class ExtensionFieldImpl implements ExtensionField {

	protected final FiniteField baseField;
	protected final Polynomial polynomial;

	ExtensionFieldImpl(FiniteField baseField, Polynomial polynomial) {
		this.baseField = baseField;
		this.polynomial = polynomial;
	}

	/**
	 * This method returns the irreducible polynomial this field is constructed with.
	 * 
	 * @return this field's irreducible polynomial
	 */
	public Polynomial getPolynomial() {
		return polynomial;
	}

	/**
	 * This method returns the degree <i>n</i> of this field GF(<i>p</i>,<i>n</i>).
	 * 
	 * @return <i>n</i>
	 */
	public int getDegree() {
		// Degrees multiply, e.g. a base of degree 1 with a degree-8 polynomial gives 8.
		return baseField.getDegree() * polynomial.getDegree();
	}

	/**
	 * This method returns the characteristic <i>p</i> of this field GF(<i>p</i>,<i>n</i>).
	 * 
	 * @return <i>p</i>
	 */
	public BigInteger getCharacteristic() {
		return baseField.getCharacteristic();
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}

		if (!(other instanceof ExtensionFieldImpl)) {
			return false;
		}

		ExtensionFieldImpl that = (ExtensionFieldImpl) other;
		return this.baseField.equals(that.baseField)
				&& this.polynomial.equals(that.polynomial);
	}

	public int hashCode() {
		// Rotating the polynomial hash by 16 bits keeps it from cancelling the base hash when the
		// two are equal.
		return baseField.hashCode() ^ Integers.rotateLeft(polynomial.hashCode(), 16);
	}
}
