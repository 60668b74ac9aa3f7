package galois;

/**
 * This class describes a Galois Field in extension representation.
 */
public interface ExtensionField extends FiniteField {

	/**
	 * This method returns the irreducible polynomial this field is constructed with.
	 * 
	 * @return this field's irreducible polynomial
	 */
	public Polynomial getPolynomial();
}
