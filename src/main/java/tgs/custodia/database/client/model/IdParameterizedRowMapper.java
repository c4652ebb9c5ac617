/*
 * Returns the string value of one column for each row, and the column's name is fixed when the
 * mapper is built.
 */
package tgs.custodia.database.client.model;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

public class IdParameterizedRowMapper implements ParameterizedRowMapper<String> {

	String campoId;
	
	public IdParameterizedRowMapper(String campoId) {
		this.campoId = campoId;
	}
	
	/**
	 *  {@inheritDoc}
	 */
	@Override
	public String mapRow(ResultSet rs, int rowNum) throws SQLException {
		// This is null when the column is SQL NULL.
		return rs.getString(campoId);
	}

	
	
}
