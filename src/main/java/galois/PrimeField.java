package galois;

import java.math.BigInteger;

/**
 * GF(p) with degree 1; p is not checked here, the range check is in GaloisFields.createPrimeField.
 */
class PrimeField implements FiniteField {

	protected final BigInteger characteristic;

	PrimeField(BigInteger characteristic) {
		this.characteristic = characteristic;
	}

	/**
	 * This method returns the degree <i>n</i> of this field GF(<i>p</i>,<i>n</i>).
	 * 
	 * @return <i>n</i>
	 */
	public int getDegree() {
		return 1;
	}

	/**
	 * This method returns the characteristic <i>p</i> of this field GF(<i>p</i>,<i>n</i>).
	 * 
	 * @return <i>p</i>
	 */
	public BigInteger getCharacteristic() {
		return characteristic;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}

		if (!(other instanceof PrimeField)) {
			return false;
		}

		PrimeField that = (PrimeField) other;
		// Equality and hash follow only the characteristic, so separately built fields for the
		// same p are equal.
		return this.characteristic.equals(that.characteristic);
	}

	public int hashCode() {
		return characteristic.hashCode();
	}
}
