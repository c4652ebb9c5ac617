/*
 * Stores signature records in CUS_FIRMAS and links them to documents and signers through the link
 * tables CUS_FIRMA_DOCUMENTO and CUS_FIRMA_FIRMANTE, using the JDBC template and query helpers
 * inherited from AbstractDAOImpl. Searches build their WHERE clause and parameter list together,
 * adding a filter only for criteria that have a value. Relation lookups work in three steps: find
 * the parent row by uid and/or path, read the linked ids from the link table, then load each
 * linked row by its numeric id. Link rows use the X_FIRMA, X_DOCUMENTO and X_FIRMANTE ids, so the
 * DTOs passed to the link methods must already carry those ids.
 */
package tgs.custodia.database.client.dao;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOFirmante;
import tgs.custodia.database.client.model.DocumentoParameterizedRowMapper;
import tgs.custodia.database.client.model.FirmaParameterizedRowMapper;
import tgs.custodia.database.client.model.FirmanteParameterizedRowMapper;
import tgs.custodia.database.client.model.IdParameterizedRowMapper;

/**
 * Implementacion DAO para las firmas
 */
public class FirmasDAOImpl extends AbstractDAOImpl implements FirmasDAO {

	/**
	 * Inserts one signature and returns the affected row count, 1 on success. X_FIRMA comes from
	 * the sequence, so the DTO's id is not used here.
	 */
	@Override
	public int crearFirma(String pathFirma, DTOFirma firma) {
		// There are 18 placeholders after the sequence value, one for each value added below and
		// in the same order as the column list. Adding a column means adding its value at the
		// matching position.
		String sql = "INSERT INTO CUS_FIRMAS (X_FIRMA, C_UID, ID_TRANSACCION, ES_BLOQUE, FORMATO_FIRMA, ID_POLITICA, ID_APLICACION, ESTADO, "
				+ "TIPO_HASH, FEC_FIRMA, FEC_PROP_RESELLADO, CSV_REGULACION, CSV_VALOR, X_PATH, FILE_PATH, FEC_CREACION, "
				+ "FEC_MODIFICACION, CREADOR, MODIFICADOR)  VALUES (SQ_CUS_FIRMAS.NEXTVAL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		// One timestamp and one user fill both the creation and modification columns, so a new row
		// starts with equal FEC_CREACION and FEC_MODIFICACION.
		Timestamp ahora = getFechaActual();
		String usuario = getUsuarioActual();

		List<Object> params = new LinkedList<Object>();
		params.add(firma.getUuid());
		params.add(firma.getIdTransaccion());
		// ES_BLOQUE is bound as a Boolean wrapper rather than as the DTO value directly.
		params.add(Boolean.valueOf(firma.getEsBloque()));
		params.add(firma.getFormatoFirma());
		params.add(firma.getIdPolitica());
		params.add(firma.getIdAplicacion());
		params.add(firma.getEstado());
		params.add(firma.getTipoHash());
		// Date strings are converted by the inherited fechaToTimestamp before binding to the FEC_
		// columns.
		params.add(fechaToTimestamp(firma.getFechaFirma()));
		params.add(fechaToTimestamp(firma.getFechaResellado()));
		params.add(firma.getTipoCvsRegulacion());
		params.add(firma.getTipoCvsValor());
		// The Alfresco path goes to X_PATH, and the DTO's file path goes to FILE_PATH. Later
		// updates and lookups find the row by X_PATH.
		params.add(pathFirma);
		params.add(firma.getRutaFichero());
		params.add(ahora);
		params.add(ahora);
		params.add(usuario);
		params.add(usuario);

		return this.getJdbcTemplate().update(sql, params.toArray());
	}

	// ==================================================
	// Busqueda por datos de la Firma (ruta)
	// ==================================================
	@Override
	public List<DTOFirma> obtenerFirma2(String idAplicacion, String pathFirma, String idTransaccion, String tipoFirma,
			String formatoFirma, String idPolitica, String estado, String tipoHash, String fechaFirmaDesde,
			String fechaFirmaHasta, String fechaReselladoDesde, String fechaReselladoHasta) {

		// Solo se filtra por los criterios que tengan valor
		String sql = "SELECT * FROM CUS_FIRMAS WHERE 1=1 ";
		// Each clause appended below pushes exactly one value here in the same order, which keeps
		// placeholders and parameters aligned. For example, idAplicacion "A" and estado "E" give
		// "... 1=1  AND ID_APLICACION = ? AND ESTADO = ?" with parameters [A, E].
		List<Object> paramsList = new ArrayList<>();

		// Aplicacion de la Firma
		if (StringUtils.isNotEmpty(idAplicacion)) {
			// Every filter starts with AND because the base query already has "WHERE 1=1". With
			// all criteria null or empty, every row of CUS_FIRMAS is returned.
			sql += " AND ID_APLICACION = ?";
			paramsList.add(idAplicacion);
		}
		// ruta completa de Alfresco (conocida)
		if (StringUtils.isNotEmpty(pathFirma)) {
			sql += " AND X_PATH = ?";
			paramsList.add(pathFirma);
		}
		// Identificador de la transaccion
		if (StringUtils.isNotEmpty(idTransaccion)) {
			sql += " AND ID_TRANSACCION = ?";
			paramsList.add(idTransaccion);
		}
		// Tipo de Firma (bloque o individual)
		if (StringUtils.isNotEmpty(tipoFirma)) {
			// The block type is compared as the caller's string, unlike the insert, which binds a
			// Boolean.
			sql += " AND ES_BLOQUE = ?";
			paramsList.add(tipoFirma);
		}
		// Formato de la Firma
		if (StringUtils.isNotEmpty(formatoFirma)) {
			sql += " AND FORMATO_FIRMA = ?";
			paramsList.add(formatoFirma);
		}
		// Identificador de la Politica
		if (StringUtils.isNotEmpty(idPolitica)) {
			sql += " AND ID_POLITICA = ?";
			paramsList.add(idPolitica);
		}
		// Estado de la Firma
		if (StringUtils.isNotEmpty(estado)) {
			sql += " AND ESTADO = ?";
			paramsList.add(estado);
		}
		// Tipo de Hash de la Firma
		if (StringUtils.isNotEmpty(tipoHash)) {
			sql += " AND TIPO_HASH = ?";
			paramsList.add(tipoHash);
		}
		// a partir de una fecha de Firma
		if (StringUtils.isNotEmpty(fechaFirmaDesde)) {
			// The Desde/Hasta pairs are inclusive bounds (>= and <=) and can be given
			// independently, so a range can be open on either side.
			sql += " AND FEC_FIRMA >= ?";
			paramsList.add(fechaToTimestamp(fechaFirmaDesde));
		}
		// hasta una fecha de Firma
		if (StringUtils.isNotEmpty(fechaFirmaHasta)) {
			sql += " AND FEC_FIRMA <= ?";
			paramsList.add(fechaToTimestamp(fechaFirmaHasta));
		}
		// a partir de una fecha de propuesta de resellado de la Firma
		if (StringUtils.isNotEmpty(fechaReselladoDesde)) {
			sql += " AND FEC_PROP_RESELLADO >= ?";
			paramsList.add(fechaToTimestamp(fechaReselladoDesde));
		}
		// hasta una fecha de propuesta de resellado de la Firma
		if (StringUtils.isNotEmpty(fechaReselladoHasta)) {
			sql += " AND FEC_PROP_RESELLADO <= ?";
			paramsList.add(fechaToTimestamp(fechaReselladoHasta));
		}

		Object[] parameters = paramsList.toArray();

		// The query and its parameter array go to the inherited query helper, which maps each row
		// with FirmaParameterizedRowMapper.
		return this.query(sql, parameters, new FirmaParameterizedRowMapper());
	}

	/**
	 * Updates only the variable metadata of the signature stored at pathFirma. Returns 1 when
	 * exactly one row was updated, 5 when no signature has that path, and 13 otherwise, for
	 * example when several rows share the path.
	 */
	@Override
	public int actualizarMetadatosFirma(String pathFirma, DTOFirma firma) {

		// La firma se identifica por su path
		int resultado = 13;

		// Antes de modificar, buscamos si existe
		List<DTOFirma> firmasEncontradas = this.obtenerFirma2(null, pathFirma, null, null, null, null, null, null, null,
				null, null, null);

		// The existence check filters on the path alone. With a null or empty path it has no
		// filter, but the later X_PATH = ? never matches a null parameter, so no row is updated.
		if (null == firmasEncontradas || firmasEncontradas.isEmpty()) {
			// la firma no existe, devolvemos error
			resultado = 5;

		} else {
			// solo se actualizaran los datos variables, y que tengan algun valor
			String sql = " UPDATE CUS_FIRMAS ";
			// FEC_MODIFICACION is set on every update and comes first. Each optional column after
			// it can therefore start with a comma.
			String setUpdate = " SET FEC_MODIFICACION = ? ";
			// The rows to update are chosen only by X_PATH. The uid and the other keys in the DTO
			// are not used to find the row.
			String whereSQL = " WHERE (X_PATH = ? AND X_PATH IS NOT NULL)";
			List<Object> paramsList = new ArrayList<>();

			// This value matches the first placeholder in the SET clause, so it must be added
			// before any optional field.
			paramsList.add(getFechaActual());

			// Identificador de la Politica
			if (StringUtils.isNotEmpty(firma.getIdPolitica())) {
				// Only non-empty DTO fields overwrite columns. A null or empty value leaves the
				// stored value unchanged and cannot clear it.
				setUpdate += " , ID_POLITICA = ? ";
				paramsList.add(firma.getIdPolitica());
			}
			// Formato de la Firma
			if (StringUtils.isNotEmpty(firma.getFormatoFirma())) {
				setUpdate += " , FORMATO_FIRMA = ? ";
				paramsList.add(firma.getFormatoFirma());
			}
			// Estado de la Firma
			if (StringUtils.isNotEmpty(firma.getEstado())) {
				setUpdate += " , ESTADO = ? ";
				paramsList.add(firma.getEstado());
			}
			// Tipo de Hash de la Firma
			if (StringUtils.isNotEmpty(firma.getTipoHash())) {
				setUpdate += " , TIPO_HASH = ? ";
				paramsList.add(firma.getTipoHash());
			}
			// fecha de Firma
			if (StringUtils.isNotEmpty(firma.getFechaFirma())) {
				setUpdate += " , FEC_FIRMA = ? ";
				paramsList.add(fechaToTimestamp(firma.getFechaFirma()));
			}
			// fecha de propuesta de resellado de la Firma
			if (StringUtils.isNotEmpty(firma.getFechaResellado())) {
				setUpdate += " , FEC_PROP_RESELLADO = ? ";
				paramsList.add(fechaToTimestamp(firma.getFechaResellado()));
			}

			if (StringUtils.isNotEmpty(setUpdate)) {

				// The path is added last because the WHERE placeholder comes after all the SET
				// placeholders in the final SQL.
				paramsList.add(pathFirma);

				Object[] parameters = paramsList.toArray();

				int resultadoBBDD = this.getJdbcTemplate().update(sql + setUpdate + whereSQL, parameters);

				// An update count other than 1 leaves the initial 13. That covers zero rows and
				// more than one row with the same path.
				if (1 == resultadoBBDD) {
					resultado = 1;
				} // fin if 1==resultado
			}

		} // fin if

		return resultado;
	}

	/**
	 * Sets FILE_PATH for the signature stored at pathFirma and returns the number of rows changed,
	 * 0 when the path is unknown. The parameter order follows the SET placeholder and then the
	 * WHERE placeholder.
	 */
	@Override
	public int actualizarRutaFichero(String pathFirma, String rutaFichero) {
		String sql = "UPDATE CUS_FIRMAS SET FILE_PATH = ? WHERE (X_PATH = ? AND X_PATH IS NOT NULL)";

		return this.getJdbcTemplate().update(sql, new Object[] { rutaFichero, pathFirma });
	}

	/**
	 * Looks up a signature by uid, path or both, and returns its Alfresco path. Returns null when
	 * the lookup gives no object.
	 */
	@Override
	public String existeElemento(String uid, String path) {
		String sql = "SELECT * FROM CUS_FIRMAS WHERE 1=1";
		List<String> paramsList = new ArrayList<>();

		if (StringUtils.isNotEmpty(uid)) {
			sql += " AND C_UID = ?";
			paramsList.add(uid);
		}

		if (StringUtils.isNotEmpty(path)) {
			sql += " AND X_PATH = ?";
			paramsList.add(path);
		}

		Object[] parameters = paramsList.toArray();

		// The inherited queryForObject is used here, and its null result is treated as "not found"
		// below.
		DTOFirma aux = this.queryForObject(sql, parameters, new FirmaParameterizedRowMapper());

		String res = null;

		if (null != aux) {
			res = aux.getPathAlfresco();
		}

		return res;
	}

	/**
	 * Deletes by C_UID from CUS_FIRMAS and returns the row count. This statement touches no rows
	 * in the link tables.
	 */
	@Override
	public int borrarFirma(String uuid) {
		String sql = "DELETE FROM CUS_FIRMAS WHERE C_UID = ?";

		return this.getJdbcTemplate().update(sql, new Object[] { uuid });
	}

	/**
	 * Loads by the numeric X_FIRMA key. The relation methods call this overload for each linked
	 * id.
	 */
	@Override
	public DTOFirma obtenerFirma(int firmaId) {
		String sql = "SELECT * FROM CUS_FIRMAS WHERE X_FIRMA = ?";

		return this.queryForObject(sql, new Object[] { firmaId }, new FirmaParameterizedRowMapper());
	}

	/**
	 * Loads by the C_UID column, which the insert fills from the DTO's uuid.
	 */
	@Override
	public DTOFirma obtenerFirma(String uuId) {

		String sql = "SELECT * FROM CUS_FIRMAS WHERE C_UID = ?";

		return this.queryForObject(sql, new Object[] { uuId }, new FirmaParameterizedRowMapper());
	}

	/**
	 * Both DTOs must already carry their database ids, for example from obtenerFirma. The return
	 * value is the number of inserted link rows.
	 */
	@Override
	public int crearRelacionFirmaDocumento(DTOFirma firma, DTODocumento documento) {
		String sql = "INSERT INTO CUS_FIRMA_DOCUMENTO (X_FIRMA, X_DOCUMENTO) VALUES (?,?)";

		return this.getJdbcTemplate().update(sql, new Object[] { firma.getId(), documento.getId() });
	}

	@Override
	public int crearRelacionFirmaFirmante(DTOFirma firma, DTOFirmante firmante) {

		String sql = "INSERT INTO CUS_FIRMA_FIRMANTE (X_FIRMA, X_FIRMANTE) VALUES (?,?)";
		return this.getJdbcTemplate().update(sql, new Object[] { firma.getId(), firmante.getId() });
	}

	/**
	 * Returns the signatures linked to the document found by uid and/or path. It returns null
	 * rather than an empty list when no document matches or the document has no links.
	 */
	@Override
	public List<DTOFirma> obtenerRelacionDocumentoFirma(String pathDocumento, String uid) {

		String sql = "SELECT * FROM CUS_DOCUMENTOS WHERE 1=1";
		List<String> paramsList = new ArrayList<>();
		if (StringUtils.isNotEmpty(uid)) {
			sql += " AND C_UID = ?";
			paramsList.add(uid);
		}

		if (StringUtils.isNotEmpty(pathDocumento)) {
			sql += " AND X_PATH = ?";
			paramsList.add(pathDocumento);
		}

		Object[] parameters = paramsList.toArray();

		DTODocumento documento = this.queryForObject(sql, parameters, new DocumentoParameterizedRowMapper());

		if (documento == null) {
			logger.error("No existe documento con los criterios indicados, no se obtiene relación de firmas.");
			return null;
		}

		// The document id is appended into the SQL text, not bound as a parameter. It comes from
		// the row just read.
		String sql2 = "SELECT X_FIRMA FROM CUS_FIRMA_DOCUMENTO WHERE X_DOCUMENTO = " + documento.getId();

		// The mapper returns the X_FIRMA column values as strings, so they are parsed with
		// Integer.parseInt before each signature is loaded.
		List<String> listadofirmasDocumentos = this.query(sql2, new IdParameterizedRowMapper("X_FIRMA"));

		if (null != listadofirmasDocumentos && !listadofirmasDocumentos.isEmpty()) {
			List<DTOFirma> listadoFirmas = new ArrayList<>();
			for (String firmaDocumento : listadofirmasDocumentos) {
				// One query per linked id, so a document with n signatures costs n extra queries,
				// and the list keeps the link-table order.
				listadoFirmas.add(this.obtenerFirma(Integer.parseInt(firmaDocumento)));
			}
			return listadoFirmas;
		} else {
			return null; // No existen firmas para el documento
		}
	}

	/**
	 * Mirrors the document-to-signature lookup in the other direction: find the signature, read
	 * its X_DOCUMENTO links, then load each document.
	 */
	@Override
	public List<DTODocumento> obtenerRelacionFirmaDocumento(String pathFirma, String uid) {
		String sql = "SELECT * FROM CUS_FIRMAS WHERE 1=1";
		List<String> paramsList = new ArrayList<>();
		if (StringUtils.isNotEmpty(uid)) {
			sql += " AND C_UID = ?";
			paramsList.add(uid);
		}

		if (StringUtils.isNotEmpty(pathFirma)) {
			sql += " AND X_PATH = ?";
			paramsList.add(pathFirma);

		}

		Object[] parameters = paramsList.toArray();

		DTOFirma firma = this.queryForObject(sql, parameters, new FirmaParameterizedRowMapper());

		if (null == firma) {
			logger.error("No existe firma con los criterios indicados, no se obtiene relación de documentos.");
			return null;
		}

		String sql2 = "SELECT X_DOCUMENTO FROM CUS_FIRMA_DOCUMENTO WHERE X_FIRMA = " + firma.getId();

		List<String> listadofirmasDocumentos = this.query(sql2, new IdParameterizedRowMapper("X_DOCUMENTO"));
		if (null != listadofirmasDocumentos && !listadofirmasDocumentos.isEmpty()) {
			List<DTODocumento> listadoDocumentos = new ArrayList<>();
			for (String firmaDocumento : listadofirmasDocumentos) {
				// obtenerDocumento calls the JdbcTemplate directly, so a link to a missing
				// document raises Spring's EmptyResultDataAccessException instead of adding null.
				listadoDocumentos.add(this.obtenerDocumento(Integer.parseInt(firmaDocumento)));
			}
			return listadoDocumentos;
		} else {
			return null; // No existen documentos para la firma
		}
	}

	/**
	 * Finds the signer by uid and/or path in CUS_FIRMANTES, then loads every signature linked to
	 * it through CUS_FIRMA_FIRMANTE.
	 */
	@Override
	public List<DTOFirma> obtenerRelacionFirmanteFirma(String pathFirmante, String uid) {
		String sql = "SELECT * FROM CUS_FIRMANTES WHERE 1=1";
		List<String> paramsList = new ArrayList<>();
		if (StringUtils.isNotEmpty(uid)) {
			sql += " AND C_UID = ?";
			paramsList.add(uid);
		}
		if (StringUtils.isNotEmpty(pathFirmante)) {
			sql += " AND X_PATH = ?";
			paramsList.add(pathFirmante);
		}

		Object[] parameters = paramsList.toArray();

		DTOFirmante firmante = this.queryForObject(sql, parameters, new FirmanteParameterizedRowMapper());

		if (null == firmante) {
			logger.error("No existe firmante con los criterios indicados, no se obtiene relación de firmas.");
			return null;
		}

		String sql2 = "SELECT X_FIRMA FROM CUS_FIRMA_FIRMANTE WHERE X_FIRMANTE = " + firmante.getId();

		List<String> listadofirmasFirmantes = this.query(sql2, new IdParameterizedRowMapper("X_FIRMA"));
		if (null != listadofirmasFirmantes && !listadofirmasFirmantes.isEmpty()) {
			List<DTOFirma> listadoFirmas = new ArrayList<>();
			for (String firmaFirmantes : listadofirmasFirmantes) {
				listadoFirmas.add(this.obtenerFirma(Integer.parseInt(firmaFirmantes)));
			}
			return listadoFirmas; // Existe asociación al firmante devolvemos la lista completa de firmas
		} else {
			return null; // No existen firmas para el firmante
		}

	}

	/**
	 * Finds the signature, then loads each signer linked to it. Returns null when the signature
	 * does not exist or has no signers.
	 */
	@Override
	public List<DTOFirmante> obtenerRelacionFirmaFirmante(String pathFirma, String uid) {
		String sql = "SELECT * FROM CUS_FIRMAS WHERE 1=1";
		List<String> paramsList = new ArrayList<>();
		if (StringUtils.isNotEmpty(uid)) {
			sql += " AND C_UID = ?";
			paramsList.add(uid);
		}

		if (StringUtils.isNotEmpty(pathFirma)) {
			sql += " AND X_PATH = ?";
			paramsList.add(pathFirma);

		}

		Object[] parameters = paramsList.toArray();

		DTOFirma firma = this.queryForObject(sql, parameters, new FirmaParameterizedRowMapper());

		if (null == firma) {
			logger.error("No existe firma con los criterios indicados, no se obtiene relación de firmantes.");
			return null;
		}

		String sql2 = "SELECT X_FIRMANTE FROM CUS_FIRMA_FIRMANTE WHERE X_FIRMA = " + firma.getId();

		List<String> listadofirmasfirmantes = this.query(sql2, new IdParameterizedRowMapper("X_FIRMANTE"));
		if (null != listadofirmasfirmantes && !listadofirmasfirmantes.isEmpty()) {
			List<DTOFirmante> listadoFirmante = new ArrayList<>();
			for (String firmaFirmante : listadofirmasfirmantes) {
				// Like obtenerDocumento, obtenerFirmante throws from JdbcTemplate.queryForObject
				// when a linked signer row is missing.
				listadoFirmante.add(this.obtenerFirmante(Integer.parseInt(firmaFirmante)));
			}
			return listadoFirmante;
		} else {
			return null; // No existen firmantes para la firma
		}
	}

	/**
	 * Returns true only when exactly one link row was deleted. If no row matched, or the pair was
	 * linked twice, it returns false, and in the second case both rows are still deleted.
	 */
	@Override
	public boolean eliminarAsociacionDocumentoFirma(DTODocumento documento, DTOFirma firma) {
		String sql = "DELETE FROM CUS_FIRMA_DOCUMENTO WHERE X_FIRMA = ? AND X_DOCUMENTO = ?";

		int resultado = this.getJdbcTemplate().update(sql, new Object[] { firma.getId(), documento.getId() });

		return resultado == 1;
	}

	/**
	 * The same exactly-one rule applies to the signer link table.
	 */
	@Override
	public boolean eliminarAsociacionFirmanteFirma(DTOFirmante firmante, DTOFirma firma) {
		String sql = "DELETE FROM CUS_FIRMA_FIRMANTE WHERE X_FIRMA = ? AND X_FIRMANTE = ?";

		int resultado = this.getJdbcTemplate().update(sql, new Object[] { firma.getId(), firmante.getId() });

		return resultado == 1;
	}

	/**
	 * Private lookup for the relation methods. Spring's JdbcTemplate.queryForObject throws if the
	 * id matches no row or more than one.
	 */
	private DTODocumento obtenerDocumento(int documentoId) {
		String sql = "SELECT * FROM CUS_DOCUMENTOS WHERE X_DOCUMENTO = ?";

		return this.getJdbcTemplate().queryForObject(sql, new Object[] { documentoId },
				new DocumentoParameterizedRowMapper());
	}

	/**
	 * Loads a signer by its X_FIRMANTE key, with the same throw-on-missing behaviour as
	 * obtenerDocumento.
	 */
	private DTOFirmante obtenerFirmante(int firmanteId) {
		String sql = "SELECT * FROM CUS_FIRMANTES WHERE X_FIRMANTE = ?";

		return this.getJdbcTemplate().queryForObject(sql, new Object[] { firmanteId },
				new FirmanteParameterizedRowMapper());
	}

	/**
	 * COUNT(1) always returns one row, which is read as a Long and unboxed to the long result.
	 */
	@Override
	public long contarFirmas() {
		String sql = "SELECT COUNT(1) FROM CUS_FIRMAS";

		return this.getJdbcTemplate().queryForObject(sql, Long.class);
	}

	/**
	 * Counts every document–signature link row, including duplicates of the same pair.
	 */
	@Override
	public long contarRelacionesDocumentoFirma() {
		String sql = "SELECT COUNT(1) FROM CUS_FIRMA_DOCUMENTO";

		return this.getJdbcTemplate().queryForObject(sql, Long.class);
	}

	/**
	 * Counts every signer–signature link row in CUS_FIRMA_FIRMANTE.
	 */
	@Override
	public long contarRelacionesFirmanteFirma() {
		String sql = "SELECT COUNT(1) FROM CUS_FIRMA_FIRMANTE";

		return this.getJdbcTemplate().queryForObject(sql, Long.class);
	}

}
