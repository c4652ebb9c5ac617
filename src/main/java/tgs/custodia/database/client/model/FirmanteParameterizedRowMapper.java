/*
 * Maps one signer row onto a new DTOFirmante by copying the text columns by name. It then turns
 * the B_FICHFIRMANTE blob into a string, which is held as the signer detail.
 */
package tgs.custodia.database.client.model;

import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

import tgs.custodia.alfresco.dto.DTOFirmante;

public class FirmanteParameterizedRowMapper implements ParameterizedRowMapper<DTOFirmante>  {

	/**
	 *  {@inheritDoc}
	 */
	@Override
	public DTOFirmante mapRow(ResultSet rs, int rowNum) throws SQLException {
		// Every column read below must be in the query's select list, or the ResultSet throws
		// SQLException.
		DTOFirmante firmante = new DTOFirmante();
		
		firmante.setUuid(rs.getString("C_UID"));
		
		firmante.setEmisor(rs.getString("D_EMISOR"));
		firmante.setNumeroSerie(rs.getString("D_NUMEROSERIE"));
		firmante.setCertificado(rs.getString("D_CERTIFICADO"));
		firmante.setAnagrama(rs.getString("C_ANAGRAMA"));
		firmante.setNif(rs.getString("C_NIF"));
		firmante.setCif(rs.getString("C_CIF"));
		firmante.setNombre(rs.getString("D_NOMBRE"));
		firmante.setRazonSocial(rs.getString("D_RAZONSOCIAL"));
		firmante.setPrimerApellido(rs.getString("D_APELLIDOUNO"));
		firmante.setSegundoApellido(rs.getString("D_APELLIDODOS"));
		firmante.setPathAlfresco(rs.getString("X_PATH"));
		//Añadimos el identificador del firmante en la bd de custodia
		firmante.setId(rs.getString("X_FIRMANTE"));

		Blob bdetalle = rs.getBlob("B_FICHFIRMANTE");			
		// Blob positions start at 1, so this reads the whole blob. Its length is cast to int, and
		// the bytes are decoded with the platform default charset.
		firmante.setDetalleFirmante(new String(bdetalle.getBytes(1, (int) bdetalle.length())));

		return firmante;
	}

}
