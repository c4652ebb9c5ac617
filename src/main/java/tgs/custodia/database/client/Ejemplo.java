/*
 * Wires a CustodiaManager to three DAOs that share one in-memory H2 database, then exercises it
 * end to end. The schema script runs first. Each DAO gets the DataSource before the manager
 * receives the DAOs, and only then are a document, a signature and a signer created. The paths and
 * uuids of those three feed the relation calls and the lookups, whose results are printed, ending
 * with the signature's content fetched by uuid.
 */
package tgs.custodia.database.client;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOFirmante;
import tgs.custodia.database.client.dao.DocumentosDAOImpl;
import tgs.custodia.database.client.dao.FirmantesDAOImpl;
import tgs.custodia.database.client.dao.FirmasDAOImpl;
import tgs.custodia.database.client.negocio.CustodiaManager;

/**
 * Ejemplo de uso: conecta la gestión de custodia a una base de datos H2 en modo Oracle (sustituto
 * del servidor Oracle), guarda un documento, una firma y un firmante, los relaciona y muestra lo
 * que devuelven las búsquedas.
 */
public class Ejemplo {

	public static void main(String[] args) throws Exception {
		// Base de datos: H2 en memoria, en modo Oracle, con el esquema de custodia.
		DriverManagerDataSource dataSource = new DriverManagerDataSource("jdbc:h2:mem:custodia;MODE=Oracle;DB_CLOSE_DELAY=-1");
		// The tables must exist before any DAO runs a statement. DB_CLOSE_DELAY=-1 keeps the
		// in-memory database alive after each connection closes, so the DAOs' later connections
		// see the tables created here.
		new ResourceDatabasePopulator(new ClassPathResource("esquema-custodia.sql")).execute(dataSource);

		// Cada DAO recibe el DataSource, y la gestión de custodia recibe los DAOs.
		DocumentosDAOImpl documentosDAO = new DocumentosDAOImpl();
		documentosDAO.setDataSource(dataSource);
		FirmasDAOImpl firmasDAO = new FirmasDAOImpl();
		firmasDAO.setDataSource(dataSource);
		FirmantesDAOImpl firmantesDAO = new FirmantesDAOImpl();
		firmantesDAO.setDataSource(dataSource);

		// All three DAOs are set before the manager's first call, because the creation, relation
		// and lookup calls below go through them.
		CustodiaManager custodia = new CustodiaManager();
		custodia.setDocumentosDAO(documentosDAO);
		custodia.setFirmasDAO(firmasDAO);
		custodia.setFirmantesDAO(firmantesDAO);

		DTODocumento documento = new DTODocumento();
		// The uuid is chosen by the caller here; firma.getUuid() is later used as the lookup key
		// in the uuid-based calls.
		documento.setUuid(UUID.randomUUID().toString());
		documento.setIdAplicacion("APP");
		documento.setIdDocumento("DOC-1");
		documento.setNombreDocumento("informe");
		documento.setTipoMime("text/plain");
		documento.setFechaAlta("2024-05-10T12:00:00");
		documento.setDocumento("Contenido del informe".getBytes(StandardCharsets.UTF_8));
		// Passing true stores the bytes set on the DTO as well; the returned path is what the
		// path-based relation call below receives.
		String pathDocumento = custodia.crearDocumento("/custodia/documentos", "informe", documento, true, null);

		DTOFirma firma = new DTOFirma();
		firma.setUuid(UUID.randomUUID().toString());
		firma.setIdAplicacion("APP");
		firma.setIdTransaccion("TX-1");
		firma.setFormatoFirma("XAdES");
		firma.setFechaFirma("2024-05-10T12:05:00");
		firma.setFirma("<firma/>".getBytes(StandardCharsets.UTF_8));
		String pathFirma = custodia.crearFirma("/custodia/firmas", "firma-informe", firma, true, null);

		DTOFirmante firmante = new DTOFirmante();
		firmante.setUuid(UUID.randomUUID().toString());
		firmante.setEmisor("CA Ejemplo");
		firmante.setNumeroSerie("1234");
		firmante.setNif("00000000T");
		firmante.setNombre("Ana");
		firmante.setDetalleFirmante("<firmante nif=\"00000000T\"/>");
		// Passing false stores no separate content; the signer's detail string travels inside the
		// DTO.
		String pathFirmante = custodia.crearFirmante("/custodia/firmantes", "ana", firmante, false, null);

		System.out.println("Creados: " + pathDocumento + ", " + pathFirma + ", " + pathFirmante);
		System.out.println("Relación documento-firma: " + custodia.crearRelacionDocumentoFirmaPorPath("APP", pathDocumento, pathFirma, null));
		// The argument order here is pathFirma before pathFirmante, the reverse of the method
		// name.
		System.out.println("Relación firmante-firma: " + custodia.crearRelacionFirmanteFirmaPorPath("APP", pathFirma, pathFirmante, null));

		// The arguments are positional filters: only idAplicacion and idDocumento are set, nulls
		// are not applied, and true asks for the content bytes.
		for (DTODocumento leido : custodia.obtenerDocumento("APP", null, "DOC-1", null, null, null, null, true, null)) {
			System.out.println("Documento " + leido.getPathAlfresco() + " alta " + leido.getFechaAlta() + ": "
					+ new String(leido.getDocumento(), StandardCharsets.UTF_8));
		}
		// false marks the first argument as a path rather than a uuid.
		for (DTOFirma leida : custodia.obtenerRelacionesDocumentoFirma(pathDocumento, false, true, null)) {
			System.out.println("Firma del documento " + leida.getPathAlfresco() + " (" + leida.getFormatoFirma() + "): "
					+ new String(leida.getFirma(), StandardCharsets.UTF_8));
		}
		// Here true marks firma.getUuid() as a uuid, and the second true asks for the signer's
		// detail.
		for (DTOFirmante leido : custodia.obtenerRelacionesFirmaFirmante(firma.getUuid(), true, true, null)) {
			System.out.println("Firmante de la firma " + leido.getPathAlfresco() + " (" + leido.getNombre() + "): " + leido.getDetalleFirmante());
		}
		// Content is not requested, so only the uuid is printed.
		for (DTOFirma leida : custodia.obtenerRelacionesFirmanteFirma(pathFirmante, false, false, null)) {
			System.out.println("Firma del firmante: " + leida.getUuid());
		}
		System.out.println("Contenido descargado de la firma: "
				+ new String(custodia.descargarContenido(firma.getUuid(), null), StandardCharsets.UTF_8));
	}
}
