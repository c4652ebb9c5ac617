/*
 * Exercises CustodiaManager on its own fresh in-memory H2 database for each test, loaded from
 * esquema-custodia.sql, with the document, signature and signer DAOs set on it by hand. The
 * manager returns a path for each element it creates and stores it in the row. Document and
 * signature contents go into files under target/disco-pruebas, which the tests read back through
 * the route stored in the row or filled into the caller's DTO. Helpers build DTOs with random
 * UUIDs and identifiers derived from one key, and the guardar helpers give each element a unique
 * name. The tests check returned paths, nulls, result codes and table counts after each operation.
 */
package tgs.custodia.database.client.negocio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOFirmante;
import tgs.custodia.alfresco.exception.CustodiaManagementException;
import tgs.custodia.database.client.dao.DocumentosDAOImpl;
import tgs.custodia.database.client.dao.FirmantesDAOImpl;
import tgs.custodia.database.client.dao.FirmasDAOImpl;

/**
 * Pruebas de cada trabajo de la gestión de custodia, sobre H2 en modo Oracle con el esquema de
 * custodia, cableado como lo hace el ejemplo.
 */
public class CustodiaManagerTest {

	/**
	 * Content files are read relative to this folder, resolved against each stored route. Nothing
	 * here clears it between runs, so the names used are made unique.
	 */
	private static final Path RAIZ = Paths.get("target/disco-pruebas");

	private DocumentosDAOImpl documentosDAO;
	private FirmasDAOImpl firmasDAO;
	private FirmantesDAOImpl firmantesDAO;
	private CustodiaManager custodia;

	@Before
	public void cablear() {
		// The random UUID gives each test its own database. DB_CLOSE_DELAY=-1 keeps it alive while
		// DriverManagerDataSource opens and closes a connection on each call, and MODE=Oracle lets
		// the schema script run as written.
		DriverManagerDataSource dataSource = new DriverManagerDataSource("jdbc:h2:mem:" + UUID.randomUUID() + ";MODE=Oracle;DB_CLOSE_DELAY=-1");
		// The schema has to be loaded before any DAO or manager call, since every test starts from
		// empty tables.
		new ResourceDatabasePopulator(new ClassPathResource("esquema-custodia.sql")).execute(dataSource);
		// All three DAOs share one DataSource, so relations and counts see the rows the other DAOs
		// wrote.
		documentosDAO = new DocumentosDAOImpl();
		documentosDAO.setDataSource(dataSource);
		firmasDAO = new FirmasDAOImpl();
		firmasDAO.setDataSource(dataSource);
		firmantesDAO = new FirmantesDAOImpl();
		firmantesDAO.setDataSource(dataSource);
		custodia = new CustodiaManager();
		custodia.setDocumentosDAO(documentosDAO);
		custodia.setFirmasDAO(firmasDAO);
		custodia.setFirmantesDAO(firmantesDAO);
	}

	/**
	 * Appends a random UUID, so element names and the file names built from them never repeat
	 * between calls or between runs over the same folder.
	 */
	private static String nombreUnico(String base) {
		return base + "-" + UUID.randomUUID();
	}

	/**
	 * Derives the other keys from idDocumento: for "D2" they are "IDENT-D2", "ESP-D2" and
	 * "nombre-D2", so tests can filter on each one. fechaAlta may be null. The contents are ASCII,
	 * so getBytes gives the same bytes in any default charset.
	 */
	private DTODocumento documento(String idAplicacion, String idDocumento, String fechaAlta, String contenido) {
		DTODocumento documento = new DTODocumento();
		documento.setUuid(UUID.randomUUID().toString());
		documento.setIdAplicacion(idAplicacion);
		documento.setIdDocumento(idDocumento);
		documento.setIdentificador("IDENT-" + idDocumento);
		documento.setIdEspecifico("ESP-" + idDocumento);
		documento.setNombreDocumento("nombre-" + idDocumento);
		documento.setFechaAlta(fechaAlta);
		documento.setDocumento(contenido.getBytes());
		return documento;
	}

	/**
	 * Every signature starts as a block in XAdES, state VALIDA, signed on 2024-03-01T10:00:00;
	 * tests change the date or state where they filter on them.
	 */
	private DTOFirma firma(String idAplicacion, String idTransaccion, String contenido) {
		DTOFirma firma = new DTOFirma();
		firma.setUuid(UUID.randomUUID().toString());
		firma.setIdAplicacion(idAplicacion);
		firma.setIdTransaccion(idTransaccion);
		firma.setEsBloque(true);
		firma.setFormatoFirma("XAdES");
		firma.setEstado("VALIDA");
		firma.setFechaFirma("2024-03-01T10:00:00");
		firma.setFirma(contenido.getBytes());
		return firma;
	}

	/**
	 * All signers share the same NIF and name, so only emisor and numeroSerie tell them apart.
	 * detalle may be null to test that creation is refused.
	 */
	private DTOFirmante firmante(String emisor, String numeroSerie, String detalle) {
		DTOFirmante firmante = new DTOFirmante();
		firmante.setUuid(UUID.randomUUID().toString());
		firmante.setEmisor(emisor);
		firmante.setNumeroSerie(numeroSerie);
		firmante.setNif("00000000T");
		firmante.setNombre("Ana");
		firmante.setDetalleFirmante(detalle);
		return firmante;
	}

	/** Pone una carpeta donde irá el fichero en este minuto y en el siguiente, para que no pueda escribirse. */
	private static void bloquearFichero(String nombre) throws IOException {
		// A single clock reading serves both instants, so the two folders are exactly one minute
		// apart.
		long ahora = System.currentTimeMillis();
		// The pattern does not pad with zeros. For a name x at 10:59:30 on 2024-05-10 it makes
		// 2024/5/10/10/59/x.bin and 2024/5/10/11/0/x.bin as folders, so a write that crosses into
		// the next minute still hits a folder.
		for (long instante : new long[] { ahora, ahora + 60000 }) {
			Files.createDirectories(RAIZ.resolve(new SimpleDateFormat("yyyy/M/d/H/m").format(new Date(instante))).resolve(nombre + ".bin"));
		}
	}

	/**
	 * Passes true after the DTO so the content is written to the file; with false a document gets
	 * an empty file.
	 */
	private String guardarDocumento(DTODocumento documento) throws CustodiaManagementException {
		return custodia.crearDocumento("/docs", nombreUnico("doc"), documento, true, null);
	}

	private String guardarFirma(DTOFirma firma) throws CustodiaManagementException {
		return custodia.crearFirma("/firmas", nombreUnico("firma"), firma, true, null);
	}

	/**
	 * Passes false here, while the creation test passes true. In both cases the detalle is kept,
	 * as the later reads show.
	 */
	private String guardarFirmante(DTOFirmante firmante) throws CustodiaManagementException {
		return custodia.crearFirmante("/firmantes", nombreUnico("firmante"), firmante, false, null);
	}

	// 1
	@Test
	public void crearDocumentoGuardaFilaYFicheroBajoRutaPorMinuto() throws Exception {
		DTODocumento documento = documento("APP", "D1", "2024-01-15T08:30:00", "contenido");

		// The returned path is the folder plus "/ga:" plus the name.
		String path = custodia.crearDocumento("/docs", "informe1", documento, true, null);

		assertEquals("/docs/ga:informe1", path);
		DTODocumento leido = documentosDAO.obtenerDocumento(documento.getUuid());
		assertEquals(path, leido.getPathAlfresco());
		// The route is five folders of one to four digits, then the name with .bin. The folders
		// follow the clock at creation, not fechaAlta, which is what bloquearFichero relies on.
		assertTrue(leido.getRutaFichero().matches("\\d{4}/\\d{1,2}/\\d{1,2}/\\d{1,2}/\\d{1,2}/informe1\\.bin"));
		assertArrayEquals("contenido".getBytes(), Files.readAllBytes(RAIZ.resolve(leido.getRutaFichero())));
	}

	@Test
	public void crearDocumentoSinSubirContenidoDejaFicheroVacio() throws Exception {
		DTODocumento documento = documento("APP", "D1", null, "no se sube");
		// With false the row and file are still created, but the file is left with zero bytes.
		custodia.crearDocumento("/docs", nombreUnico("vacio"), documento, false, null);

		// The route is read from the DTO that was passed in, because the manager fills it into the
		// caller's object.
		assertEquals(0, Files.size(RAIZ.resolve(documento.getRutaFichero())));
	}

	@Test
	public void crearDocumentoDevuelveNullSiElPathYaExisteOFallaLaBaseDeDatosOElDisco() throws Exception {
		String nombre = nombreUnico("dup");
		DTODocumento primero = documento("APP", "D1", null, "a");
		custodia.crearDocumento("/docs", nombre, primero, true, null);

		// La fila se inserta antes de escribir el fichero: el repetido no toca el disco.
		DTODocumento repetido = documento("APP", "D2", null, "b");
		// Creating a second element with the same name in the same folder returns null.
		assertNull(custodia.crearDocumento("/docs", nombre, repetido, true, null));
		assertArrayEquals("a".getBytes(), Files.readAllBytes(RAIZ.resolve(primero.getRutaFichero())));
		// Both routes end in the same name, so they are equal only when both calls fall in the
		// same minute. In that case the file already checked above is the shared one. Otherwise
		// the repeated route must not exist at all.
		if (!repetido.getRutaFichero().equals(primero.getRutaFichero())) {
			assertFalse(Files.exists(RAIZ.resolve(repetido.getRutaFichero())));
		}

		String bloqueado = nombreUnico("bloqueado");
		bloquearFichero(bloqueado);
		// The blocked route makes the file write fail, and null comes back instead of a path.
		assertNull(custodia.crearDocumento("/docs", bloqueado, documento("APP", "D4", null, "d"), true, null));

		// new char[300] is all '\0', and replace turns it into 300 'x' characters used as the
		// application id. The insert is expected to fail on it.
		DTODocumento demasiadoLargo = documento(new String(new char[300]).replace('\0', 'x'), "D3", null, "c");
		assertNull(custodia.crearDocumento("/docs", nombreUnico("largo"), demasiadoLargo, true, null));
		// A count of 1 shows that neither the blocked nor the oversized attempt left a row behind,
		// even though the row is written before the file.
		assertEquals(1, documentosDAO.contarDocumentos());
	}

	// 2
	@Test
	public void crearFirmaGuardaFilaYFichero() throws Exception {
		DTOFirma firma = firma("APP", "TX1", "<firma/>");

		String path = custodia.crearFirma("/firmas", "f1", firma, true, null);

		assertEquals("/firmas/ga:f1", path);
		DTOFirma leida = firmasDAO.obtenerFirma(firma.getUuid());
		assertTrue(leida.getEsBloque());
		// The date comes back with ".000" added, in the millisecond form the reader produces.
		assertEquals("2024-03-01T10:00:00.000", leida.getFechaFirma());
		assertArrayEquals("<firma/>".getBytes(), Files.readAllBytes(RAIZ.resolve(leida.getRutaFichero())));

		DTOFirma mismoUuid = firma("APP", "TX2", "x");
		mismoUuid.setUuid(firma.getUuid());
		// A second signature that reuses an existing UUID is refused with null, even though its
		// name and transaction differ.
		assertNull(custodia.crearFirma("/firmas", nombreUnico("f2"), mismoUuid, true, null));

		String bloqueada = nombreUnico("bloqueada");
		bloquearFichero(bloqueada);
		assertNull(custodia.crearFirma("/firmas", bloqueada, firma("APP", "TX3", "y"), true, null));
		// Only the first signature remains: the rejected UUID and the blocked file both left no
		// row.
		assertEquals(1, firmasDAO.contarFirmas());
	}

	// 3
	@Test
	public void crearFirmanteGuardaSoloLaFilaConSuDetalle() throws Exception {
		DTOFirmante firmante = firmante("CA", "1", "<detalle/>");

		String path = custodia.crearFirmante("/firmantes", "ana", firmante, true, null);

		assertEquals("/firmantes/ga:ana", path);
		assertEquals("<detalle/>", firmantesDAO.obtenerFirmante(firmante.getUuid()).getDetalleFirmante());
		// Reusing the name "ana" in the same folder is refused, even with a different serial
		// number.
		assertNull(custodia.crearFirmante("/firmantes", "ana", firmante("CA", "2", "otro"), true, null));
		// A signer with a null detalle is refused with null.
		assertNull(custodia.crearFirmante("/firmantes", "sin-detalle", firmante("CA", "3", null), true, null));
		assertEquals(1, firmantesDAO.contarFirmantes());
	}

	// 4
	@Test
	public void obtenerDocumentoFiltraPorCadaCampoYPorUuid() throws Exception {
		DTODocumento enero = documento("APP", "D1", "2024-01-10T00:00:00", "uno");
		DTODocumento marzo = documento("APP", "D2", "2024-03-10T00:00:00", "dos");
		String pathEnero = guardarDocumento(enero);
		guardarDocumento(marzo);

		// Null arguments are ignored as filters, so the application alone matches both documents.
		assertEquals(2, custodia.obtenerDocumento("APP", null, null, null, null, null, null, false, null).length);
		assertEquals(enero.getUuid(), custodia.obtenerDocumento(null, pathEnero, null, null, null, null, null, false, null)[0].getUuid());
		assertEquals(marzo.getUuid(), custodia.obtenerDocumento(null, null, "D2", null, null, null, null, false, null)[0].getUuid());
		assertEquals(enero.getUuid(), custodia.obtenerDocumento(null, null, null, "IDENT-D1", null, null, null, false, null)[0].getUuid());
		assertEquals(marzo.getUuid(), custodia.obtenerDocumento(null, null, null, null, "ESP-D2", null, null, false, null)[0].getUuid());
		// The sixth argument is a lower date bound: February 1 keeps only the March document. The
		// true flag also loads the stored bytes into each result.
		DTODocumento[] desdeFebrero = custodia.obtenerDocumento(null, null, null, null, null, "2024-02-01T00:00:00", null, true, null);
		assertEquals(1, desdeFebrero.length);
		assertArrayEquals("dos".getBytes(), desdeFebrero[0].getDocumento());
		// Los límites son inclusivos, y una fecha leída vale como límite.
		String altaEnero = custodia.obtenerDocumento(null, pathEnero, null, null, null, null, null, false, null)[0].getFechaAlta();
		assertEquals(enero.getUuid(), custodia.obtenerDocumento(null, null, null, null, null, altaEnero, altaEnero, false, null)[0].getUuid());
		// When nothing matches, the result is null rather than an empty array.
		assertNull(custodia.obtenerDocumento(null, null, "NO-EXISTE", null, null, null, null, false, null));

		// In this overload the flag decides whether the file content is loaded; with false,
		// getDocumento stays null.
		assertArrayEquals("uno".getBytes(), custodia.obtenerDocumento(null, enero.getUuid(), true, null).getDocumento());
		assertNull(custodia.obtenerDocumento(null, enero.getUuid(), false, null).getDocumento());
		assertNull(custodia.obtenerDocumento(null, "no-existe", true, null));
	}

	@Test
	public void documentosYFirmasDeOtraAplicacionNoSeEncuentranNiSeRelacionan() throws Exception {
		String pathDocumento = guardarDocumento(documento("APP-A", "D1", null, "d"));
		String pathFirma = guardarFirma(firma("APP-A", "TX1", "f"));

		// Elements are scoped by application: APP-B sees neither APP-A's document nor its
		// signature.
		assertNull(custodia.obtenerDocumento("APP-B", null, "D1", null, null, null, null, false, null));
		assertNull(custodia.obtenerFirma("APP-B", null, "TX1", null, null, null, null, null, null, null, null, null, false, null));
		// obtenerUuidFirma returns the string "-1" when no signature matches.
		assertEquals("-1", custodia.obtenerUuidFirma("TX1", "APP-B", null));
		// Code 1 means the document was not found for this application, even though APP-A has it
		// under that path.
		assertEquals(1, custodia.crearRelacionDocumentoFirmaPorPath("APP-B", pathDocumento, pathFirma, null));
		assertEquals(1, custodia.crearRelacionDocumentoFirmaPorId("APP-B", "D1", null, null, "TX1", null));
		guardarDocumento(documento("APP-B", "D1", null, "d"));
		// Once APP-B has its own D1, the document is found but TX1 is still not visible to APP-B,
		// so the code becomes 2.
		assertEquals(2, custodia.crearRelacionDocumentoFirmaPorId("APP-B", "D1", null, null, "TX1", null));

		assertEquals(1, custodia.obtenerDocumento("APP-A", null, "D1", null, null, null, null, false, null).length);
		// The same two paths under their own application give 0, meaning the relation was created.
		assertEquals(0, custodia.crearRelacionDocumentoFirmaPorPath("APP-A", pathDocumento, pathFirma, null));
	}

	// 5
	@Test
	public void obtenerFirmaFiltraPorSusCamposYPorUuid() throws Exception {
		DTOFirma primera = firma("APP", "TX1", "f1");
		DTOFirma segunda = firma("APP", "TX2", "f2");
		segunda.setFechaFirma("2024-06-01T10:00:00");
		segunda.setEstado("CADUCADA");
		String pathPrimera = guardarFirma(primera);
		guardarFirma(segunda);

		// The second argument is the path, the third the transaction and the seventh the state.
		assertEquals(primera.getUuid(), custodia.obtenerFirma(null, pathPrimera, null, null, null, null, null, null, null, null, null, null, false, null)[0].getUuid());
		assertEquals(segunda.getUuid(), custodia.obtenerFirma(null, null, "TX2", null, null, null, null, null, null, null, null, null, false, null)[0].getUuid());
		assertEquals(segunda.getUuid(), custodia.obtenerFirma(null, null, null, null, null, null, "CADUCADA", null, null, null, null, null, false, null)[0].getUuid());
		// The fifth argument filters on the format and the tenth is an upper date bound. Both
		// signatures are XAdES, but only the first (dated 2024-03-01) is before 2024-03-31; the
		// second is dated 2024-06-01.
		DTOFirma[] hastaMarzo = custodia.obtenerFirma(null, null, null, null, "XAdES", null, null, null, null, "2024-03-31T00:00:00", null, null, true, null);
		assertEquals(1, hastaMarzo.length);
		assertArrayEquals("f1".getBytes(), hastaMarzo[0].getFirma());
		// An unknown transaction gives null, not an empty array.
		assertNull(custodia.obtenerFirma(null, null, "NO", null, null, null, null, null, null, null, null, null, false, null));

		assertArrayEquals("f2".getBytes(), custodia.obtenerFirma(null, segunda.getUuid(), true, null).getFirma());
		assertNull(custodia.obtenerFirma(null, segunda.getUuid(), false, null).getFirma());
	}

	// 6
	@Test
	public void obtenerFirmanteFiltraYDevuelveElDetalleSoloSiSePide() throws Exception {
		DTOFirmante ana = firmante("CA", "1", "detalle ana");
		guardarFirmante(ana);
		guardarFirmante(firmante("CA", "2", "detalle otro"));

		// The second argument is the issuer, which both signers share. The twelfth flag controls
		// whether the detalle is returned.
		assertEquals(2, custodia.obtenerFirmante(null, "CA", null, null, null, null, null, null, null, null, null, true, null).length);
		DTOFirmante[] porSerie = custodia.obtenerFirmante(null, "CA", "1", null, null, null, null, null, null, null, null, true, null);
		assertEquals(1, porSerie.length);
		assertEquals("detalle ana", porSerie[0].getDetalleFirmante());
		// With the detalle flag false, the same row comes back with a null detalle.
		assertNull(custodia.obtenerFirmante(null, "CA", "1", null, null, null, null, null, null, null, null, false, null)[0].getDetalleFirmante());
		// The fifth argument filters on NIF. Every test signer has the same NIF, so a different
		// one matches nothing.
		assertNull(custodia.obtenerFirmante(null, null, null, null, "99999999R", null, null, null, null, null, null, true, null));

		assertEquals("detalle ana", custodia.obtenerFirmante(ana.getUuid(), true, null).getDetalleFirmante());
		assertNull(custodia.obtenerFirmante(ana.getUuid(), false, null).getDetalleFirmante());
	}

	// 7
	@Test
	public void descargarContenidoDeDocumentoFirmaYFirmante() throws Exception {
		DTODocumento documento = documento("APP", "D1", null, "doc");
		DTOFirma firma = firma("APP", "TX1", "firma");
		DTOFirmante firmante = firmante("CA", "1", "detalle");
		guardarDocumento(documento);
		guardarFirma(firma);
		guardarFirmante(firmante);

		// The UUID alone is enough to choose the kind of element. Documents and signatures return
		// their file bytes, and signers return their detalle as bytes.
		assertArrayEquals("doc".getBytes(), custodia.descargarContenido(documento.getUuid(), null));
		assertArrayEquals("firma".getBytes(), custodia.descargarContenido(firma.getUuid(), null));
		assertArrayEquals("detalle".getBytes(), custodia.descargarContenido(firmante.getUuid(), null));
		// An unknown UUID gives null.
		assertNull(custodia.descargarContenido("no-existe", null));
	}

	// 8
	@Test
	public void subirContenidoSustituyeElFicheroOElDetalle() throws Exception {
		DTODocumento documento = documento("APP", "D1", null, "antes");
		String pathDocumento = guardarDocumento(documento);
		DTOFirmante firmante = firmante("CA", "1", "antes");
		String pathFirmante = guardarFirmante(firmante);

		// The path selects the element and the new bytes replace the document's file. The
		// content-type argument may be given or null.
		assertTrue(custodia.subirContenido(pathDocumento, "text/plain", null, "despues".getBytes(), null));
		// For a signer the uploaded bytes become the new detalle text.
		assertTrue(custodia.subirContenido(pathFirmante, null, null, "nuevo detalle".getBytes(), null));

		assertArrayEquals("despues".getBytes(), custodia.descargarContenido(documento.getUuid(), null));
		assertEquals("nuevo detalle", custodia.obtenerFirmante(firmante.getUuid(), true, null).getDetalleFirmante());

		// Sin ruta guardada, la fila pasa a apuntar al fichero nuevo.
		DTOFirma firma = firma("APP", "TX1", "antes");
		String pathFirma = guardarFirma(firma);
		// Neither UPDATE has a WHERE clause, so they clear the route of every row in each table.
		// Only the rows made by this test exist, since each test has its own database.
		documentosDAO.getJdbcTemplate().update("UPDATE CUS_DOCUMENTOS SET FILE_PATH = NULL");
		firmasDAO.getJdbcTemplate().update("UPDATE CUS_FIRMAS SET FILE_PATH = NULL");
		assertTrue(custodia.subirContenido(pathDocumento, null, null, "otra vez".getBytes(), null));
		assertTrue(custodia.subirContenido(pathFirma, null, null, "firma nueva".getBytes(), null));
		assertArrayEquals("otra vez".getBytes(), custodia.descargarContenido(documento.getUuid(), null));
		assertArrayEquals("firma nueva".getBytes(), custodia.descargarContenido(firma.getUuid(), null));
		// An unknown path throws CustodiaManagementException, unlike the lookup methods, which
		// return null.
		try {
			custodia.subirContenido("/no/existe", null, null, "x".getBytes(), null);
			fail("Se esperaba CustodiaManagementException");
		} catch (final CustodiaManagementException e) {
			// Ningún elemento tiene ese path.
		}
	}

	// 9
	@Test
	public void crearRelacionDocumentoFirmaDevuelveSusCodigos() throws Exception {
		String pathDocumento = guardarDocumento(documento("APP", "D1", null, "d"));
		String pathFirma = guardarFirma(firma("APP", "TX1", "f"));
		guardarDocumento(documento("APP", "D2", null, "d2"));
		String pathFirma2 = guardarFirma(firma("APP", "TX2", "f2"));

		// Both paths are unknown and the code is 1, so the document is checked first.
		assertEquals(1, custodia.crearRelacionDocumentoFirmaPorPath("APP", "/no/existe", "/tampoco", null));
		// The document is found but the signature is not, which gives 2.
		assertEquals(2, custodia.crearRelacionDocumentoFirmaPorPath("APP", pathDocumento, "/no/existe", null));
		assertEquals(0, custodia.crearRelacionDocumentoFirmaPorPath("APP", pathDocumento, pathFirma, null));
		// The pair already exists, and asking for it in the reverse direction gives 4. The
		// relation is the same whichever side it is requested from.
		assertEquals(4, custodia.crearRelacionFirmaDocumentoPorPath("APP", pathFirma, pathDocumento, null));
		// The same document can be related to a second signature.
		assertEquals(0, custodia.crearRelacionFirmaDocumentoPorPath("APP", pathFirma2, pathDocumento, null));

		// Codes by id follow the path versions: 1 for an unknown document, 2 for an unknown
		// signature, 0 when the relation is created.
		assertEquals(1, custodia.crearRelacionDocumentoFirmaPorId("APP", "NO", null, null, "TX1", null));
		assertEquals(2, custodia.crearRelacionDocumentoFirmaPorId("APP", "D2", null, null, "NO", null));
		assertEquals(0, custodia.crearRelacionDocumentoFirmaPorId("APP", "D2", null, null, "TX1", null));
		// Asking for D2 with TX1 again, now giving all three document keys, finds the pair just
		// created and returns 4.
		assertEquals(4, custodia.crearRelacionFirmaDocumentoPorId("APP", "TX1", "D2", "IDENT-D2", "ESP-D2", null));
		// Three relations exist: D1 with TX1, D1 with TX2, and D2 with TX1.
		assertEquals(3, firmasDAO.contarRelacionesDocumentoFirma());
	}

	// 10
	@Test
	public void crearRelacionFirmanteFirmaDevuelveSusCodigos() throws Exception {
		String pathFirma = guardarFirma(firma("APP", "TX1", "f"));
		String pathFirmante = guardarFirmante(firmante("CA", "1", "d"));
		guardarFirma(firma("APP", "TX2", "f2"));

		// The signature path comes first and the signer path second. With both unknown the code is
		// 3, and with only the signature unknown it is 2, so 3 means the signer was not found and
		// is checked first.
		assertEquals(3, custodia.crearRelacionFirmanteFirmaPorPath("APP", "/no", "/no/existe", null));
		assertEquals(2, custodia.crearRelacionFirmanteFirmaPorPath("APP", "/no/existe", pathFirmante, null));
		assertEquals(0, custodia.crearRelacionFirmanteFirmaPorPath("APP", pathFirma, pathFirmante, null));
		assertEquals(4, custodia.crearRelacionFirmaFirmantePorPath("APP", pathFirma, pathFirmante, null));

		// An unknown serial number for issuer CA gives 3; an unknown transaction with a known
		// signer gives 2.
		assertEquals(3, custodia.crearRelacionFirmanteFirmaPorId("APP", "TX2", "CA", "NO", null));
		assertEquals(2, custodia.crearRelacionFirmanteFirmaPorId("APP", "NO", "CA", "1", null));
		assertEquals(0, custodia.crearRelacionFirmaFirmantePorId("APP", "TX2", "CA", "1", null));
		// The pair was just created from the other direction, so 4 comes back.
		assertEquals(4, custodia.crearRelacionFirmanteFirmaPorId("APP", "TX2", "CA", "1", null));
		// Two relations remain: the signer with TX1 and with TX2.
		assertEquals(2, firmasDAO.contarRelacionesFirmanteFirma());
	}

	// 11
	@Test
	public void obtenerRelacionesPorUuidYPorPath() throws Exception {
		DTODocumento documento = documento("APP", "D1", null, "d");
		DTOFirma firma = firma("APP", "TX1", "contenido firma");
		DTOFirmante firmante = firmante("CA", "1", "detalle");
		String pathDocumento = guardarDocumento(documento);
		String pathFirma = guardarFirma(firma);
		String pathFirmante = guardarFirmante(firmante);
		// A document with no relations gives null rather than an empty array.
		assertNull(custodia.obtenerRelacionesDocumentoFirma(documento.getUuid(), true, false, null));
		custodia.crearRelacionDocumentoFirmaPorPath("APP", pathDocumento, pathFirma, null);
		custodia.crearRelacionFirmanteFirmaPorPath("APP", pathFirma, pathFirmante, null);

		// The first flag says whether the identifier is a UUID (true) or a path (false). The
		// second decides whether each related element's content or detalle is loaded.
		DTOFirma[] firmasDocumento = custodia.obtenerRelacionesDocumentoFirma(pathDocumento, false, true, null);
		assertEquals(firma.getUuid(), firmasDocumento[0].getUuid());
		assertArrayEquals("contenido firma".getBytes(), firmasDocumento[0].getFirma());
		assertEquals(documento.getUuid(), custodia.obtenerRelacionesFirmaDocumento(firma.getUuid(), true, false, null)[0].getUuid());
		DTOFirmante[] firmantesFirma = custodia.obtenerRelacionesFirmaFirmante(pathFirma, false, true, null);
		assertEquals("detalle", firmantesFirma[0].getDetalleFirmante());
		assertNull(custodia.obtenerRelacionesFirmaFirmante(firma.getUuid(), true, false, null)[0].getDetalleFirmante());
		assertEquals(firma.getUuid(), custodia.obtenerRelacionesFirmanteFirma(firmante.getUuid(), true, false, null)[0].getUuid());
		// An unknown path gives null.
		assertNull(custodia.obtenerRelacionesFirmanteFirma("/no/existe", false, false, null));
	}

	// 12
	@Test
	public void actualizarMetadatosDevuelveSusCodigos() throws Exception {
		String pathDocumento = guardarDocumento(documento("APP", "D1", null, "d"));
		String pathFirma = guardarFirma(firma("APP", "TX1", "f"));
		String pathFirmante = guardarFirmante(firmante("CA", "1", "d"));

		DTODocumento cambioDocumento = new DTODocumento();
		cambioDocumento.setIdDocumento("D1-NUEVO");
		// Code 1 means the update was applied. Only the fields set on the change DTO are written.
		assertEquals(1, custodia.actualizarMetadatosDocumento(pathDocumento, cambioDocumento));
		assertEquals("D1-NUEVO", custodia.obtenerDocumento(null, pathDocumento, null, null, null, null, null, false, null)[0].getIdDocumento());
		// Code 5 comes back when no element has the given path.
		assertEquals(5, custodia.actualizarMetadatosDocumento("/no/existe", cambioDocumento));
		// Con un path vacío la búsqueda encuentra la única fila, pero la actualización no la toca.
		assertEquals(13, custodia.actualizarMetadatosDocumento(null, cambioDocumento));

		DTOFirma cambioFirma = new DTOFirma();
		cambioFirma.setEstado("RESELLADA");
		// An offset such as "Z" is accepted in the resealing date.
		cambioFirma.setFechaResellado("2025-01-01T00:00:00Z");
		assertEquals(1, custodia.actualizarMetadatosFirma(pathFirma, cambioFirma));
		DTOFirma firma = custodia.obtenerFirma(null, pathFirma, null, null, null, null, null, null, null, null, null, null, false, null)[0];
		assertEquals("RESELLADA", firma.getEstado());
		// The format was left null in the change DTO and keeps its stored value.
		assertEquals("XAdES", firma.getFormatoFirma());
		assertEquals(5, custodia.actualizarMetadatosFirma("/no/existe", cambioFirma));
		// A null path gives 13, as it does for documents.
		assertEquals(13, custodia.actualizarMetadatosFirma(null, cambioFirma));

		DTOFirmante cambioFirmante = new DTOFirmante();
		cambioFirmante.setNombre("Beatriz");
		assertEquals(1, custodia.actualizarMetadatosFirmante(pathFirmante, cambioFirmante));
		assertEquals("Beatriz", custodia.obtenerFirmante(pathFirmante, null, null, null, null, null, null, null, null, null, null, false, null)[0].getNombre());
		assertEquals(5, custodia.actualizarMetadatosFirmante("/no/existe", cambioFirmante));
		// An empty path gives the same 13 as a null one.
		assertEquals(13, custodia.actualizarMetadatosFirmante("", cambioFirmante));
	}

	// 13
	@Test
	public void exiteElementoDevuelveElPathPorUuidOPorPath() throws Exception {
		DTODocumento documento = documento("APP", "D1", null, "d");
		DTOFirma firma = firma("APP", "TX1", "f");
		DTOFirmante firmante = firmante("CA", "1", "d");
		String pathDocumento = guardarDocumento(documento);
		String pathFirma = guardarFirma(firma);
		String pathFirmante = guardarFirmante(firmante);

		// exiteElemento returns the stored path of any kind of element found by UUID.
		assertEquals(pathDocumento, custodia.exiteElemento(documento.getUuid(), null, null));
		// When a UUID is given, the path argument is ignored.
		assertEquals(pathFirma, custodia.exiteElemento(firma.getUuid(), "/se/ignora", null));
		assertEquals(pathFirmante, custodia.exiteElemento(firmante.getUuid(), null, null));
		assertEquals(pathFirma, custodia.exiteElemento(null, pathFirma, null));
		assertNull(custodia.exiteElemento("no-existe", null, null));
		// With neither a UUID nor a path, the result is null.
		assertNull(custodia.exiteElemento(null, null, null));
	}

	// 14
	@Test
	public void eliminarNodoQuitaRelacionesFilaYFichero() throws Exception {
		DTODocumento documento = documento("APP", "D1", null, "d");
		DTOFirma firma = firma("APP", "TX1", "f");
		DTOFirmante firmante = firmante("CA", "1", "d");
		String pathDocumento = guardarDocumento(documento);
		String pathFirma = guardarFirma(firma);
		String pathFirmante = guardarFirmante(firmante);
		custodia.crearRelacionDocumentoFirmaPorPath("APP", pathDocumento, pathFirma, null);
		custodia.crearRelacionFirmanteFirmaPorPath("APP", pathFirma, pathFirmante, null);

		// Deleting a signature also removes its relations to the document and to the signer, then
		// its row and its file.
		assertTrue(custodia.eliminarNodo(firma.getUuid(), null, false, null));
		assertEquals(0, firmasDAO.contarFirmas());
		assertEquals(0, firmasDAO.contarRelacionesDocumentoFirma());
		assertEquals(0, firmasDAO.contarRelacionesFirmanteFirma());
		// The route was filled into the DTO when the signature was created, so the test can still
		// check it after the row is gone.
		assertFalse(Files.exists(RAIZ.resolve(firma.getRutaFichero())));

		assertTrue(custodia.eliminarNodo(null, pathDocumento, true, null));
		assertEquals(0, documentosDAO.contarDocumentos());
		assertFalse(Files.exists(RAIZ.resolve(documento.getRutaFichero())));
		assertTrue(custodia.eliminarNodo(null, pathFirmante, true, null));
		assertEquals(0, firmantesDAO.contarFirmantes());
		// Deleting an unknown UUID returns false instead of throwing.
		assertFalse(custodia.eliminarNodo("no-existe", null, false, null));
	}

	@Test
	public void eliminarNodoDeUnDocumentoRelacionadoQuitaAntesLaRelacion() throws Exception {
		DTODocumento documento = documento("APP", "D1", null, "d");
		String pathDocumento = guardarDocumento(documento);
		custodia.crearRelacionDocumentoFirmaPorPath("APP", pathDocumento, guardarFirma(firma("APP", "TX1", "f")), null);
		DTOFirmante firmante = firmante("CA", "1", "d");
		custodia.crearRelacionFirmanteFirmaPorPath("APP", guardarFirma(firma("APP", "TX2", "f")), guardarFirmante(firmante), null);

		// Deleting a related document or a related signer removes its relations before the row.
		// The related signatures stay, so two are counted afterwards.
		assertTrue(custodia.eliminarNodo(documento.getUuid(), null, false, null));
		assertTrue(custodia.eliminarNodo(firmante.getUuid(), null, false, null));

		assertEquals(0, firmasDAO.contarRelacionesDocumentoFirma());
		assertEquals(0, firmasDAO.contarRelacionesFirmanteFirma());
		assertEquals(2, firmasDAO.contarFirmas());
	}

	// 15
	@Test
	public void eliminarAsociacionPorUuidYPorPath() throws Exception {
		DTODocumento documento = documento("APP", "D1", null, "d");
		DTOFirma firma = firma("APP", "TX1", "f");
		String pathDocumento = guardarDocumento(documento);
		String pathFirma = guardarFirma(firma);
		String pathFirmante = guardarFirmante(firmante("CA", "1", "d"));
		custodia.crearRelacionDocumentoFirmaPorPath("APP", pathDocumento, pathFirma, null);
		custodia.crearRelacionFirmanteFirmaPorPath("APP", pathFirma, pathFirmante, null);

		// The third argument is true with UUIDs and false with paths, as these calls show.
		// Removing a relation that is already gone returns false.
		assertTrue(custodia.eliminarAsociacionDocumentoFirma(documento.getUuid(), firma.getUuid(), true));
		assertFalse(custodia.eliminarAsociacionDocumentoFirma(documento.getUuid(), firma.getUuid(), true));
		assertTrue(custodia.eliminarAsociacionFirmanteFirma(pathFirmante, pathFirma, false));
		// An unknown signer path returns false.
		assertFalse(custodia.eliminarAsociacionFirmanteFirma("/no/existe", pathFirma, false));
		assertEquals(0, firmasDAO.contarRelacionesDocumentoFirma() + firmasDAO.contarRelacionesFirmanteFirma());
	}

	// 16
	@Test
	public void obtenerUuidDesdeClavesODesdePath() throws Exception {
		DTODocumento documento = documento("APP", "D1", null, "d");
		DTOFirma firma = firma("APP", "TX1", "f");
		DTOFirmante firmante = firmante("CA", "1", "d");
		guardarDocumento(documento);
		guardarDocumento(documento("APP", "D2", null, "d2"));
		String pathFirma = guardarFirma(firma);
		guardarFirmante(firmante);

		// The arguments are the document id, the other two keys and the application.
		assertEquals(documento.getUuid(), custodia.obtenerUuidDocumento("D1", null, null, "APP", null));
		// Leaving out the application gives "-1", even though only one document has id D1.
		assertEquals("-1", custodia.obtenerUuidDocumento("D1", null, null, null, null));
		// With only the application given, two documents would match, and the result is "-1".
		assertEquals("-1", custodia.obtenerUuidDocumento(null, null, null, "APP", null));
		assertEquals(firma.getUuid(), custodia.obtenerUuidFirma("TX1", "APP", null));
		assertEquals("-1", custodia.obtenerUuidFirma("NO", "APP", null));
		assertEquals(firmante.getUuid(), custodia.obtenerUuidFirmante("CA", "1", null));
		assertEquals("-1", custodia.obtenerUuidFirmante("CA", "2", null));
		// obtenerUuidContenido finds any element by its path.
		assertEquals(firma.getUuid(), custodia.obtenerUuidContenido(pathFirma, null));
		// For an unknown path this method returns an empty string, not "-1".
		assertEquals("", custodia.obtenerUuidContenido("/no/existe", null));
	}

	@Test
	public void obtenerUuidDevuelveMenosUnoSiHayVariosResultados() throws Exception {
		// Nothing stops two signatures from sharing a transaction, or two signers from sharing an
		// issuer and serial number. Their unique names are all that differ.
		guardarFirma(firma("APP", "TX", "a"));
		guardarFirma(firma("APP", "TX", "b"));
		guardarFirmante(firmante("CA", "1", "a"));
		guardarFirmante(firmante("CA", "1", "b"));

		// An ambiguous match returns "-1", the same as no match.
		assertEquals("-1", custodia.obtenerUuidFirma("TX", "APP", null));
		assertEquals("-1", custodia.obtenerUuidFirmante("CA", "1", null));
	}

	// 17
	@Test
	public void contarElementosYRelaciones() throws Exception {
		String pathDocumento = guardarDocumento(documento("APP", "D1", null, "d"));
		String pathFirma = guardarFirma(firma("APP", "TX1", "f"));
		guardarFirma(firma("APP", "TX2", "f"));
		String pathFirmante = guardarFirmante(firmante("CA", "1", "d"));
		custodia.crearRelacionDocumentoFirmaPorPath("APP", pathDocumento, pathFirma, null);
		custodia.crearRelacionFirmanteFirmaPorPath("APP", pathFirma, pathFirmante, null);

		assertEquals(1, documentosDAO.contarDocumentos());
		// TX2 has no relations but is still counted, so element counts and relation counts are
		// independent.
		assertEquals(2, firmasDAO.contarFirmas());
		assertEquals(1, firmantesDAO.contarFirmantes());
		assertEquals(1, firmasDAO.contarRelacionesDocumentoFirma());
		assertEquals(1, firmasDAO.contarRelacionesFirmanteFirma());
	}
}
