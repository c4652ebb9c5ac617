package tgs.custodia.database.client.dao;

import java.util.List;

import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOFirmante;

/**
 * Data access for signatures and their links to documents and signers. obtenerFirma is overloaded:
 * an int argument looks up by id and a String by uuid. In obtenerFirma2, the firma and resellado
 * date bounds are strings. The relation queries take the path and the alfresco uuid of the element
 * they start from and leave a null one out of the search. The crear methods return the rows
 * inserted, and the eliminar methods return true when at least one record was updated. The count
 * methods give signatures and each kind of relation separately.
 */
public interface FirmasDAO {

	/**
	 * Inserta un nuevo registro.
	 *
	 * @param pathFirmas
	 *            path de la firma.
	 * @param firma
	 *            firma a ser insertada.
	 * @return el número de filas insertadas.
	 */
	int crearFirma(String pathFirmas, DTOFirma firma);
	
	/**
	 * Obtiene los datos de una firma.
	 * 
	 * @param idFirma
	 *            id de la firma a obtener.
	 * @return el DTOFirma correspondiente al idFirma.
	 */
	DTOFirma obtenerFirma(int idFirma);

	/**
	 * Obtiene los datos de una firma
	 * 
	 * @param uuid
	 *            uuid de la firma
	 * @return DTOFirma correspondiente al uuid
	 */
	DTOFirma obtenerFirma(String uuid);

	
	/**
	 * Obtiene una lista de firmas pedidas con los parametros introducidos.
	 * 
	 * @param idAplicacion
	 * @param pathFirma
	 * @param idTransaccion
	 * @param tipoFirma
	 * @param formatoFirma
	 * @param idPolitica
	 * @param estado
	 * @param tipoHash
	 * @param fechaFirmaDesde
	 * @param fechaFirmaHasta
	 * @param fechaReselladoDesde
	 * @param fechaReselladoHasta
	 * @return Lista de firmas con los parametros correspondientes al metodo
	 */
	List<DTOFirma> obtenerFirma2(String idAplicacion, String pathFirma, String idTransaccion, String tipoFirma, String formatoFirma, String idPolitica, String estado, String tipoHash, String fechaFirmaDesde, String fechaFirmaHasta, String fechaReselladoDesde, String fechaReselladoHasta);
	
	
	/**
	 * 
	 * @param firma
	 *            con la información necesaria para actualizar
	 * @return Constante de si todo ha terminado correctamente
	 */
	int actualizarMetadatosFirma(String pathFirma, DTOFirma firma);

	/**
	 * Guarda la ruta del fichero de la firma.
	 *
	 * @param pathFirma
	 *            path de la firma.
	 * @param rutaFichero
	 *            ruta del fichero, relativa a la raíz del disco.
	 * @return el número de filas actualizadas.
	 */
	int actualizarRutaFichero(String pathFirma, String rutaFichero);
	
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
	 * Borra la firma especificada.
	 * 
	 * @param uuid se corresponde con el alfrescoId de la firma.
	 * @return El número de registros borrados.
	 */
	int borrarFirma(String uuid);
	
	/**
	 * Crea una relación entre una firma y un documento
	 * 
	 * @param firma
	 * @param documento
	 * @return el número de filas insertadas.
	 */
	int crearRelacionFirmaDocumento(DTOFirma firma, DTODocumento documento);

	/**
	 * Crea una relación entre una firma y su firmante
	 * 
	 * @param firma
	 * @param firmante
	 * @return el número de filas insertadas.
	 */
	int crearRelacionFirmaFirmante(DTOFirma firma, DTOFirmante firmante);
	
	/**
	 * Permite obtener una lista de firmas de un documento.
	 * @param pathDocumento path del documento.
	 * @param uid se corresponde con el alfrescoId del documento.
	 * 
	 * @return Si alguno de estos parametros está a null significará que se obviará en la búsqueda.
	 */
	List<DTOFirma> obtenerRelacionDocumentoFirma(String pathDocumento, String uid);
	
	/**
	 * Permite obtener una lista de documentos de una firma
	 * 
	 * @param pathFirma path de la firma.
	 * @param uid se corresponde con el alfrescoId de la firma.
	 * @return Si alguno de estos parametros está a null significará que se obviará en la búsqueda.
	 */
	List<DTODocumento> obtenerRelacionFirmaDocumento(String pathFirma, String uid);
	
	/**
	 * Permite obtener una lista de firmas de un firmate.
	 * @param pathFirmante path del firmante.
	 * @param uid se corresponde con el alfrescoId del firmante.
	 * 
	 * @return Si alguno de estos parametros está a null significará que se obviará en la búsqueda.
	 */
	List<DTOFirma> obtenerRelacionFirmanteFirma(String pathFirmante, String uid);
	
	/**
	 * Permite obtener una lista de firmantes de una firma.
	 * @param pathFirma path de la firma.
	 * @param uid se corresponde con el alfrescoId de la firma.
	 * 
	 * @return Si alguno de estos parametros está a null significará que se obviará en la búsqueda.
	 */
	List<DTOFirmante> obtenerRelacionFirmaFirmante(String pathFirma, String uid);
	
	/**
	 * Elimina la asociación entre una firma y su documento
	 * 
	 * @param documento
	 * @param firma
	 * @return true si se ha actualizado al menos un registro.
	 */
	boolean eliminarAsociacionDocumentoFirma(DTODocumento documento, DTOFirma firma);
	
	/** Elimina la asociación entre una firma y su firmante
	 * 
	 * @param firmante
	 * @param firma
	 * @return true si se ha actualizado al menos un registro.
	 */
	boolean eliminarAsociacionFirmanteFirma(DTOFirmante firmante, DTOFirma firma);
	
	/**
	 * 
	 * @return el número de firmas almacenadas en base de datos.
	 */
	long contarFirmas();
	
	/**
	 * 
	 * @return el número de relaciones entre documentos y firmas en base de datos.
	 */
	long contarRelacionesDocumentoFirma();
	
	/**
	 * 
	 * @return el número de relaciones entre firmas y firmantes en base de datos.
	 */
	long contarRelacionesFirmanteFirma();
}
