/*
 * Tests the static AbstractDAOImpl.fechaToTimestamp, which turns request date strings into
 * java.sql.Timestamp. It accepts four shapes: with or without milliseconds, each with or without
 * an offset. It returns null for null, empty or other shapes, and it gives the same results when
 * eight threads call it at once.
 */
package tgs.custodia.database.client.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/**
 * Pruebas de la lectura de fechas de las peticiones.
 */
public class AbstractDAOImplTest {

	// 18
	@Test
	public void fechaToTimestampLeeLosCuatroFormatos() {
		// The expected instant comes from OffsetDateTime, so it is the same in any default zone.
		// The forms without an offset are compared through Timestamp.valueOf, which reads them as
		// local time.
		long conZona = OffsetDateTime.parse("2024-05-10T12:30:45.123+02:00").toInstant().toEpochMilli();
		assertEquals(conZona, AbstractDAOImpl.fechaToTimestamp("2024-05-10T12:30:45.123+02:00").getTime());
		assertEquals(Timestamp.valueOf(LocalDateTime.of(2024, 5, 10, 12, 30, 45, 123000000)), AbstractDAOImpl.fechaToTimestamp("2024-05-10T12:30:45.123"));
		// An offset given as hours only, "+02", with no fraction, is the same instant less the 123
		// ms fraction: ...45.123+02:00 minus 123 ms is ...45+02.
		assertEquals(conZona - 123, AbstractDAOImpl.fechaToTimestamp("2024-05-10T12:30:45+02").getTime());
		assertEquals(Timestamp.valueOf(LocalDateTime.of(2024, 5, 10, 12, 30, 45)), AbstractDAOImpl.fechaToTimestamp("2024-05-10T12:30:45"));
	}

	@Test
	public void fechaToTimestampDevuelveNullSinFechaValida() {
		assertNull(AbstractDAOImpl.fechaToTimestamp(null));
		assertNull(AbstractDAOImpl.fechaToTimestamp(""));
		// A day/month/year string with slashes matches none of the four shapes, so it gives null
		// rather than an exception.
		assertNull(AbstractDAOImpl.fechaToTimestamp("10/05/2024"));
	}

	@Test
	public void fechaToTimestampLeeBienDesdeVariosHilosALaVez() throws Exception {
		// Each of the eight tasks parses its own date 2000 times, so any mix-up between parses
		// running at once shows up as a false result.
		ExecutorService hilos = Executors.newFixedThreadPool(8);
		List<Future<Boolean>> resultados = new ArrayList<>();
		for (int dia = 1; dia <= 8; dia++) {
			// Days 1 to 8 keep "0" + dia a two-digit day; a value of 10 would build "010".
			final String fecha = "2024-05-0" + dia + "T12:30:45";
			final Timestamp esperada = Timestamp.valueOf(LocalDateTime.of(2024, 5, dia, 12, 30, 45));
			resultados.add(hilos.submit(() -> {
				for (int i = 0; i < 2000; i++) {
					if (!esperada.equals(AbstractDAOImpl.fechaToTimestamp(fecha))) {
						return false;
					}
				}
				return true;
			}));
		}
		// shutdown still lets the submitted tasks finish; get then waits for each one and rethrows
		// any failure inside an ExecutionException.
		hilos.shutdown();
		for (Future<Boolean> resultado : resultados) {
			assertTrue(resultado.get());
		}
	}
}
