/*
 * Keeps rows of CUS_FIRMANTES through the inherited JdbcTemplate, storing the signer detail text
 * as a BLOB. Inserts and detail updates pass an explicit SQL type array beside the parameters so
 * that the LOB is bound as a stream. Lookups by uuid return null on no match through the base
 * queryForObject. actualizarMetadatosFirmante first checks through obtenerFirmante2 that the path
 * names exactly one row, then writes only the fields the DTO fills.
 */
package tgs.custodia.database.client.dao;

import java.io.ByteArrayInputStream;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.support.SqlLobValue;
import org.springframework.jdbc.support.lob.DefaultLobHandler;

import tgs.custodia.alfresco.dto.DTOFirmante;
import tgs.custodia.database.client.model.FirmanteParameterizedRowMapper;

public class FirmantesDAOImpl extends AbstractDAOImpl implements FirmantesDAO {

	@Override
	public int crearFirmante(String pathFirmantes, DTOFirmante firmante) {
		String sql;
		List<Object> params;
		Timestamp ahora;

		// X_FIRMANTE comes from the sequence. The 15 placeholders map by position to the listed
		// columns, to the adds below and to the types array, so all three must change together.
		sql = "INSERT INTO " + "CUS_FIRMANTES" + " (X_FIRMANTE, X_PATH, C_UID, D_EMISOR, D_NUMEROSERIE,"
				+ " D_CERTIFICADO, C_ANAGRAMA, C_NIF, C_CIF, D_NOMBRE, D_RAZONSOCIAL,"
				+ " D_APELLIDOUNO, D_APELLIDODOS, B_FICHFIRMANTE, "
				+ "F_CREADO, F_MODIFICADO) VALUES (" + "SQ_CUS_FIRMANTES.NEXTVAL, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

		ahora = this.getFechaActual();

		params = new LinkedList<>();
		params.add(pathFirmantes);
		params.add(firmante.getUuid());
		params.add(firmante.getEmisor());
		params.add(firmante.getNumeroSerie());
		params.add(firmante.getCertificado());
		params.add(firmante.getAnagrama());
		params.add(firmante.getNif());
		params.add(firmante.getCif());
		params.add(firmante.getNombre());
		// Razon social is bound before the surnames because D_RAZONSOCIAL precedes D_APELLIDOUNO
		// in the column list.
		params.add(firmante.getRazonSocial());
		params.add(firmante.getPrimerApellido());
		params.add(firmante.getSegundoApellido());
		// The detail text is encoded with the platform default charset and streamed through a
		// DefaultLobHandler. The length passed is the byte count, which exceeds the character
		// count for non-ASCII text, and a null detail throws NullPointerException here.
		params.add(new SqlLobValue(new ByteArrayInputStream(firmante.getDetalleFirmante().getBytes()),
				firmante.getDetalleFirmante().getBytes().length, new DefaultLobHandler()));
		params.add(ahora);
		params.add(ahora);

		// Twelve VARCHAR entries cover X_PATH through D_APELLIDODOS, then BLOB covers the detail
		// and TIMESTAMP covers both dates; entry i types parameter i.
		int[] types = new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
								  Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
								  Types.VARCHAR, Types.VARCHAR, Types.BLOB, Types.TIMESTAMP, Types.TIMESTAMP};

		return this.getJdbcTemplate().update(sql, params.toArray(), types);
	}

	@Override
	public DTOFirmante obtenerFirmante(String uuId) {
		String sql;

		sql = "SELECT * FROM CUS_FIRMANTES WHERE C_UID = ?";

		// Returns null when no row has this uuid; two or more rows make JdbcTemplate throw.
		return this.queryForObject(sql, new Object[] { uuId }, new FirmanteParameterizedRowMapper());
	}

	@Override
	public List<DTOFirmante> obtenerFirmante2(String pathFirmante, String emisor, String numeroSerie,
			String anagrama, String nif, String cif, String nombre, String primerApellido, String segundoApellido,
			String razonSocial) {
		String sql;
		List<String> params;

		// 1=1 lets each non-empty argument append " AND column = ?", and with all ten empty the
		// whole table is returned. For example, nif "N" and nombre "P" give "WHERE 1=1 AND C_NIF =
		// ? AND D_NOMBRE = ?" with params ["N", "P"].
		sql = "SELECT * FROM CUS_FIRMANTES WHERE 1=1";
		params = new ArrayList<>();

		if (StringUtils.isNotEmpty(pathFirmante)) {
			sql += " AND X_PATH = ?";
			params.add(pathFirmante);
		}

		if (StringUtils.isNotEmpty(emisor)) {
			sql += " AND D_EMISOR = ?";
			params.add(emisor);
		}

		if (StringUtils.isNotEmpty(numeroSerie)) {
			sql += " AND D_NUMEROSERIE = ?";
			params.add(numeroSerie);
		}

		if (StringUtils.isNotEmpty(anagrama)) {
			sql += " AND C_ANAGRAMA = ?";
			params.add(anagrama);
		}

		if (StringUtils.isNotEmpty(nif)) {
			sql += " AND C_NIF = ?";
			params.add(nif);
		}

		if (StringUtils.isNotEmpty(cif)) {
			sql += " AND C_CIF = ?";
			params.add(cif);
		}

		if (StringUtils.isNotEmpty(nombre)) {
			sql += " AND D_NOMBRE = ?";
			params.add(nombre);
		}

		if (StringUtils.isNotEmpty(primerApellido)) {
			sql += " AND D_APELLIDOUNO = ?";
			params.add(primerApellido);
		}

		if (StringUtils.isNotEmpty(segundoApellido)) {
			sql += " AND D_APELLIDODOS = ?";
			params.add(segundoApellido);
		}
		
		if (StringUtils.isNotEmpty(razonSocial)) {
			sql += " AND D_RAZONSOCIAL = ?";
			params.add(razonSocial);
		}

		return this.query(sql, params.toArray(), new FirmanteParameterizedRowMapper());
	}

	@Override
	public String existeElemento(String uid, String path) {
		String sql;
		List<String> paramsList;
		Object[] parameters;
		DTOFirmante aux;
		String res;

		// With uid and path both empty every row is read. The base queryForObject turns only the
		// empty case into null, so two or more matches throw.
		sql = "SELECT * FROM CUS_FIRMANTES WHERE 1=1";

		paramsList = new ArrayList<>();

		if (StringUtils.isNotEmpty(uid)) {
			sql += " AND C_UID = ?";
			paramsList.add(uid);
		}

		if (StringUtils.isNotEmpty(path)) {
			sql += " AND X_PATH = ?";
			paramsList.add(path);
		}

		parameters = paramsList.toArray();

		aux = this.queryForObject(sql, parameters, new FirmanteParameterizedRowMapper());

		res = null;

		if (null != aux) {
			res = aux.getPathAlfresco();
		}

		return res;
	}

	@Override
	public int actualizarMetadatosFirmante(String pathFirmante, DTOFirmante firmante) {
		List<DTOFirmante> firmantesEncontradas;
		StringBuilder sql;
		List<Object> params;
		int resultado;

		// A null or empty path drops the only filter, so the check then counts every row of the
		// table.
		firmantesEncontradas = this.obtenerFirmante2(pathFirmante, null, null, null, null, null, null, null, null,
				null);
		// Returns 5 unless exactly one row has this path, 13 when the update touches no row, and 1
		// otherwise. firmante must not be null, since its getters are called without a check.
		if (null != firmantesEncontradas && firmantesEncontradas.size() == 1) {
			// F_MODIFICADO is always set, so the clause stays valid when the DTO fills nothing.
			// For example, with only nif filled the statement is "SET F_MODIFICADO = ?, C_NIF = ?
			// WHERE X_PATH = ? AND X_PATH IS NOT NULL" with three parameters.
			sql = new StringBuilder("UPDATE CUS_FIRMANTES SET F_MODIFICADO = ?");
			params = new ArrayList<>();
			params.add(this.getFechaActual());

			/* Solo se actualizan los campos informados. */
			if (StringUtils.isNotEmpty(firmante.getEmisor())) {
				sql.append(", D_EMISOR = ?");
				params.add(firmante.getEmisor());
			}

			if (StringUtils.isNotEmpty(firmante.getNumeroSerie())) {
				sql.append(", D_NUMEROSERIE = ?");
				params.add(firmante.getNumeroSerie());
			}

			if (StringUtils.isNotEmpty(firmante.getAnagrama())) {
				sql.append(", C_ANAGRAMA = ?");
				params.add(firmante.getAnagrama());
			}

			if (StringUtils.isNotEmpty(firmante.getCertificado())) {
				sql.append(", D_CERTIFICADO = ?");
				params.add(firmante.getCertificado());
			}

			if (StringUtils.isNotEmpty(firmante.getNif())) {
				sql.append(", C_NIF = ?");
				params.add(firmante.getNif());
			}

			if (StringUtils.isNotEmpty(firmante.getCif())) {
				sql.append(", C_CIF = ?");
				params.add(firmante.getCif());
			}

			if (StringUtils.isNotEmpty(firmante.getNombre())) {
				sql.append(", D_NOMBRE = ?");
				params.add(firmante.getNombre());
			}

			if (StringUtils.isNotEmpty(firmante.getPrimerApellido())) {
				sql.append(", D_APELLIDOUNO = ?");
				params.add(firmante.getPrimerApellido());
			}

			if (StringUtils.isNotEmpty(firmante.getSegundoApellido())) {
				sql.append(", D_APELLIDODOS = ?");
				params.add(firmante.getSegundoApellido());
			}
			
			if (StringUtils.isNotEmpty(firmante.getRazonSocial())) {
				sql.append(", D_RAZONSOCIAL = ?");
				params.add(firmante.getRazonSocial());
			}			

			sql.append(" WHERE X_PATH = ? AND X_PATH IS NOT NULL");
			params.add(pathFirmante);

			resultado = this.getJdbcTemplate().update(sql.toString(), params.toArray());

			if (resultado == 0) {
				return 13;
			}

			return 1;
		}

		return 5;
	}

	@Override
	public int actualizarDetalleFirmante(String pathFirmantes, DTOFirmante firmante) {
		String sql;
		List<Object> params;

		// Replaces the BLOB and sets F_MODIFICADO on every row with this path. The detail is
		// encoded and sized as in crearFirmante, and the types array keeps the LOB bound as BLOB.
		sql = "UPDATE CUS_FIRMANTES SET F_MODIFICADO = ?, B_FICHFIRMANTE = ? WHERE (X_PATH = ? AND X_PATH IS NOT NULL)";

		params = new LinkedList<>();
		params.add(this.getFechaActual());
		params.add(new SqlLobValue(new ByteArrayInputStream(firmante.getDetalleFirmante().getBytes()),
				firmante.getDetalleFirmante().getBytes().length, new DefaultLobHandler()));
		params.add(pathFirmantes);

		int[] types = new int[] { Types.TIMESTAMP, Types.BLOB, Types.VARCHAR };

		return this.getJdbcTemplate().update(sql, params.toArray(), types);

	}

	@Override
	public int borrarFirmante(String uuid) {

		String sql;

		sql = "DELETE FROM CUS_FIRMANTES WHERE C_UID = ?";

		// Returns the number of rows deleted, which is 0 for an unknown uuid.
		return this.getJdbcTemplate().update(sql, new Object[] { uuid });

	}

	@Override
	public long contarFirmantes() {

		String sql;

		sql = "SELECT COUNT(1) FROM CUS_FIRMANTES";

		// COUNT yields exactly one row, so the empty-result case cannot arise.
		return this.getJdbcTemplate().queryForObject(sql, Long.class);
	}
}
