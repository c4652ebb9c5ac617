package tgs.custodia.alfresco.exception;

/**
 * Excepción que lanza la gestión de custodia cuando una operación no puede llevarse a cabo.
 */
public class CustodiaManagementException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Crea la excepción con el mensaje indicado.
	 *
	 * @param mensaje
	 *            descripción del error.
	 */
	public CustodiaManagementException(String mensaje) {
		super(mensaje);
	}
}
