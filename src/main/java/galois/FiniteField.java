package galois;

import java.math.BigInteger;

/**
 * A finite field GF(p,n), described only by its characteristic p and degree n.
 */
public interface FiniteField {

	/**
	 * This method returns the degree <i>n</i> of this field GF(<i>p</i>,<i>n</i>).
	 * 
	 * @return <i>n</i>
	 */
	public int getDegree();

	/**
	 * This method returns the characteristic <i>p</i> of this field GF(<i>p</i>,<i>n</i>).
	 * 
	 * @return <i>p</i>
	 */
	public BigInteger getCharacteristic();

}
