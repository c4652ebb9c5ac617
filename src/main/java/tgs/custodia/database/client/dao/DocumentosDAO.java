package tgs.custodia.database.client.dao;

import java.util.List;

import tgs.custodia.alfresco.dto.DTODocumento;

/**
 * Data access for CUS_DOCUMENTOS rows, keyed by the alfresco uuid (C_UID) or by path (X_PATH).
 * Search filters left null or empty are skipped, and both alta bounds are inclusive strings in the
 * formats accepted by fechaToTimestamp. The metadata update returns 1 on success, 13 when no row
 * changed, and 5 when the path does not match exactly one row.
 */
public interface DocumentosDAO {

	/**
	 * Inserta un nuevo registro.
	 *
	 * @param pathDocumentos
	 *            path del documento.
	 * @param documento
	 *            documento a ser insertado.
	 * @return el número de filas insertadas.
	 */
	int crearDocumento(String pathDocumentos, DTODocumento documento);

	/**
	 * Obtiene un documento por su uuid.
	 *
	 * @param uuid
	 *            uuid del documento a ser obtenido.
	 * @return el DTODocumento correspondiente a uuid.
	 */
	DTODocumento obtenerDocumento(String uuid);

	/**
	 * Obtiene los documentos que se pida. Si se desea desactivar uno de los campos
	 * especificar null.
	 *
	 * @param idAplicacion
	 * @param pathDocumento
	 * @param idDocumento
	 * @param identificador
	 * @param idEspecifico
	 * @param fechaAltaDesde
	 * @param fechaAltaHasta
	 * @return Lista de documentos que se corresponden con los parametros
	 *         introducidos
	 */
	List<DTODocumento> obtenerDocumento2(String idAplicacion, String pathDocumento, String idDocumento, String identificador, String idEspecifico, String fechaAltaDesde, String fechaAltaHasta);

	/**
	 *
	 * @param dto
	 *            con la información necesaria para actualizar
	 * @return Constante de si todo ha terminado correctamente
	 */
	int actualizarMetadatosDocumento(String pathDocumentos, DTODocumento dto);

	/**
	 * Guarda la ruta del fichero del documento.
	 *
	 * @param pathDocumentos
	 *            path del documento.
	 * @param rutaFichero
	 *            ruta del fichero, relativa a la raíz del disco.
	 * @return el número de filas actualizadas.
	 */
	int actualizarRutaFichero(String pathDocumentos, String rutaFichero);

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
	 * Borra el documento especificado.
	 * 
	 * @param uuid se corresponde con el alfrescoId del documento.
	 * @return El número de registros borrados.
	 */
	int borrarDocumento(String uuid);
	
	/**
	 * 
	 * @return el número de documentos en base de datos.
	 */
	long contarDocumentos();
}
