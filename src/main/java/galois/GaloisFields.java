/*
 * Factory for finite field descriptors. It builds binary extension fields from a list of
 * exponents, and prime fields from a characteristic. The prime fields for 2 and 3 are shared
 * instances.
 */
package galois;

import java.math.BigInteger;

/**
 * Factory methods for the Galois Fields GF(2,<i>n</i>) and GF(<i>p</i>)
 */
public abstract class GaloisFields {

	static final FiniteField binaryField = new PrimeField(BigInteger.valueOf(2));

	static final FiniteField ternaryField = new PrimeField(BigInteger.valueOf(3));

	public static ExtensionField createExtensionField(int[] exponents) {
		// Exponents list the terms in increasing order, so the first must be 0: {0, 1, 4} passes
		// this check and {1, 4} does not.
		if (exponents[0] != 0) {
			throw new IllegalArgumentException(
					"Irreducible polynomials in GF(2) must have constant term");
		}
		// Each exponent must be greater than the one before it, so {0, 3, 3} is rejected; the last
		// exponent then becomes the polynomial's degree.
		for (int i = 1; i < exponents.length; i++) {
			if (exponents[i] <= exponents[i - 1]) {
				throw new IllegalArgumentException(
						"Polynomial exponents must be montonically increasing");
			}
		}

		return new ExtensionFieldImpl(binaryField, new Gf2Polynomial(exponents));
	}

	public static FiniteField createPrimeField(BigInteger characteristic) {

		int bitLength = characteristic.bitLength();

		// bitLength alone cannot reject negatives, since -4 has bitLength 2, so signum catches
		// them; bitLength below 2 covers 0 and 1.
		if (characteristic.signum() <= 0 || bitLength < 2) {
			throw new IllegalArgumentException("'characteristic' must be >= 2");
		}

		// Only 2 and 3 have bitLength 2, so this branch returns one of the shared instances and
		// never reaches the constructor below.
		if (bitLength < 3) {
			// Reuse the shared instances for 2 and 3

			int small = characteristic.intValue();

			if (small == 2)
				return binaryField;

			if (small == 3)
				return ternaryField;
		}

		return new PrimeField(characteristic);
	}
}
