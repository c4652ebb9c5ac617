package tgs.custodia.database.client.dao;

import java.util.List;

import tgs.custodia.alfresco.dto.DTOFirmante;

/**
 * Data access for CUS_FIRMANTES rows, keyed by the alfresco uuid (C_UID) or by path (X_PATH).
 * Search filters left null or empty are ignored, and the rest match exactly.
 * actualizarMetadatosFirmante returns 1 on success, 13 when no row changed, and 5 when the path
 * does not match exactly one row. actualizarDetalleFirmante rewrites only the detail blob and
 * modification time.
 */
public interface FirmantesDAO {

	/**
	 * Inserta un nuevo registro.
	 *
	 * @param pathFirmantes
	 *            path del firmante.
	 * @param firmante
	 *            firmante a ser insertado.
	 * @return el número de filas insertadas.
	 */
	int crearFirmante(String pathFirmantes, DTOFirmante firmante);

	/**
	 * Obtiene un firmante por su uuid.
	 *
	 * @param uuid
	 *            uuid que se corresponde con el alfresco id
	 * @return el firmante que se corresponde con el uuid que se pasa
	 */
	DTOFirmante obtenerFirmante(String uuid);

	/**
	 * Obtiene los firmantes que se pida. Dejar a null si no se quiere una opción.
	 *
	 * @param pathFirmante
	 * @param emisor
	 * @param numeroSerie
	 * @param anagrama
	 * @param nif
	 * @param cif
	 * @param nombre
	 * @param primerApellido
	 * @param segundoApellido
	 * @param razonSocial
	 * @return lista de firmantes correspondiente a los parametros pedidos
	 */
	List<DTOFirmante> obtenerFirmante2(String pathFirmante, String emisor, String numeroSerie, String anagrama, String nif, String cif, String nombre, String primerApellido, String segundoApellido, String razonSocial);

	/**
	 * 
	 * @param firmante
	 *            con la información necesaria para actualizar
	 * @return Constante de si todo ha terminado correctamente
	 */
	int actualizarMetadatosFirmante(String pathFirmante, DTOFirmante firmante);

	/**
	 * 
	 * @param firmante
	 *            con la información necesaria para actualizar
	 * @return el número de filas actualizadas
	 */
	int actualizarDetalleFirmante(String pathFirmantes, DTOFirmante firmante);

	/**
	 * Comprueba si un elemento existe.
	 * 
	 * @param uid
	 *            uid del elemento.
	 * @param path
	 *            path del elemento.
	 * @return el path de alfresco del elemento, o null si no existe.
	 */
	String existeElemento(String uid, String path);
	
	
	/**
	 * Borra el firmante especificado.
	 * 
	 * @param uuid se corresponde con el alfrescoId del firmante.
	 * @return El número de registros borrados.
	 */
	int borrarFirmante(String uuid);
	
	/**
	 * 
	 * @return el número de firmantes en base de datos.
	 */
	long contarFirmantes();
}
