package tgs.custodia.alfresco.management;

import java.util.Map;

import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOFirmante;
import tgs.custodia.alfresco.exception.CustodiaManagementException;

/**
 * Operaciones de custodia de documentos, firmas y firmantes. Los elementos se identifican por su
 * uuid o por su path; el idTicket de sesión que reciben los métodos es opcional.
 */
public interface CustodiaManagementInterface {

	/**
	 * Obtiene el contenido de un documento, una firma o un firmante.
	 *
	 * @return el contenido del elemento cuyo uuid es idNodo, o null si no existe.
	 */
	byte[] descargarContenido(String idNodo, String idTicket) throws CustodiaManagementException;

	/**
	 * Sustituye el contenido del elemento que tiene el path indicado.
	 *
	 * @return true si se ha guardado el contenido; si no, lanza la excepción.
	 */
	boolean subirContenido(String pathElemento, String tipoMime, String codificacion, byte[] contenido, String idTicket)
			throws CustodiaManagementException;

	/** @deprecated Método que ya no se usa. */
	@Deprecated
	boolean existeEstructura(String rutaRaiz, String carpeta, String idTicket) throws CustodiaManagementException;

	/** @deprecated Método que ya no se usa. */
	@Deprecated
	boolean crearEstructura(String rutaRaiz, String carpeta, String nombreCarpeta, String idTicket) throws CustodiaManagementException;

	/**
	 * Guarda un documento bajo el path pathDocumentos/ga:nombreContenido.
	 *
	 * @return el path del documento, o null si no ha podido crearse.
	 */
	String crearDocumento(String pathDocumentos, String nombreContenido, DTODocumento documento, boolean subirContenido, String idTicket)
			throws CustodiaManagementException;

	/**
	 * Guarda una firma bajo el path pathFirmas/ga:nombreContenido.
	 *
	 * @return el path de la firma, o null si no ha podido crearse.
	 */
	String crearFirma(String pathFirmas, String nombreContenido, DTOFirma firma, boolean subirContenido, String idTicket)
			throws CustodiaManagementException;

	/**
	 * Guarda un firmante bajo el path pathFirmantes/ga:nombreContenido.
	 *
	 * @return el path del firmante, o null si no ha podido crearse.
	 */
	String crearFirmante(String pathFirmantes, String nombreContenido, DTOFirmante firmante, boolean subirContenido, String idTicket)
			throws CustodiaManagementException;

	/**
	 * Relaciona un documento y una firma buscados por sus identificadores.
	 *
	 * @return 0 si se crea la relación, 1 si no existe el documento, 2 si no existe la firma, 4 si
	 *         falla la creación.
	 */
	int crearRelacionDocumentoFirmaPorId(String idAplicacion, String idDocumento, String identificador, String idEspecifico,
			String idTransaccion, String idTicket) throws CustodiaManagementException;

	/**
	 * Relaciona un documento y una firma buscados por sus paths.
	 *
	 * @return los mismos códigos que crearRelacionDocumentoFirmaPorId.
	 */
	int crearRelacionDocumentoFirmaPorPath(String idAplicacion, String pathDocumento, String pathFirma, String idTicket)
			throws CustodiaManagementException;

	/** @deprecated Usar crearRelacionDocumentoFirmaPorId. */
	@Deprecated
	int crearRelacionFirmaDocumentoPorId(String idAplicacion, String idTransaccion, String idDocumento, String identificador,
			String idEspecifico, String idTicket) throws CustodiaManagementException;

	/** @deprecated Usar crearRelacionDocumentoFirmaPorPath. */
	@Deprecated
	int crearRelacionFirmaDocumentoPorPath(String idAplicacion, String pathFirma, String pathDocumento, String idTicket)
			throws CustodiaManagementException;

	/** @deprecated Usar crearRelacionFirmanteFirmaPorId. */
	@Deprecated
	int crearRelacionFirmaFirmantePorId(String idAplicacion, String idTransaccion, String emisor, String numeroSerie, String idTicket)
			throws CustodiaManagementException;

	/** @deprecated Usar crearRelacionFirmanteFirmaPorPath. */
	@Deprecated
	int crearRelacionFirmaFirmantePorPath(String idAplicacion, String pathFirma, String pathFirmante, String idTicket)
			throws CustodiaManagementException;

	/**
	 * Relaciona un firmante, buscado por emisor y número de serie, y una firma, buscada por su
	 * transacción.
	 *
	 * @return 0 si se crea la relación, 2 si no existe la firma, 3 si no existe el firmante, 4 si
	 *         falla la creación.
	 */
	int crearRelacionFirmanteFirmaPorId(String idAplicacion, String idTransaccion, String emisor, String numeroSerie, String idTicket)
			throws CustodiaManagementException;

	/**
	 * Relaciona un firmante y una firma buscados por sus paths.
	 *
	 * @return los mismos códigos que crearRelacionFirmanteFirmaPorId.
	 */
	int crearRelacionFirmanteFirmaPorPath(String idAplicacion, String pathFirma, String pathFirmante, String idTicket)
			throws CustodiaManagementException;

	/**
	 * Busca documentos; los filtros a null o vacíos no se aplican.
	 *
	 * @return los documentos encontrados, con su contenido si se pide, o null si no hay ninguno.
	 */
	DTODocumento[] obtenerDocumento(String idAplicacion, String pathDocumento, String idDocumento, String identificador, String idEspecifico,
			String fechaAltaDesde, String fechaAltaHasta, boolean obtenerContenido, String idTicket) throws CustodiaManagementException;

	/**
	 * Obtiene un documento por su uuid.
	 *
	 * @return el documento, con su contenido si se pide, o null si no existe.
	 */
	DTODocumento obtenerDocumento(String idAplicacion, String identificadorGestionDocumental, boolean obtenerContenido, String idTicket)
			throws CustodiaManagementException;

	/**
	 * Busca firmas; los filtros a null o vacíos no se aplican.
	 *
	 * @return las firmas encontradas, con su contenido si se pide, o null si no hay ninguna.
	 */
	DTOFirma[] obtenerFirma(String idAplicacion, String pathFirma, String idTransaccion, String tipoFirma, String formatoFirma, String idPolitica,
			String estado, String tipoHash, String fechaFirmaDesde, String fechaFirmaHasta, String fechaReselladoDesde, String fechaReselladoHasta,
			boolean obtenerContenido, String idTicket) throws CustodiaManagementException;

	/**
	 * Obtiene una firma por su uuid.
	 *
	 * @return la firma, con su contenido si se pide, o null si no existe.
	 */
	DTOFirma obtenerFirma(String idAplicacion, String identificadorGestionDocumental, boolean obtenerContenido, String idTicket)
			throws CustodiaManagementException;

	/**
	 * Busca firmantes; los filtros a null o vacíos no se aplican.
	 *
	 * @return los firmantes encontrados, con su detalle si se pide, o null si no hay ninguno.
	 */
	DTOFirmante[] obtenerFirmante(String pathFirmante, String emisor, String numeroSerie, String anagrama, String nif, String cif, String nombre,
			String primerApellido, String segundoApellido, String razonSocial, Map<String, String> detalleFirmante, boolean obtenerDetalles,
			String idTicket) throws CustodiaManagementException;

	/**
	 * Obtiene un firmante por su uuid.
	 *
	 * @return el firmante, con su detalle si se pide, o null si no existe.
	 */
	DTOFirmante obtenerFirmante(String identificadorGestionDocumental, boolean obtenerDetalles, String idTicket) throws CustodiaManagementException;

	/**
	 * Obtiene las firmas de un documento, dado su uuid (esUuid) o su path.
	 *
	 * @return las firmas relacionadas, o null si no hay ninguna.
	 */
	DTOFirma[] obtenerRelacionesDocumentoFirma(String elemento, boolean esUuid, boolean obtenerContenido, String idTicket)
			throws CustodiaManagementException;

	/**
	 * Obtiene los documentos de una firma, dado su uuid (esUuid) o su path.
	 *
	 * @return los documentos relacionados, o null si no hay ninguno.
	 */
	DTODocumento[] obtenerRelacionesFirmaDocumento(String elemento, boolean esUuid, boolean obtenerContenido, String idTicket)
			throws CustodiaManagementException;

	/**
	 * Obtiene los firmantes de una firma, dado su uuid (esUuid) o su path.
	 *
	 * @return los firmantes relacionados, o null si no hay ninguno.
	 */
	DTOFirmante[] obtenerRelacionesFirmaFirmante(String elemento, boolean esUuid, boolean obtenerDetalles, String idTicket)
			throws CustodiaManagementException;

	/**
	 * Obtiene las firmas de un firmante, dado su uuid (esUuid) o su path.
	 *
	 * @return las firmas relacionadas, o null si no hay ninguna.
	 */
	DTOFirma[] obtenerRelacionesFirmanteFirma(String elemento, boolean esUuid, boolean obtenerContenido, String idTicket)
			throws CustodiaManagementException;

	/** @deprecated Usar actualizarMetadatosDocumento(String, DTODocumento). */
	@Deprecated
	int actualizarMetadatosDocumento(String pathDocumento, Map<String, String> metadatos, String idTicket) throws CustodiaManagementException;

	/** @deprecated Usar actualizarMetadatosFirma(String, DTOFirma). */
	@Deprecated
	int actualizarMetadatosFirma(String pathFirma, Map<String, String> metadatos, String idTicket) throws CustodiaManagementException;

	/** @deprecated Usar actualizarMetadatosFirmante(String, DTOFirmante). */
	@Deprecated
	int actualizarMetadatosFirmante(String pathFirmante, Map<String, String> metadatos, String idTicket) throws CustodiaManagementException;

	/**
	 * Comprueba si existe un elemento, dado su uuid o, si este está vacío, su path.
	 *
	 * @return el path del elemento, o null si no existe.
	 */
	String exiteElemento(String identificadorUnicoElemento, String pathElemento, String idTicket) throws CustodiaManagementException;

	/**
	 * Elimina un elemento, dado su uuid o su path (eliminaPorPath): sus relaciones, su registro y
	 * su fichero.
	 *
	 * @return true si se ha eliminado algún elemento.
	 */
	boolean eliminarNodo(String uuid, String path, boolean eliminaPorPath, String idTicket) throws CustodiaManagementException;

	/** @deprecated Usar eliminarAsociacionDocumentoFirma o eliminarAsociacionFirmanteFirma. */
	@Deprecated
	boolean eliminarAsociacion(String uuidOrigen, String uuidDestino, String pathOrigen, String pathDestino, boolean eliminaPorPath, String tipo,
			String idTicket) throws CustodiaManagementException;

	/**
	 * Obtiene el uuid de un documento de la aplicación a partir de sus identificadores.
	 *
	 * @return el uuid, o "-1" si no hay exactamente un documento.
	 */
	String obtenerUuidDocumento(String idDocumento, String identificador, String idEspecifico, String idAplicacion, String idTicket)
			throws CustodiaManagementException;

	/**
	 * Obtiene el uuid de una firma a partir de su transacción.
	 *
	 * @return el uuid, o "-1" si no hay exactamente una firma.
	 */
	String obtenerUuidFirma(String idTransaccion, String idAplicacion, String idTicket) throws CustodiaManagementException;

	/**
	 * Obtiene el uuid de un firmante a partir de su emisor y número de serie.
	 *
	 * @return el uuid, o "-1" si no hay exactamente un firmante.
	 */
	String obtenerUuidFirmante(String emisor, String numeroSerie, String idTicket) throws CustodiaManagementException;

	/** @deprecated Método que ya no se usa. */
	@Deprecated
	String obtenerUuidCarpeta(String rutaCarpeta, String idTicket) throws CustodiaManagementException;

	/**
	 * Obtiene el uuid del documento, la firma o el firmante que tiene el path indicado.
	 *
	 * @return el uuid, o "" si no hay exactamente un elemento.
	 */
	String obtenerUuidContenido(String rutaContenido, String idTicket) throws CustodiaManagementException;

	/**
	 * Actualiza los metadatos del documento que tiene el path indicado.
	 *
	 * @return 1 si se actualiza, 5 si no hay exactamente un documento con ese path, 13 si no se
	 *         actualiza ningún registro.
	 */
	int actualizarMetadatosDocumento(String pathDocumento, DTODocumento dto) throws CustodiaManagementException;

	/**
	 * Actualiza los metadatos de la firma que tiene el path indicado.
	 *
	 * @return 1 si se actualiza, 5 si no existe la firma, 13 si no se actualiza exactamente un
	 *         registro.
	 */
	int actualizarMetadatosFirma(String pathFirma, DTOFirma dto) throws CustodiaManagementException;

	/**
	 * Actualiza los metadatos del firmante que tiene el path indicado.
	 *
	 * @return 1 si se actualiza, 5 si no hay exactamente un firmante con ese path, 13 si no se
	 *         actualiza ningún registro.
	 */
	int actualizarMetadatosFirmante(String pathFirmante, DTOFirmante dto) throws CustodiaManagementException;

	/**
	 * Elimina la relación entre un documento y una firma, dados sus uuid (esUuid) o sus paths.
	 *
	 * @return true si se ha eliminado la relación.
	 */
	boolean eliminarAsociacionDocumentoFirma(String documento, String firma, boolean esUuid);

	/**
	 * Elimina la relación entre un firmante y una firma, dados sus uuid (esUuid) o sus paths.
	 *
	 * @return true si se ha eliminado la relación.
	 */
	boolean eliminarAsociacionFirmanteFirma(String uuidFirmante, String uuidFirma, boolean esUuid);
}
