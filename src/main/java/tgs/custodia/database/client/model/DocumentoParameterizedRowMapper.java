/*
 * Maps one row of a custodia database query onto a new DTODocumento by reading each column by
 * name, so the query must select every column named here. Spring's JDBC template calls mapRow once
 * per row. The mapper keeps no state, so one instance can serve any number of rows.
 */
package tgs.custodia.database.client.model;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

import tgs.custodia.alfresco.business.UtilsModeloGestor;
import tgs.custodia.alfresco.dto.DTODocumento;

public class DocumentoParameterizedRowMapper implements ParameterizedRowMapper<DTODocumento>{

	/**
	 *  {@inheritDoc}
	 */
	@Override
	public DTODocumento mapRow(ResultSet rs, int rowNum) throws SQLException {

		// A fresh DTO is built for every row, and rowNum is not used.
		DTODocumento documento = new DTODocumento();
		
		// Each getString returns null when its column is SQL NULL, and that null is stored as is.
		documento.setUuid(rs.getString("C_UID"));
		documento.setIdAplicacion(rs.getString("ID_APLICACION"));
		documento.setIdDocumento(rs.getString("ID_DOCUMENTO"));
		documento.setNombreDocumento(rs.getString("NOMBRE"));
		// The EXTENSION column fills tipoDocumento, so the type held here is the file extension.
		documento.setTipoDocumento(rs.getString("EXTENSION"));
		
		// FEC_ALTA is read as a Timestamp, which is null for SQL NULL, and is converted by
		// UtilsModeloGestor before it is stored.
		documento.setFechaAlta(UtilsModeloGestor.convertirFechaBDCustodia(rs.getTimestamp("FEC_ALTA")));
		documento.setPathAlfresco(rs.getString("X_PATH"));
		documento.setTipoMime(rs.getString("MIMETYPE"));
		documento.setIdentificador(rs.getString("IDENTIFICADOR"));
		documento.setOrganos(rs.getString("ORGANOS"));
		documento.setEstadoElaboracion(rs.getString("ESTADO_ELABORACION"));
		documento.setTipoDocumental(rs.getString("TIPO_DOCUMENTAL"));
		documento.setIdentificadorDocumentoOrigen(rs.getString("ID_DOCUMENTO_ORIGEN"));
		documento.setIdEspecifico(rs.getString("ID_ESPECIFICO"));
		documento.setOrigenAdministracion(rs.getString("ORIGEN_ADMINISTRACION"));
		// Indicamos la referencia del fichero
		documento.setReferenciaFichero(rs.getString("REFERENCIA_FICHERO"));
		//Se indica la versión de la NTI
		documento.setVersionNTI(rs.getString("VERSION_NTI"));
		//Añadimos la ruta al documento en el gestor documental
		documento.setRutaFichero(rs.getString("FILE_PATH"));
		// Añadimos el id/referencia del documento en la base de datos de custodia
			documento.setId(rs.getString("X_DOCUMENTO"));
		return documento;
	}

}
