package tgs.custodia.alfresco.business;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * Utilidades de conversión entre el modelo de base de datos y el de custodia.
 */
public final class UtilsModeloGestor {

	/** Formato de las fechas de custodia; es uno de los que lee AbstractDAOImpl.fechaToTimestamp. */
	private static final String FORMATO_FECHA = "yyyy-MM-dd'T'HH:mm:ss.SSS";

	private UtilsModeloGestor() {
	}

	/**
	 * Pasa una fecha de base de datos a la cadena que usa custodia.
	 *
	 * @param fecha
	 *            fecha leída de la base de datos.
	 * @return la fecha con el formato yyyy-MM-dd'T'HH:mm:ss.SSS, o null si la fecha es null.
	 */
	public static String convertirFechaBDCustodia(Timestamp fecha) {
		if (null == fecha) {
			return null;
		}

		return new SimpleDateFormat(FORMATO_FECHA).format(fecha);
	}
}
