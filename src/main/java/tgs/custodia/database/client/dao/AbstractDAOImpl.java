package tgs.custodia.database.client.dao;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Base for the JDBC DAOs. It supplies the audit timestamp and user, parses dates from requests,
 * and wraps query helpers.
 */
public abstract class AbstractDAOImpl extends JdbcDaoSupport {

	/**
	 * Lista de formatos de fecha que se contemplan al hacer parse de las fechas
	 * de las peticiones. Se comparten, por lo que solo se usan de un hilo a la vez.
	 */
	private final static SimpleDateFormat[] SDF = { new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX"),
			new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS"), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX"),
			new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss") };

	/**
	 * Obtiene un Timestamp con la fecha actual
	 *
	 * @return Timestamp con la fecha actual
	 */
	public Timestamp getFechaActual() {
		/*
		 * Cuando sea necesario darle una fecha a una entidad hay que usar la
		 * fecha del servidor. Aquí se obtiene y se convierte a Timestamp.
		 */
		return new Timestamp(new Date().getTime());
	}

	/**
	 * Obtiene el nombre de usuario actual
	 *
	 * @return Nombre de usuario actual
	 */
	public String getUsuarioActual() {
		/*
		 * La implementación actual es trivial: se devuelve siempre un usuario
		 * fijo.
		 */
		return "CUSTODIA";
	}

	/**
	 * Pasa una cadena con una fecha a un Timestamp
	 *
	 * @param fecha
	 *            cadena con la fecha
	 * @return Timestamp con la fecha leida
	 */
	public static synchronized Timestamp fechaToTimestamp(String fecha) {
		Date date = null;

		// Null or empty input returns null without trying any pattern.
		if (StringUtils.isNotEmpty(fecha)) {
			for (int i = 0; i < SDF.length; i++) {
				try {
					date = SDF[i].parse(fecha);
					// The first pattern that parses wins. If none does, the loop ends and null is
					// returned instead of an exception.
					return new Timestamp(date.getTime());
				} catch (ParseException ignore) {
					/* Se prueba con el siguiente formato. */
				}
			}
		}

		return null;
	}

	/**
	 * Ejecuta una consulta, capturando la excepción que se produce cuando no
	 * hay ninguna fila. En ese caso se devuelve null.
	 *
	 * @param sql
	 *            consulta a ejecutar
	 * @param params
	 *            parametros de la consulta
	 * @param mapper
	 *            mapper que transforma la fila en el objeto resultado.
	 * @return el resultado de la consulta.
	 */
	protected <T> T queryForObject(String sql, Object[] params, ParameterizedRowMapper<T> mapper) {
		// Only the no-row case becomes null. More than one row still throws
		// IncorrectResultSizeDataAccessException.
		try {
			return getJdbcTemplate().queryForObject(sql, params, mapper);
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	/**
	 * Esta función es una interfaz que simplifica el query de JdbcTemplate.
	 *
	 * @param sql
	 *            es la sentencia select.
	 * @param mapper
	 *            el mapeo de cada fila al datatransfer.
	 * @return la lista de las entidades correspondientes a la sentencia select.
	 */
	protected <T> List<T> query(String sql, ParameterizedRowMapper<T> mapper) {
		return getJdbcTemplate().query(sql, mapper);
	}

	/**
	 * Esta función es una interfaz que simplifica el query de JdbcTemplate.
	 *
	 * @param sql
	 *            es la sentencia select.
	 * @param params
	 *            parametros de la consulta.
	 * @param mapper
	 *            el mapeo de cada fila al datatransfer.
	 * @return la lista de las entidades correspondientes a la sentencia select.
	 */
	protected <T> List<T> query(String sql, Object[] params, ParameterizedRowMapper<T> mapper) {
		return getJdbcTemplate().query(sql, params, mapper);
	}
}
