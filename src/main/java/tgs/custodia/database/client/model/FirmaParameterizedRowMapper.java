/*
 * Builds a DTOFirma from one row of a signature query by reading columns by name, so the query
 * must select all of them. It holds no state, and Spring's JDBC template calls it once per row.
 */
package tgs.custodia.database.client.model;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

import tgs.custodia.alfresco.business.UtilsModeloGestor;
import tgs.custodia.alfresco.dto.DTOFirma;

public class FirmaParameterizedRowMapper implements ParameterizedRowMapper<DTOFirma> {

	/**
	 *  {@inheritDoc}
	 */
	@Override
	public DTOFirma mapRow(ResultSet rs, int rowNum) throws SQLException {

		DTOFirma firma = new DTOFirma();
		
		firma.setUuid(rs.getString("C_UID"));
		firma.setIdAplicacion(rs.getString("ID_APLICACION"));
		firma.setIdTransaccion(rs.getString("ID_TRANSACCION"));
		// getBoolean yields false when ES_BLOQUE is SQL NULL, so such a row reads as not a block.
		firma.setEsBloque(rs.getBoolean("ES_BLOQUE"));
		firma.setIdPolitica(rs.getString("ID_POLITICA"));
		
		firma.setFormatoFirma(rs.getString("FORMATO_FIRMA"));
		firma.setEstado(rs.getString("ESTADO"));
		firma.setTipoHash(rs.getString("TIPO_HASH"));
		// Both dates go through the same UtilsModeloGestor conversion, and FEC_PROP_RESELLADO
		// fills fechaResellado.
		firma.setFechaFirma(UtilsModeloGestor.convertirFechaBDCustodia(rs.getTimestamp("FEC_FIRMA")));
		firma.setFechaResellado(UtilsModeloGestor.convertirFechaBDCustodia(rs.getTimestamp("FEC_PROP_RESELLADO")));
		
		firma.setPathAlfresco(rs.getString("X_PATH"));
		// CSV_REGULACION and CSV_VALOR fill the setters named tipoCvs, as they stand.
		firma.setTipoCvsRegulacion(rs.getString("CSV_REGULACION"));
		firma.setTipoCvsValor(rs.getString("CSV_VALOR"));
		
		firma.setRutaFichero(rs.getString("FILE_PATH"));
// Añadimos el id/referencia de la firma en la base de datos de custodia
		firma.setId(rs.getString("X_FIRMA"));
		return firma;
	}

}
