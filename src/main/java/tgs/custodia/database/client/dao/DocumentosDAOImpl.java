/*
 * Keeps rows of CUS_DOCUMENTOS through the JdbcTemplate inherited from AbstractDAOImpl, binding
 * every value as a positional parameter. Lookups by uuid go through the base queryForObject, so no
 * match gives null. Filtered searches build their WHERE clause from whichever arguments are
 * non-empty. actualizarMetadatosDocumento reuses obtenerDocumento2 to check that the path names
 * exactly one row before it updates, and it takes its audit values from the base class as
 * crearDocumento does.
 */
package tgs.custodia.database.client.dao;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.database.client.model.DocumentoParameterizedRowMapper;

public class DocumentosDAOImpl extends AbstractDAOImpl implements DocumentosDAO {

	@Override
	public int crearDocumento(String pathDocumentos, DTODocumento documento) {

		String sql;
		List<Object> obj;

		// X_DOCUMENTO comes from the sequence, and the 22 placeholders that follow are bound by
		// position, so the column list and the adds below must keep the same order.
		sql = "INSERT INTO " + "CUS_DOCUMENTOS" + " (X_DOCUMENTO, C_UID, ID_DOCUMENTO, ID_APLICACION, IDENTIFICADOR, "
				+ "NOMBRE, EXTENSION, ORGANOS, ESTADO_ELABORACION, TIPO_DOCUMENTAL, ID_DOCUMENTO_ORIGEN, "
				+ "ID_ESPECIFICO, ORIGEN_ADMINISTRACION, REFERENCIA_FICHERO, VERSION_NTI, FEC_CREACION, CREADOR, "
				+ "FEC_MODIFICACION, MODIFICADOR, FEC_ALTA, X_PATH, FILE_PATH, MIMETYPE) VALUES ("
				+ "SQ_CUS_DOCUMENTOS.NEXTVAL, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

		// One timestamp and one user fill both the creation and the modification columns, so a new
		// row starts with FEC_CREACION equal to FEC_MODIFICACION.
		Timestamp ahora = this.getFechaActual();
		String usuario = this.getUsuarioActual();

		obj = new LinkedList<>();
		obj.add(documento.getUuid());
		obj.add(documento.getIdDocumento());
		obj.add(documento.getIdAplicacion());
		obj.add(documento.getIdentificador());
		obj.add(documento.getNombreDocumento());
		obj.add(documento.getTipoDocumento());
		obj.add(documento.getOrganos());
		obj.add(documento.getEstadoElaboracion());
		obj.add(documento.getTipoDocumental());
		obj.add(documento.getIdentificadorDocumentoOrigen());
		obj.add(documento.getIdEspecifico());
		obj.add(documento.getOrigenAdministracion());
		obj.add(documento.getReferenciaFichero());
		obj.add(documento.getVersionNTI());
		obj.add(ahora);
		obj.add(usuario);
		obj.add(ahora);
		obj.add(usuario);
		// FEC_ALTA is parsed with the base formats, and an empty or unparseable string is stored
		// as null.
		obj.add(AbstractDAOImpl.fechaToTimestamp(documento.getFechaAlta()));
		obj.add(pathDocumentos);
		obj.add(documento.getRutaFichero());
		obj.add(documento.getTipoMime());

		return this.getJdbcTemplate().update(sql, obj.toArray());
	}

	@Override
	public DTODocumento obtenerDocumento(String uuId) {
		String sql;

		sql = "SELECT * FROM CUS_DOCUMENTOS WHERE C_UID = ?";

		// Returns null when no row has this uuid; two or more rows make JdbcTemplate throw
		// instead.
		return this.queryForObject(sql, new Object[] { uuId }, new DocumentoParameterizedRowMapper());
	}

	@Override
	public List<DTODocumento> obtenerDocumento2(String idAplicacion, String pathDocumento, String idDocumento, String identificador, String idEspecifico, String fechaAltaDesde, String fechaAltaHasta) {

		String sql;
		List<Object> params;

		// The always-true 1=1 lets each filter below be appended as " AND ...". A null or empty
		// argument adds no filter, so with all seven empty the whole table is returned. For
		// example, idAplicacion "A" and idEspecifico "E" give "WHERE 1=1 AND ID_APLICACION = ? AND
		// ID_ESPECIFICO = ?" with params ["A", "E"].
		sql = "SELECT * FROM CUS_DOCUMENTOS WHERE 1=1";

		params = new ArrayList<>();

		if (StringUtils.isNotEmpty(idAplicacion)) {
			sql += " AND ID_APLICACION = ?";
			params.add(idAplicacion);
		}

		if (StringUtils.isNotEmpty(pathDocumento)) {
			sql += " AND X_PATH = ?";
			params.add(pathDocumento);
		}

		if (StringUtils.isNotEmpty(idDocumento)) {
			sql += " AND ID_DOCUMENTO = ?";
			params.add(idDocumento);
		}
		
		if (StringUtils.isNotEmpty(identificador)) {
			sql += " AND IDENTIFICADOR = ?";
			params.add(identificador);
		}

		if (StringUtils.isNotEmpty(idEspecifico)) {
			sql += " AND ID_ESPECIFICO = ?";
			params.add(idEspecifico);
		}

		// A date string matching none of the formats is bound as null, and a comparison with null
		// matches no row.
		if (StringUtils.isNotEmpty(fechaAltaDesde)) {
			sql += " AND FEC_ALTA >= ?";
			params.add(AbstractDAOImpl.fechaToTimestamp(fechaAltaDesde));			
		}

		if (StringUtils.isNotEmpty(fechaAltaHasta)) {
			sql += " AND FEC_ALTA <= ?";
			params.add(AbstractDAOImpl.fechaToTimestamp(fechaAltaHasta));			
		}

		return this.query(sql, params.toArray(), new DocumentoParameterizedRowMapper());
	}

	@Override
	public int actualizarMetadatosDocumento(String pathDocumentos, DTODocumento dto) {

		List<DTODocumento> dtoAux;
		StringBuilder sql;
		List<Object> params;
		int resultado;

		// A null or empty path drops the only filter, so the check then counts the whole table.
		dtoAux = this.obtenerDocumento2(null, pathDocumentos, null, null, null, null, null);
		// Returns 5 unless exactly one row has this path, 13 if the update then touches no row,
		// and 1 when it does.
		if (null != dtoAux && dtoAux.size() == 1) {

			// The SET clause always starts with the audit columns, so it stays valid when dto
			// brings no id. Parameters must follow the clause order, with the path last.
			sql = new StringBuilder("UPDATE CUS_DOCUMENTOS SET FEC_MODIFICACION = ?, MODIFICADOR = ?");
			params = new LinkedList<>();
			params.add(this.getFechaActual());
			params.add(this.getUsuarioActual());

			/* Este campo es el unico que se puede actualizar. */
			if (null != dto && StringUtils.isNotEmpty(dto.getIdDocumento())) {
				sql.append(", ID_DOCUMENTO = ?");
				params.add(dto.getIdDocumento());
			}

			sql.append(" WHERE X_PATH = ? AND X_PATH IS NOT NULL");
			params.add(pathDocumentos);

			resultado = this.getJdbcTemplate().update(sql.toString(), params.toArray());
			if (resultado == 0) {
				return 13;
			}

			return 1;
		}

		return 5;
	}

	@Override
	public int actualizarRutaFichero(String pathDocumentos, String rutaFichero) {

		String sql;

		sql = "UPDATE CUS_DOCUMENTOS SET FILE_PATH = ? WHERE X_PATH = ? AND X_PATH IS NOT NULL";

		return this.getJdbcTemplate().update(sql, new Object[] { rutaFichero, pathDocumentos });
	}

	@Override
	public String existeElemento(String uid, String path) {

		String sql;
		DTODocumento aux;
		List<String> params;
		String res;

		// Each argument filters only when non-empty, so with both empty every row is read. Any
		// match of two or more rows makes queryForObject throw rather than return null.
		sql = "SELECT * FROM CUS_DOCUMENTOS WHERE 1=1";

		params = new ArrayList<>();

		if (StringUtils.isNotEmpty(uid)) {
			sql += " AND C_UID = ?";
			params.add(uid);
		}

		if (StringUtils.isNotEmpty(path)) {
			sql += " AND X_PATH = ?";
			params.add(path);
		}

		aux = this.queryForObject(sql, params.toArray(), new DocumentoParameterizedRowMapper());

		res = null;

		if (null != aux) {
			res = aux.getPathAlfresco();
		}

		return res;
	}

	@Override
	public int borrarDocumento(String uuid) {

		String sql;

		sql = "DELETE FROM CUS_DOCUMENTOS WHERE C_UID = ?";

		return this.getJdbcTemplate().update(sql, new Object[] { uuid });
	}

	@Override
	public long contarDocumentos() {
		String sql;

		sql = "SELECT COUNT(1) FROM CUS_DOCUMENTOS";

		// COUNT always yields one row, so the empty-result case cannot arise here.
		return this.getJdbcTemplate().queryForObject(sql, Long.class);
	}

}
