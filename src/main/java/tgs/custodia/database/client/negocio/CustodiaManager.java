package tgs.custodia.database.client.negocio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.dao.EmptyResultDataAccessException;

import tgs.custodia.alfresco.configuration.PropsAlfrescoAfirma;
import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOFirmante;
import tgs.custodia.alfresco.exception.CustodiaManagementException;
import tgs.custodia.alfresco.management.CustodiaManagementInterface;
import tgs.custodia.alfresco.utils.DiscoUtils;
import tgs.custodia.database.client.dao.DocumentosDAO;
import tgs.custodia.database.client.dao.FirmantesDAO;
import tgs.custodia.database.client.dao.FirmasDAO;

/**
 * Implementacion de la gestion documental por base de datos + disco.
 * 
 */
public class CustodiaManager implements CustodiaManagementInterface
{

	/** Interfaz de trazas. */
	private static final Logger log = Logger.getLogger(CustodiaManager.class);

	/** Ruta raiz donde se almacenan los ficheros de los distintos repositorios de documentos. */
	private static final String RUTA_RAIZ = PropsAlfrescoAfirma.getInstance().getRutaRaizDisco();

	/** Formato de la ruta. */
	private static final SimpleDateFormat SDF_RUTA = new SimpleDateFormat("yyyy/M/d/H/m");

	/** Instancia hacia el DAO que gestiona la tabla de documentos. */
	private DocumentosDAO documentosDAO;

	/** Instancia hacia el DAO que gestiona la tabla de firmantes. */
	private FirmantesDAO firmantesDAO;

	/** Instancia hacia el DAO que gestiona la tabla de firmas. */
	private FirmasDAO firmasDAO;

	/** {@inheritDoc} */
	@Override
	public byte[] descargarContenido(final String idNodo, final String idTicket) throws CustodiaManagementException
	{
		log.debug("Obteniendo contenido cuyo uuid es: " + idNodo);

		// Tables are tried in the order document, signature, signer, and the first match wins.
		// Signer content is its detail text encoded with the platform default charset. Returns
		// null when none matches.
		final DTODocumento documento = obtenerDocumento(null, idNodo, true, null);
		if (null != documento) {
			return documento.getDocumento();
		}

		final DTOFirma firma = obtenerFirma(null, idNodo, true, null);
		if (null != firma) {
			return firma.getFirma();
		}

		final DTOFirmante firmante = obtenerFirmante(idNodo, true, null);
		if (null != firmante) {
			return firmante.getDetalleFirmante().getBytes();
		}

		return null;
	}

	/** {@inheritDoc} */
	@Override
	public boolean subirContenido(final String pathElemento, final String tipoMime, final String codificacion, final byte[] contenido, final String idTicket)
			throws CustodiaManagementException
	{
		// All three tables are searched with the same path, and every kind that matches is
		// written. resultado holds the outcome of the last disk write, and a signer update that
		// changes exactly one row sets it to true. If it ends false, either nothing matched or the
		// last write failed, and an exception is thrown, so this method never returns false.
		boolean resultado = false;
		String rutaFichero = null;
		String[] rutaFicNomFic = new String[2];
		final List<DTODocumento> documentos = documentosDAO.obtenerDocumento2(null, pathElemento, null, null, null, null, null);
		final List<DTOFirma> firma = firmasDAO.obtenerFirma2(null, pathElemento, null, null, null, null, null, null, null, null, null, null);
		final List<DTOFirmante> firmante = firmantesDAO.obtenerFirmante2(pathElemento, null, null, null, null, null, null, null, null, null);

		if (null != documentos && !documentos.isEmpty()) {
			// A stored path is split into directory and file name, so the existing file is
			// overwritten in place.
			if (StringUtils.isNotEmpty(documentos.get(0).getRutaFichero())) {
				rutaFicNomFic = DiscoUtils.obtenerRutaSinNombreFichero(documentos.get(0).getRutaFichero());
				resultado = DiscoUtils.crearFicheroDisco(RUTA_RAIZ, rutaFicNomFic[0], rutaFicNomFic[1], contenido);
			} else {
				// Without a stored path, the file goes under a new per-minute directory and is
				// named after the document name plus ".bin"; its path is then saved on the row.
				rutaFichero = obtenerRutaRelativaFichero();
				resultado = DiscoUtils.crearFicheroDisco(RUTA_RAIZ, rutaFichero, documentos.get(0).getNombreDocumento() + ".bin", contenido);
				if (resultado) {
					documentosDAO.actualizarRutaFichero(pathElemento, rutaFichero + "/" + documentos.get(0).getNombreDocumento() + ".bin");
				}
			}
		}

		if (null != firma && !firma.isEmpty()) {
			if (StringUtils.isNotEmpty(firma.get(0).getRutaFichero())) {
				rutaFicNomFic = DiscoUtils.obtenerRutaSinNombreFichero(firma.get(0).getRutaFichero());
				resultado = DiscoUtils.crearFicheroDisco(RUTA_RAIZ, rutaFicNomFic[0], rutaFicNomFic[1], contenido);
			} else {
				rutaFichero = obtenerRutaRelativaFichero();
				// Here the file is named after the signature UUID plus ".bin".
				resultado = DiscoUtils.crearFicheroDisco(RUTA_RAIZ, rutaFichero, firma.get(0).getUuid() + ".bin", contenido);
				if (resultado) {
					firmasDAO.actualizarRutaFichero(pathElemento, rutaFichero + "/" + firma.get(0).getUuid() + ".bin");
				}
			}
		}

		if (null != firmante && !firmante.isEmpty()) {
			// Signer content lives in the database, not on disk. The bytes are decoded with the
			// platform default charset.
			firmante.get(0).setDetalleFirmante(new String(contenido));

			final int resul = firmantesDAO.actualizarDetalleFirmante(pathElemento, firmante.get(0));
			if (resul == 1) {
				resultado = true;
			}
		}

		if (!resultado) {
			throw new CustodiaManagementException("No ha sido posible subir el Contenido, pongase en contacto con el administrador del servicio.");
		}

		return resultado;
	}

	/**
	 * {@inheritDoc}
	 * @deprecated Método que ya no se usa.
	 */
	@Deprecated
	@Override
	public boolean existeEstructura(final String rutaRaiz, final String carpeta, final String idTicket) throws CustodiaManagementException
	{
		// Always true; nothing is checked.
		return true;
	}

	/**
	 * {@inheritDoc}
	 * @deprecated Método que ya no se usa.
	 */
	@Deprecated
	@Override
	public boolean crearEstructura(final String rutaRaiz, final String carpeta, final String nombreCarpeta, final String idTicket)
			throws CustodiaManagementException
	{
		// Always true; nothing is created.
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public String crearDocumento(String pathDocumentos, final String nombreContenido, final DTODocumento documento, final boolean subirContenido, final String idTicket)
			throws CustodiaManagementException
	{
		log.debug("creando documento cuyo id es: " + documento.getIdDocumento());

		// The node path is the parent path plus "/ga:" and the content name, so "/raiz" with
		// "doc1" gives "/raiz/ga:doc1". This value is passed to the DAO and returned on success.
		pathDocumentos = pathDocumentos + "/ga:" + nombreContenido;

		// Calculamos la ruta del fichero en el sistema de disco.
		final String rutaFichero = obtenerRutaRelativaFichero();

		// The relative file path is set on the DTO before the insert, so the row carries it. Later
		// reads join it with RUTA_RAIZ.
		documento.setRutaFichero(rutaFichero + "/" + nombreContenido + ".bin");

		// Actualizamos la base de datos.
		try {
			// The row is inserted before the file is written, so any database failure, including a
			// duplicate key, returns null and leaves nothing on disk. A failed write removes the row.
			if (documentosDAO.crearDocumento(pathDocumentos, documento) != 1) {
				log.error("No se ha podido crear el documento en BD");
				return null;
			}
		} catch (final DuplicateKeyException e) {
			log.error("Ya existe un documento con los criterios indicados pathDocumentos [" + pathDocumentos + "] : " + e.getMessage());
			return null;
		} catch (final Exception e) {
			log.error("Error producido al crear el documento en BD", e);
			return null;
		}

		// Actualizamos el disco.
		if (!DiscoUtils.crearFicheroDisco(RUTA_RAIZ, rutaFichero, nombreContenido + ".bin", subirContenido ? documento.getDocumento() : null)) {
			documentosDAO.borrarDocumento(documento.getUuid());
			return null;
		}

		return pathDocumentos;
	}

	/** {@inheritDoc} */
	@Override
	public String crearFirma(String pathFirmas, final String nombreContenido, final DTOFirma firma, final boolean subirContenido, final String idTicket)
			throws CustodiaManagementException
	{
		log.debug("creando firma cuyo uuid es: " + firma.getUuid());
		// Same layout as crearDocumento: the row is inserted first, then the ".bin" file under a
		// per-minute directory; any database or disk failure returns null.
		pathFirmas = pathFirmas + "/ga:" + nombreContenido;

		// Calculamos la ruta del fichero en el sistema de disco.
		final String rutaFichero = obtenerRutaRelativaFichero();
		firma.setRutaFichero(rutaFichero + "/" + nombreContenido + ".bin");

		// Actualizamos la base de datos.
		try {
			if (firmasDAO.crearFirma(pathFirmas, firma) != 1) {
				log.error("No se ha podido crear la firma en BD");
				return null;
			}
		} catch (final DuplicateKeyException e) {
			log.error("Ya existe una firma con los criterios indicados pathFirmas [" + pathFirmas + "] : " + e.getMessage());
			return null;
		} catch (final Exception e) {
			log.error("Error producido al crear la firma en BD", e);
			return null;
		}

		// Actualizamos el disco.
		if (!DiscoUtils.crearFicheroDisco(RUTA_RAIZ, rutaFichero, nombreContenido + ".bin", subirContenido ? firma.getFirma() : null)) {
			firmasDAO.borrarFirma(firma.getUuid());
			return null;
		}

		return pathFirmas;
	}

	/** {@inheritDoc} */
	@Override
	public String crearFirmante(String pathFirmantes, final String nombreContenido, final DTOFirmante firmante, final boolean subirContenido, final String idTicket)
			throws CustodiaManagementException
	{
		log.debug("creando firmante con anagrama: " + firmante.getAnagrama());

		// Signers get a database row only. No file is written, whatever subirContenido says.
		pathFirmantes = pathFirmantes + "/ga:" + nombreContenido;

		// Creamos el firmante en BD
		try {
			if (firmantesDAO.crearFirmante(pathFirmantes, firmante) == 1) {
				return pathFirmantes;
			}

			log.error("No se ha podido crear el firmante en BD");
			return null;
		} catch (final DuplicateKeyException e) {
			log.error("Ya existe un firmante con los criterios indicados pathFirmantes [" + pathFirmantes + "] : " + e.getMessage());
			return null;
		} catch (final Exception e) {
			log.error("Error producido al crear el firmante en BD", e);
			return null;
		}
	}

	/** {@inheritDoc} */
	@Override
	public int crearRelacionDocumentoFirmaPorId(final String idAplicacion, final String idDocumento, final String identificador,
			final String idEspecifico, final String idTransaccion, final String idTicket) throws CustodiaManagementException
	{
		// Result codes: 0 linked, 1 no document, 2 no signature, 4 insert failed or link already
		// exists. The document is checked first, so 1 wins when both are missing. Only the first
		// row of each lookup is linked.
		final List<DTODocumento> listadoDocumentos = documentosDAO.obtenerDocumento2(idAplicacion, null, idDocumento, identificador, idEspecifico, null, null);
		final List<DTOFirma> listadoFirmas = firmasDAO.obtenerFirma2(idAplicacion, null, idTransaccion, null, null, null, null, null, null, null, null, null);
		int resul = 0;

		if (null != listadoDocumentos && !listadoDocumentos.isEmpty()) {
			if (null != listadoFirmas && !listadoFirmas.isEmpty()) {
				try {
					resul = firmasDAO.crearRelacionFirmaDocumento(listadoFirmas.get(0), listadoDocumentos.get(0));
				} catch (final Exception e) {
					// A duplicate link is recognised by the exception text, not its type, and it
					// still returns 4.
					if (e.toString().contains("DuplicateKey")) {
						log.error("Ya existe una relacion DocumentoFirma con los criteriors indicados IdFirma [" + listadoFirmas.get(0).getId() + "] e IdDocumento ["
								+ listadoDocumentos.get(0).getId() + "] : " + e.getMessage());
					} else {
						log.error("Error de sintaxis sql. No ha sido posible crear la relacion DocumentoFirma por id : " + e.getMessage());
					}

					// 4 Error
					return 4;
				}

				if (resul == 1) {
					// 0 OK
					return 0;
				}

				// 4 Error
				return 4;
			}

			// 2 No existe la firma.
			return 2;
		}

		// 1 No existe el documento.
		return 1;
	}

	/** {@inheritDoc} */
	@Override
	public int crearRelacionDocumentoFirmaPorPath(final String idAplicacion, final String pathDocumento, final String pathFirma,
			final String idTicket) throws CustodiaManagementException
	{
		// Same codes as crearRelacionDocumentoFirmaPorId, with both rows found by path within
		// idAplicacion.
		final List<DTODocumento> listadoDocumentos = documentosDAO.obtenerDocumento2(idAplicacion, pathDocumento, null, null, null, null, null);
		final List<DTOFirma> listadoFirmas = firmasDAO.obtenerFirma2(idAplicacion, pathFirma, null, null, null, null, null, null, null, null, null, null);
		int resul = 0;

		if (null != listadoDocumentos && !listadoDocumentos.isEmpty()) {
			if (null != listadoFirmas && !listadoFirmas.isEmpty()) {
				try {
					resul = firmasDAO.crearRelacionFirmaDocumento(listadoFirmas.get(0), listadoDocumentos.get(0));
				} catch (final Exception e) {
					if (e.toString().contains("DuplicateKey")) {
						log.error("La relacion DocumentoFirma con los parametros indicados ya existe; pathDocumento [" + pathDocumento + "] e pathFirma [" + pathFirma
								+ "] : " + e);
					} else {
						log.error("Error de sintaxis sql. No ha sido posible crear la relacion DocumentoFirma por Path : " + e.getMessage());
					}

					// 4 Error
					return 4;
				}

				if (resul == 1) {
					// 0 OK
					return 0;
				}

				// 4 Error
				return 4;
			}

			// 2 No existe la firma.
			return 2;
		}

		// 1 No existe el documento.
		return 1;
	}

	/** {@inheritDoc}
	 * @deprecated Método que ya no se usa. */
	@Deprecated
	@Override
	public int crearRelacionFirmaDocumentoPorId(final String idAplicacion, final String idTransaccion, final String idDocumento, final String identificador,
			final String idEspecifico, final String idTicket) throws CustodiaManagementException
	{
		// The parameters arrive in a different order from the method called; idTransaccion moves
		// to fifth place.
		return crearRelacionDocumentoFirmaPorId(idAplicacion, idDocumento, identificador, idEspecifico, idTransaccion, idTicket);
	}

	/** {@inheritDoc}
	 * @deprecated Método que ya no se usa. */
	@Deprecated
	@Override
	public int crearRelacionFirmaDocumentoPorPath(final String idAplicacion, final String pathFirma, final String pathDocumento, final String idTicket)
			throws CustodiaManagementException
	{
		// The two path arguments swap places in the call.
		return crearRelacionDocumentoFirmaPorPath(idAplicacion, pathDocumento, pathFirma, idTicket);
	}

	/** {@inheritDoc}
	 * @deprecated Método que ya no se usa. */
	@Deprecated
	@Override
	public int crearRelacionFirmaFirmantePorId(final String idAplicacion, final String idTransaccion, final String emisor, final String numeroSerie,
			final String idTicket) throws CustodiaManagementException
	{
		// Same argument order as the method called.
		return crearRelacionFirmanteFirmaPorId(idAplicacion, idTransaccion, emisor, numeroSerie, idTicket);
	}

	/** {@inheritDoc}
	 * @deprecated Método que ya no se usa. */
	@Deprecated
	@Override
	public int crearRelacionFirmaFirmantePorPath(final String idAplicacion, final String pathFirma, final String pathFirmante, final String idTicket)
			throws CustodiaManagementException
	{
		return crearRelacionFirmanteFirmaPorPath(idAplicacion, pathFirma, pathFirmante, idTicket);
	}

	/** {@inheritDoc} */
	@Override
	public int crearRelacionFirmanteFirmaPorId(final String idAplicacion, final String idTransaccion, final String emisor, final String numeroSerie,
			final String idTicket) throws CustodiaManagementException
	{
		// Codes: 0 linked, 2 no signature, 3 no signer, 4 insert failed or link already exists.
		// The signer is checked first, so 3 wins when both are missing. The signer is matched by
		// issuer and serial number only, without idAplicacion.
		final List<DTOFirmante> listadoFirmantes = firmantesDAO.obtenerFirmante2(null, emisor, numeroSerie, null, null, null, null, null, null, null);
		final List<DTOFirma> listadoFirmas = firmasDAO.obtenerFirma2(idAplicacion, null, idTransaccion, null, null, null, null, null, null, null, null, null);
		int resul = 0;

		if (null != listadoFirmantes && !listadoFirmantes.isEmpty()) {
			if (null != listadoFirmas && !listadoFirmas.isEmpty()) {
				try {
					resul = firmasDAO.crearRelacionFirmaFirmante(listadoFirmas.get(0), listadoFirmantes.get(0));
				} catch (final Exception e) {
					if (e.toString().contains("DuplicateKey")) {
						log.error("La relacion FirmanteFirma con los parametros indicados ya existe; IdFirma [" + listadoFirmas.get(0).getId() + "] e IdFirmante ["
								+ listadoFirmantes.get(0).getId() + "]:" + e.getMessage());
					} else {
						log.error("Error de sintaxis sql. No ha sido posible crear la relacion FirmanteFirma por Id : " + e.getMessage());
					}

					// 4 Error
					return 4;
				}

				if (resul == 1) {
					// OK
					return 0;
				}

				// 4 Error
				return 4;
			}

			// 2 No existe la firma.
			return 2;
		}

		// 3 No existe el Firmante.
		return 3;
	}

	/** {@inheritDoc} */
	@Override
	public int crearRelacionFirmanteFirmaPorPath(final String idAplicacion, final String pathFirma, final String pathFirmante, final String idTicket)
			throws CustodiaManagementException
	{
		// Same codes as crearRelacionFirmanteFirmaPorId. Here neither lookup is filtered by
		// idAplicacion.
		final List<DTOFirmante> listadoFirmantes = firmantesDAO.obtenerFirmante2(pathFirmante, null, null, null, null, null, null, null, null, null);
		final List<DTOFirma> listadoFirmas = firmasDAO.obtenerFirma2(null, pathFirma, null, null, null, null, null, null, null, null, null, null);
		int resul = 0;

		if (null != listadoFirmantes && !listadoFirmantes.isEmpty()) {
			if (null != listadoFirmas && !listadoFirmas.isEmpty()) {
				try {
					resul = firmasDAO.crearRelacionFirmaFirmante(listadoFirmas.get(0), listadoFirmantes.get(0));
				} catch (final Exception e) {
					if (e.toString().contains("DuplicateKey")) {
						log.error("La relacion FirmanteFirma con los parametros indicados ya existe; pathFirma [" + pathFirma + "] e pathFirmante [" + pathFirmante
								+ "]:" + e.getMessage());
					} else {
						log.error("Error de sintaxis sql. No ha sido posible crear la relacion FirmanteFirma por Path : " + e.getMessage());
					}

					// 4 Error
					return 4;
				}

				if (resul == 1) {
					// OK
					return 0;
				}

				// 4 Error
				return 4;
			}

			// 2 No existe la firma.
			return 2;
		}

		// 3 No existe el Firmante.
		return 3;
	}

	/** {@inheritDoc} */
	@Override
	public DTODocumento[] obtenerDocumento(final String idAplicacion, final String pathDocumento, final String idDocumento, final String identificador,
			final String idEspecifico, final String fechaAltaDesde, final String fechaAltaHasta, final boolean obtenerContenido, final String idTicket)
					throws CustodiaManagementException
	{
		DTODocumento[] resultadoDocumentos = null;

		// Returns null, not an empty array, when nothing matches. With obtenerContenido, each
		// row's file is read from disk one at a time, so N rows mean N reads. The DTOs from the
		// DAO are filled in place.
		final List<DTODocumento> listadoDocumentos = documentosDAO.obtenerDocumento2(idAplicacion, pathDocumento, idDocumento, identificador, idEspecifico, fechaAltaDesde,
				fechaAltaHasta);

		if (null != listadoDocumentos && !listadoDocumentos.isEmpty()) {
			final List<DTODocumento> documentosSND = new ArrayList<>();
			// Obtenemos el contenido de disco.
			for (final DTODocumento documento : listadoDocumentos) {
				if (obtenerContenido) {
					documento.setDocumento(DiscoUtils.obtenerFicheroDisco(RUTA_RAIZ, documento.getRutaFichero()));
				}

				documentosSND.add(documento);
			}

			resultadoDocumentos = new DTODocumento[documentosSND.size()];
			resultadoDocumentos = documentosSND.toArray(resultadoDocumentos);

			log.debug("Se han obtenido " + documentosSND.size() + " documentos.");
		} else {
			log.debug("No se han obtenido ningun documento");
			resultadoDocumentos = null;
		}

		return resultadoDocumentos;
	}

	/** {@inheritDoc} */
	@Override
	public DTODocumento obtenerDocumento(final String idAplicacion, final String identificadorGestionDocumental, final boolean obtenerContenido, final String idTicket)
			throws CustodiaManagementException
	{
		log.debug("Obteniendo documento");
		final DTODocumento documento = documentosDAO.obtenerDocumento(identificadorGestionDocumental);

		// Obtenemos el contenido de disco.
		if (null != documento && obtenerContenido) {
			documento.setDocumento(DiscoUtils.obtenerFicheroDisco(RUTA_RAIZ, documento.getRutaFichero()));
		}

		return documento;
	}

	/** {@inheritDoc} */
	@Override
	public DTOFirma[] obtenerFirma(final String idAplicacion, final String pathFirma, final String idTransaccion, final String tipoFirma, final String formatoFirma,
			final String idPolitica, final String estado, final String tipoHash, final String fechaFirmaDesde, final String fechaFirmaHasta,
			final String fechaReselladoDesde, final String fechaReselladoHasta, final boolean obtenerContenido, final String idTicket) throws CustodiaManagementException
	{
		DTOFirma[] resultadoFirmas = null;

		log.debug("Obteniendo firmas");
		// Same null-on-empty rule and per-row disk read as the document search.
		final List<DTOFirma> listadoFirmas = firmasDAO.obtenerFirma2(idAplicacion, pathFirma, idTransaccion, tipoFirma, formatoFirma, idPolitica, estado, tipoHash,
				fechaFirmaDesde, fechaFirmaHasta, fechaReselladoDesde, fechaReselladoHasta);

		if (null != listadoFirmas && !listadoFirmas.isEmpty()) {
			final List<DTOFirma> firmasSND = new ArrayList<>();
			// Obtenemos el contenido de disco.
			for (final DTOFirma firma : listadoFirmas) {
				if (obtenerContenido) {
					firma.setFirma(DiscoUtils.obtenerFicheroDisco(RUTA_RAIZ, firma.getRutaFichero()));
				}

				firmasSND.add(firma);
			}

			resultadoFirmas = new DTOFirma[firmasSND.size()];
			resultadoFirmas = firmasSND.toArray(resultadoFirmas);

			log.debug("Se han obtenido " + firmasSND.size() + " firmas.");
		} else {
			log.debug("No se han obtenido ninguna firma");
			resultadoFirmas = null;
		}

		return resultadoFirmas;
	}

	/** {@inheritDoc} */
	@Override
	public DTOFirma obtenerFirma(final String idAplicacion, final String identificadorGestionDocumental, final boolean obtenerContenido, final String idTicket)
			throws CustodiaManagementException
	{
		log.debug("Obteniendo firma");
		final DTOFirma firma = firmasDAO.obtenerFirma(identificadorGestionDocumental);

		// Obtenemos el contenido de disco.
		if (null != firma && obtenerContenido) {
			firma.setFirma(DiscoUtils.obtenerFicheroDisco(RUTA_RAIZ, firma.getRutaFichero()));
		}

		return firma;
	}

	/** {@inheritDoc} */
	@Override
	public DTOFirmante[] obtenerFirmante(final String pathFirmante, final String emisor, final String numeroSerie, final String anagrama, final String nif,
			final String cif, final String nombre, final String primerApellido, final String segundoApellido, final String razonSocial,
			final Map<String, String> detalleFirmante, final boolean obtenerDetalles, final String idTicket) throws CustodiaManagementException
	{
		DTOFirmante[] resultadoFirmantes = null;

		log.debug("Obteniendo firmante");
		// Returns null when nothing matches. Without obtenerDetalles, the detail text is cleared
		// on each returned signer.
		final List<DTOFirmante> firmantes = firmantesDAO.obtenerFirmante2(pathFirmante, emisor, numeroSerie, anagrama, nif, cif, nombre, primerApellido, segundoApellido,
				razonSocial);

		if (null != firmantes && !firmantes.isEmpty()) {
			final List<DTOFirmante> firmantesSND = new ArrayList<>();

			// Si no se quieren obtener los detalles, los ponemos a vacio.
			for (final DTOFirmante firmante : firmantes) {
				if (!obtenerDetalles) {
					firmante.setDetalleFirmante(null);
				}

				firmantesSND.add(firmante);
			}

			resultadoFirmantes = new DTOFirmante[firmantesSND.size()];
			resultadoFirmantes = firmantesSND.toArray(resultadoFirmantes);

			log.debug("Se han obtenido " + firmantesSND.size() + " firmates.");
		} else {
			log.debug("No se han obtenido ningun firmante");
			resultadoFirmantes = null;
		}

		return resultadoFirmantes;
	}

	/** {@inheritDoc} */
	@Override
	public DTOFirmante obtenerFirmante(final String identificadorGestionDocumental, final boolean obtenerDetalles, final String idTicket)
			throws CustodiaManagementException
	{
		log.debug("Obteniendo firmante");
		// Without obtenerDetalles, the detail text is cleared on the returned signer.
		final DTOFirmante firmante = firmantesDAO.obtenerFirmante(identificadorGestionDocumental);

		// Si lo quieren, lo devolvemos con el campo DetalleFirmante, en otro caso, lo dejamos a null.
		if (null != firmante && !obtenerDetalles) {
			firmante.setDetalleFirmante(null);
		}

		return firmante;
	}

	/** {@inheritDoc} */
	@Override
	public DTOFirma[] obtenerRelacionesDocumentoFirma(final String elemento, final boolean esUuid, final boolean obtenerContenido, final String idTicket)
			throws CustodiaManagementException
	{
		DTOFirma[] resultado = null;

		List<DTOFirma> listadoFirmas;
		// esUuid picks the DAO slot: a UUID goes second, a path first. Returns null when there are
		// no links.
		if (esUuid) {
			listadoFirmas = firmasDAO.obtenerRelacionDocumentoFirma(null, elemento);
		} else {
			listadoFirmas = firmasDAO.obtenerRelacionDocumentoFirma(elemento, null);
		}

		if (null != listadoFirmas && !listadoFirmas.isEmpty()) {
			final List<DTOFirma> firmaSND = new ArrayList<>();

			// Obtenemos el contenido de disco.
			for (final DTOFirma firma : listadoFirmas) {
				if (obtenerContenido) {
					firma.setFirma(DiscoUtils.obtenerFicheroDisco(RUTA_RAIZ, firma.getRutaFichero()));
				}

				firmaSND.add(firma);
			}

			resultado = new DTOFirma[firmaSND.size()];
			resultado = firmaSND.toArray(resultado);

			log.debug("Se han obtenido " + firmaSND.size() + " firmas.");
		} else {
			log.debug("No se han obtenido ninguna firma");
		}

		return resultado;

	}

	/** {@inheritDoc} */
	@Override
	public DTODocumento[] obtenerRelacionesFirmaDocumento(final String elemento, final boolean esUuid, final boolean obtenerContenido, final String idTicket)
			throws CustodiaManagementException
	{
		DTODocumento[] resultado = null;

		List<DTODocumento> listadoDocumentos;
		if (esUuid) {
			// Same slot convention and null-on-empty rule as obtenerRelacionesDocumentoFirma.
			listadoDocumentos = firmasDAO.obtenerRelacionFirmaDocumento(null, elemento);
		} else {
			listadoDocumentos = firmasDAO.obtenerRelacionFirmaDocumento(elemento, null);
		}

		if (null != listadoDocumentos && !listadoDocumentos.isEmpty()) {
			final List<DTODocumento> DocumentoSND = new ArrayList<>();

			// Obtenemos el contenido de disco.
			for (final DTODocumento documento : listadoDocumentos) {
				if (obtenerContenido) {
					documento.setDocumento(DiscoUtils.obtenerFicheroDisco(RUTA_RAIZ, documento.getRutaFichero()));
				}

				DocumentoSND.add(documento);
			}

			resultado = new DTODocumento[DocumentoSND.size()];
			resultado = DocumentoSND.toArray(resultado);

			log.debug("Se han obtenido " + DocumentoSND.size() + " documentos.");
		} else {
			log.debug("No se han obtenido ningun documento");
		}

		return resultado;
	}

	/** {@inheritDoc} */
	@Override
	public DTOFirmante[] obtenerRelacionesFirmaFirmante(final String elemento, final boolean esUuid, final boolean obtenerDetalles, final String idTicket)
			throws CustodiaManagementException
	{
		DTOFirmante[] resultado = null;

		List<DTOFirmante> listadoFirmates;
		if (esUuid) {
			// Same slot convention; detail text is cleared unless obtenerDetalles is set.
			listadoFirmates = firmasDAO.obtenerRelacionFirmaFirmante(null, elemento);
		} else {
			listadoFirmates = firmasDAO.obtenerRelacionFirmaFirmante(elemento, null);
		}

		if (null != listadoFirmates && !listadoFirmates.isEmpty()) {
			final List<DTOFirmante> firmanteSND = new ArrayList<>();
			for (final DTOFirmante firmante : listadoFirmates) {
				if (!obtenerDetalles) {
					firmante.setDetalleFirmante(null);
				}

				firmanteSND.add(firmante);
			}

			resultado = new DTOFirmante[firmanteSND.size()];
			resultado = firmanteSND.toArray(resultado);

			log.debug("Se han obtenido " + firmanteSND.size() + " firmantes.");
		} else {
			log.debug("No se han obtenido ningun firmante");
		}

		return resultado;
	}

	/** {@inheritDoc} */
	@Override
	public DTOFirma[] obtenerRelacionesFirmanteFirma(final String elemento, final boolean esUuid, final boolean obtenerContenido, final String idTicket)
			throws CustodiaManagementException
	{
		DTOFirma[] resultado = null;

		List<DTOFirma> listadoFirmas;
		if (esUuid) {
			// Same slot convention and null-on-empty rule; each file is read only with
			// obtenerContenido.
			listadoFirmas = firmasDAO.obtenerRelacionFirmanteFirma(null, elemento);
		} else {
			listadoFirmas = firmasDAO.obtenerRelacionFirmanteFirma(elemento, null);
		}

		if (null != listadoFirmas && !listadoFirmas.isEmpty()) {
			final List<DTOFirma> firmaSND = new ArrayList<>();
			for (final DTOFirma firma : listadoFirmas) {
				if (obtenerContenido) {
					firma.setFirma(DiscoUtils.obtenerFicheroDisco(RUTA_RAIZ, firma.getRutaFichero()));
				}

				firmaSND.add(firma);
			}

			resultado = new DTOFirma[firmaSND.size()];
			resultado = firmaSND.toArray(resultado);

			log.debug("Se han obtenido " + firmaSND.size() + " firmas.");
		} else {
			log.debug("No se han obtenido ninguna firma");
		}

		return resultado;
	}

	/**
	 * {@inheritDoc}
	 * @deprecated Metodo que ya no se usa.
	 */
	@Deprecated
	@Override
	public int actualizarMetadatosDocumento(final String pathDocumento, final Map<String, String> metadatos, final String idTicket)
			throws CustodiaManagementException
	{
		// Always throws. Updates go through the overload that takes a DTO.
		throw new CustodiaManagementException("Método no válido, usar en su lugar actualizarMetadatosDocumento");
	}

	/**
	 * {@inheritDoc}
	 * @deprecated Metodo que ya no se usa.
	 */
	@Deprecated
	@Override
	public int actualizarMetadatosFirma(final String pathFirma, final Map<String, String> metadatos, final String idTicket)
			throws CustodiaManagementException
	{
		throw new CustodiaManagementException("Método no válido, usar en su lugar actualizarMetadatosFirma");
	}

	/**
	 * {@inheritDoc}
	 * @deprecated Metodo que ya no se usa.
	 */
	@Deprecated
	@Override
	public int actualizarMetadatosFirmante(final String pathFirmante, final Map<String, String> metadatos, final String idTicket)
			throws CustodiaManagementException
	{
		throw new CustodiaManagementException("Método no válido, usar en su lugar actualizarMetadatosFirmante");
	}

	/** {@inheritDoc} */
	@Override
	public String exiteElemento(final String identificadorUnicoElemento, final String pathElemento, final String idTicket) throws CustodiaManagementException
	{
		String resultado = null;

		// A non-empty UUID takes precedence, and the path is then ignored. Tables are tried in the
		// order signer, document, signature, stopping at the first non-empty answer. Returns null
		// when neither argument is given or no table answers.
		if (StringUtils.isNotEmpty(identificadorUnicoElemento)) {
			try {
				// Any exception moves on to the next table; only those whose text contains
				// EmptyResultData are logged.
				resultado = firmantesDAO.existeElemento(identificadorUnicoElemento, null);
			} catch (final Exception e) {
				if (e.toString().contains("EmptyResultData")) {
					log.error("No existe firmante con los parámetros indicados, UuId [" + identificadorUnicoElemento + "]");
				}
			}

			if (StringUtils.isEmpty(resultado)) {
				try {
					resultado = documentosDAO.existeElemento(identificadorUnicoElemento, null);
				} catch (final Exception e) {
					if (e.toString().contains("EmptyResultData")) {
						log.error("No existe documento con los parámetros indicados, UuId [" + identificadorUnicoElemento + "]");
					}
				}
			}

			if (StringUtils.isEmpty(resultado)) {
				try {
					resultado = firmasDAO.existeElemento(identificadorUnicoElemento, null);
				} catch (final Exception e) {
					if (e.toString().contains("EmptyResultData")) {
						log.error("No existe firma con los parámetros indicados, UuId [" + identificadorUnicoElemento + "]");
					}
				}
			}
		} else if (StringUtils.isNotEmpty(pathElemento)) {
			try {
				resultado = firmantesDAO.existeElemento(null, pathElemento);
			} catch (final Exception e) {
				if (e.toString().contains("EmptyResultData")) {
					log.error("No existe firmante con los parámetros indicados, Path [" + pathElemento + "]");
				}
			}

			if (StringUtils.isEmpty(resultado)) {
				try {
					resultado = documentosDAO.existeElemento(null, pathElemento);
				} catch (final Exception e) {
					if (e.toString().contains("EmptyResultData")) {
						log.error("No existe documento con los parámetros indicados, Path [" + pathElemento + "]");
					}
				}
			}

			if (StringUtils.isEmpty(resultado)) {
				try {
					resultado = firmasDAO.existeElemento(null, pathElemento);
				} catch (final Exception e) {
					if (e.toString().contains("EmptyResultData")) {
						log.error("No existe firma con los parámetros indicados, Path [" + pathElemento + "]");
					}
				}
			}
		}

		return resultado;
	}

	/** {@inheritDoc} */
	@Override
	public boolean eliminarNodo(final String uuid, final String path, final boolean eliminaPorPath, final String idTicket) throws CustodiaManagementException
	{
		// A path or UUID can match a row in each of the three tables at once. Every match found is
		// deleted on its own, and the method returns true if at least one of them was removed.
		// When nothing matches, false is returned and disk is not touched.
		boolean resultado = false;
		boolean eliminacion = true;
		String contenidoEliminar = null;

		DTODocumento documento = null;
		DTOFirmante firmante = null;
		DTOFirma firma = null;

		// By path, only the first row of each lookup is taken.
		if (eliminaPorPath) {
			// El path puede corresponder a un documento, un firmante o una firma, por lo que se verifica por separado.
			final List<DTODocumento> documentos = documentosDAO.obtenerDocumento2(null, path, null, null, null, null, null);
			if (null != documentos && !documentos.isEmpty()) {
				documento = documentos.get(0);
			}

			final List<DTOFirmante> firmantes = firmantesDAO.obtenerFirmante2(path, null, null, null, null, null, null, null, null, null);
			if (null != firmantes && !firmantes.isEmpty()) {
				firmante = firmantes.get(0);
			}

			final List<DTOFirma> firmas = firmasDAO.obtenerFirma2(null, path, null, null, null, null, null, null, null, null, null, null);
			if (null != firmas && !firmas.isEmpty()) {
				firma = firmas.get(0);
			}
		} else {
			// El UUID puede corresponder a un documento, un firmante o una firma, por lo que se verifica por separado.
			try {
				// Each lookup has its own try, so a miss in one table, which shows up as an
				// exception whose text contains EmptyResultData, does not stop the other two. Any
				// other exception also leaves the variable null, without a log entry.
				documento = documentosDAO.obtenerDocumento(uuid);
			} catch (final Exception e) {
				if (e.toString().contains("EmptyResultData")) {
					log.error("No ha sido posible encontrar un Documento con el UuId [" + uuid + "]");
				}
			}

			try {
				firmante = firmantesDAO.obtenerFirmante(uuid);
			} catch (final Exception e) {
				if (e.toString().contains("EmptyResultData")) {
					log.error("No ha sido posible encontrar un Firmante con el UuId [" + uuid + "]");
				}
			}

			try {
				firma = firmasDAO.obtenerFirma(uuid);
			} catch (final Exception e) {
				if (e.toString().contains("EmptyResultData")) {
					log.error("No ha sido posible encontrar una Firma con el UuId [" + uuid + "]");
				}
			}
		}

		if (null == documento && null == firmante && null == firma) {
			return resultado;
		}

		// Si se ha obtenido un documento, se eliminan sus relaciones con firmas y despues el propio documento.
		if (null != documento) {
			// Previo a la eliminacion se obtienen las firmas relacionadas con el presente documento.
			int eliminado = 0;
			eliminacion = true;

			// Relations are fetched without file content, since only their keys are needed to
			// unlink them.
			final DTOFirma[] firmasDelRel = obtenerRelacionesDocumentoFirma(documento.getUuid(), true, false, null);

			if (null != firmasDelRel) {
				for (final DTOFirma firmaDelRel : firmasDelRel) {
					// The first failed unlink stops the loop, and the row and its file are then
					// kept.
					eliminacion = firmasDAO.eliminarAsociacionDocumentoFirma(documento, firmaDelRel);

					if (!eliminacion) {
						break;
					}
				}
			}

			// En caso de conseguir eliminar las relaciones de firma, se procede al borrado del elemento de la Base de datos.
			if (eliminacion) {
				// The relative path is captured here because it is needed for the file after the
				// row is gone.
				contenidoEliminar = documento.getRutaFichero();
				eliminado = documentosDAO.borrarDocumento(documento.getUuid());
			}

			// Finalmente, se borra el fichero del disco.
			if (1 == eliminado) {
				resultado = true;
				// The file is deleted only once exactly one row was removed, so a failed database
				// delete leaves the file in place.
				DiscoUtils.eliminarFicheroDisco(RUTA_RAIZ, contenidoEliminar);
			}
		}

		// Si se ha obtenido un firmante, se eliminan sus relaciones con firmas y despues el propio firmante.
		if (null != firmante) {
			// Previo a la eliminacion se obtienen las firmas relacionadas con el presente firmante.
			int eliminado = 0;
			// The flag is reset for each branch, so a failed unlink for the document does not keep
			// the signer or signature from being deleted.
			eliminacion = true;

			final DTOFirma[] firmasDelRel = obtenerRelacionesFirmanteFirma(firmante.getUuid(), true, false, null);

			// Si hay relaciones se borran.
			if (null != firmasDelRel) {
				for (final DTOFirma firmaDelRel : firmasDelRel) {
					eliminacion = firmasDAO.eliminarAsociacionFirmanteFirma(firmante, firmaDelRel);

					if (!eliminacion) {
						break;
					}
				}
			}

			// En caso de conseguir eliminar las relaciones de firma, se procede al borrado del elemento de la Base de datos.
			if (eliminacion) {
				// Signers have no file on disk, so only the row is deleted.
				eliminado = firmantesDAO.borrarFirmante(firmante.getUuid());
			}

			if (1 == eliminado) {
				resultado = true;
			}
		}

		// Si se ha obtenido una firma, se eliminan sus relaciones con documentos y firmantes y despues la propia firma.
		if (null != firma) {
			// Previo a la eliminacion se obtiene los documentos, y firmantes relacionados con la presente firma.
			int eliminado = 0;
			eliminacion = true;

			// A signature can be linked to documents and to signers, and both sets of links are
			// removed before the row.
			final DTODocumento[] documentosDelRel = obtenerRelacionesFirmaDocumento(firma.getUuid(), true, false, null);
			final DTOFirmante[] firmantesDelRel = obtenerRelacionesFirmaFirmante(firma.getUuid(), true, false, null);

			if (null != documentosDelRel) {
				for (final DTODocumento documentoDelRel : documentosDelRel) {
					eliminacion = firmasDAO.eliminarAsociacionDocumentoFirma(documentoDelRel, firma);

					if (!eliminacion) {
						break;
					}
				}
			}

			if (eliminacion && null != firmantesDelRel) {
				for (final DTOFirmante firmanteDelRel : firmantesDelRel) {
					eliminacion = firmasDAO.eliminarAsociacionFirmanteFirma(firmanteDelRel, firma);

					if (!eliminacion) {
						break;
					}
				}
			}

			// En caso de conseguir eliminar las relaciones de firma, se procede al borrado del elemento de la Base de datos.
			if (eliminacion) {
				contenidoEliminar = firma.getRutaFichero();
				eliminado = firmasDAO.borrarFirma(firma.getUuid());
			}

			// Finalmente, se borra el fichero del disco.
			if (1 == eliminado) {
				resultado = true;
				DiscoUtils.eliminarFicheroDisco(RUTA_RAIZ, contenidoEliminar);
			}
		}

		return resultado;
	}

	/**
	 * <b>Descripcion: </b>
	 * <p>
	 * Metodo inoperativo. No esta soportado; se utiliza: eliminarAsociacionDocumentoFirma, o bien: eliminarAsociacionFirmanteFirma.
	 * </p>
	 */
	@Deprecated
	@Override
	public boolean eliminarAsociacion(final String uuidOrigen, final String uuidDestino, final String pathOrigen, final String pathDestino,
			final boolean eliminaPorPath, final String tipo, final String idTicket) throws CustodiaManagementException
	{
		// Always throws, whatever the arguments.
		throw new CustodiaManagementException("Método no válido, utilizar eliminarAsociacionDocumentoFirma o eliminarAsociacionFirmanteFirma");
	}

	/** {@inheritDoc} */
	@Override
	public String obtenerUuidDocumento(final String idDocumento, final String identificador, final String idEspecifico, final String idAplicacion,
			final String idTicket) throws CustodiaManagementException
	{
		// "-1" is returned when idAplicacion is empty, when no search field is given, or when the
		// search does not yield exactly one document. Several matches count as not found.
		String retorno = "-1";

		// Mandatory Field
		if (StringUtils.isEmpty(idAplicacion)) {
			return retorno;
		}

		// No se puede buscar sin parametros.
		if (StringUtils.isEmpty(idDocumento) && StringUtils.isEmpty(identificador) && StringUtils.isEmpty(idEspecifico)) {
			return retorno;
		}

		final List<DTODocumento> dtoAux = documentosDAO.obtenerDocumento2(idAplicacion, null, idDocumento, identificador, idEspecifico, null, null);

		if (null != dtoAux && 1 == dtoAux.size()) {
			retorno = dtoAux.get(0).getUuid();
		}

		return retorno;
	}

	/** {@inheritDoc} */
	@Override
	public String obtenerUuidFirma(final String idTransaccion, final String idAplicacion, final String idTicket) throws CustodiaManagementException
	{
		// "-1" unless exactly one signature matches.
		String resultado = "-1";

		final List<DTOFirma> firmas = firmasDAO.obtenerFirma2(idAplicacion, null, idTransaccion, null, null, null, null, null, null, null, null, null);

		if (null != firmas && !firmas.isEmpty() && 1 == firmas.size()) {
			resultado = firmas.get(0).getUuid();
		}

		return resultado;
	}

	/** {@inheritDoc} */
	@Override
	public String obtenerUuidFirmante(final String emisor, final String numeroSerie, final String idTicket) throws CustodiaManagementException
	{
		log.debug("Obteniendo el uid del firmante");
		// "-1" unless exactly one signer matches the issuer and serial number.
		String resultado = "-1";

		final List<DTOFirmante> firmantes = firmantesDAO.obtenerFirmante2(null, emisor, numeroSerie, null, null, null, null, null, null, null);

		if (null != firmantes && !firmantes.isEmpty() && 1 == firmantes.size()) {
			resultado = firmantes.get(0).getUuid();
		}

		return resultado;
	}

	/** {@inheritDoc}
	 * @deprecated Método que ya no se usa.
	 */
	@Deprecated
	@Override
	public String obtenerUuidCarpeta(final String rutaCarpeta, final String idTicket) throws CustodiaManagementException
	{
		// Always "-1".
		return "-1";
	}

	/** {@inheritDoc} */
	@Override
	public String obtenerUuidContenido(final String rutaContenido, final String idTicket) throws CustodiaManagementException
	{
		// Tried in the order document, signature, signer. A table with several matches is passed
		// over just like one with none. Returns "" rather than "-1" when nothing matches uniquely.
		final List<DTODocumento> dtoAux = documentosDAO.obtenerDocumento2(null, rutaContenido, null, null, null, null, null);

		if (null != dtoAux && !dtoAux.isEmpty() && 1 == dtoAux.size()) {
			return dtoAux.get(0).getUuid();
		}

		final List<DTOFirma> firmaAux = firmasDAO.obtenerFirma2(null, rutaContenido, null, null, null, null, null, null, null, null, null, null);

		if (null != firmaAux && !firmaAux.isEmpty() && 1 == firmaAux.size()) {
			return firmaAux.get(0).getUuid();
		}

		final List<DTOFirmante> firmanteAux = firmantesDAO.obtenerFirmante2(rutaContenido, null, null, null, null, null, null, null, null, null);
		if (null != firmanteAux && !firmanteAux.isEmpty() && 1 == firmanteAux.size()) {
			return firmanteAux.get(0).getUuid();
		}

		return "";
	}

	/** {@inheritDoc} */
	@Override
	public int actualizarMetadatosDocumento(final String pathDocumento, final DTODocumento dto) throws CustodiaManagementException
	{
		return documentosDAO.actualizarMetadatosDocumento(pathDocumento, dto);
	}

	/** {@inheritDoc} */
	@Override
	public int actualizarMetadatosFirma(final String pathFirma, final DTOFirma dto) throws CustodiaManagementException
	{
		return firmasDAO.actualizarMetadatosFirma(pathFirma, dto);
	}

	/** {@inheritDoc} */
	@Override
	public int actualizarMetadatosFirmante(final String pathFirmante, final DTOFirmante dto) throws CustodiaManagementException
	{
		return firmantesDAO.actualizarMetadatosFirmante(pathFirmante, dto);
	}

	/** {@inheritDoc} */
	@Override
	public boolean eliminarAsociacionDocumentoFirma(final String documento, final String firma, final boolean esUuid)
	{
		boolean resultado = false;

		// esUuid applies to both arguments. Returns false if either side is not found.
		final DTODocumento documentoDTO = getDocumento(documento, esUuid);
		final DTOFirma firmaDTO = getFirma(firma, esUuid);

		if (null != documentoDTO && null != firmaDTO) {
			resultado = firmasDAO.eliminarAsociacionDocumentoFirma(documentoDTO, firmaDTO);
		}

		return resultado;
	}

	/** {@inheritDoc} */
	@Override
	public boolean eliminarAsociacionFirmanteFirma(final String uuidFirmante, final String uuidFirma, final boolean esUuid)
	{
		boolean resultado = false;

		// esUuid applies to both arguments. Returns false if either side is not found.
		final DTOFirmante firmanteDTO = getFirmante(uuidFirmante, esUuid);
		final DTOFirma firmaDTO = getFirma(uuidFirma, esUuid);

		if (null != firmanteDTO && null != firmaDTO) {
			resultado = firmasDAO.eliminarAsociacionFirmanteFirma(firmanteDTO, firmaDTO);
		}

		return resultado;
	}

	/**
	 * Obtiene el documento por UUID o path.
	 * @param uuidOPath UUID o path.
	 * @param esUuid {@code true} si el dato proporcionado es UUID, {@code false} si es el path.
	 * @return Documento.
	 */
	private DTODocumento getDocumento(final String uuidOPath, final boolean esUuid)
	{
		// Only EmptyResultDataAccessException maps to null; other exceptions propagate. By path,
		// the first of possibly several rows is returned.
		if (esUuid) {
			try {
				return documentosDAO.obtenerDocumento(uuidOPath);
			} catch (final EmptyResultDataAccessException e) {
				log.error("No ha sido posible encontrar un Documento con el UUID [" + uuidOPath + "]");
				return null;
			}
		}

		final List<DTODocumento> documentosDTO = documentosDAO.obtenerDocumento2(null, uuidOPath, null, null, null, null, null);

		if (null != documentosDTO && !documentosDTO.isEmpty()) {
			return documentosDTO.get(0);
		}

		return null;
	}

	/**
	 * Obtiene el firmante por UUID o path.
	 * @param uuidOPath UUID o path.
	 * @param esUuid {@code true} si el dato proporcionado es UUID, {@code false} si es el path.
	 * @return Firmante.
	 */
	private DTOFirmante getFirmante(final String uuidOPath, final boolean esUuid)
	{
		// Same rules as getDocumento: only EmptyResultDataAccessException maps to null, and by
		// path the first row wins.
		if (esUuid) {
			try {
				return firmantesDAO.obtenerFirmante(uuidOPath);
			} catch (final EmptyResultDataAccessException e) {
				log.error("No ha sido posible encontrar un Firmante con el UUID [" + uuidOPath + "]");
				return null;
			}
		}

		final List<DTOFirmante> firmantesDTO = firmantesDAO.obtenerFirmante2(uuidOPath, null, null, null, null, null, null, null, null, null);

		if (null != firmantesDTO && !firmantesDTO.isEmpty()) {
			return firmantesDTO.get(0);
		}

		return null;
	}

	/**
	 * Obtiene la firma por UUID o path.
	 * @param uuidOPath UUID o path.
	 * @param esUuid {@code true} si el dato proporcionado es UUID, {@code false} si es el path.
	 * @return Firma.
	 */
	private DTOFirma getFirma(final String uuidOPath, final boolean esUuid)
	{
		// Same rules as getDocumento: only EmptyResultDataAccessException maps to null, and by
		// path the first row wins.
		if (esUuid) {
			try {
				return firmasDAO.obtenerFirma(uuidOPath);
			} catch (final EmptyResultDataAccessException e) {
				log.error("No ha sido posible encontrar una Firma con el UUID [" + uuidOPath + "]");
				return null;
			}
		}

		final List<DTOFirma> firmasDTO = firmasDAO.obtenerFirma2(null, uuidOPath, null, null, null, null, null, null, null, null, null, null);

		if (null != firmasDTO && !firmasDTO.isEmpty()) {
			return firmasDTO.get(0);
		}

		return null;
	}

	/**
	 * Establece el DAO que gestiona los documentos.
	 * @param documentosDAO DAO que gestiona los documentos.
	 */
	public void setDocumentosDAO(final DocumentosDAO documentosDAO)
	{
		// All three DAOs must be set before any other method is called, since no method checks
		// them for null.
		this.documentosDAO = documentosDAO;
	}

	/**
	 * Establece el DAO que gestiona los firmantes.
	 * @param firmantesDAO DAO que gestiona los firmantes.
	 */
	public void setFirmantesDAO(final FirmantesDAO firmantesDAO)
	{
		this.firmantesDAO = firmantesDAO;
	}

	/**
	 * Establece el DAO que gestiona las firmas.
	 * @param firmasDAO DAO que gestiona las firmas.
	 */
	public void setFirmasDAO(final FirmasDAO firmasDAO)
	{
		this.firmasDAO = firmasDAO;
	}

	/** Obtiene la ruta relativa para almacenar un fichero. La ruta se basa en el a&ntilde;o, el mes, el d&iacute;a, la hora y el minuto del servidor.
	 * @return Ruta relativa donde almacenar el fichero. */
	private String obtenerRutaRelativaFichero()
	{
		// Example for the pattern: 9:05 on day 3 of month 7 gives "yyyy/7/3/9/5", with the year in
		// the first segment; the fields are not zero-padded. Everything created within the same
		// minute shares one directory, so file names must differ within that minute. The server's
		// default time zone is used. The formatter is shared, so one thread uses it at a time.
		synchronized (SDF_RUTA) {
			return SDF_RUTA.format(new Date());
		}
	}

}
