package tgs.custodia.database.client.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;

import org.junit.Test;

/**
 * Pruebas de la lectura de fechas de las peticiones.
 */
public class AbstractDAOImplTest {

	// 18
	@Test
	public void fechaToTimestampLeeLosCuatroFormatos() {
		long conZona = OffsetDateTime.parse("2024-05-10T12:30:45.123+02:00").toInstant().toEpochMilli();
		assertEquals(conZona, AbstractDAOImpl.fechaToTimestamp("2024-05-10T12:30:45.123+02:00").getTime());
		assertEquals(Timestamp.valueOf(LocalDateTime.of(2024, 5, 10, 12, 30, 45, 123000000)), AbstractDAOImpl.fechaToTimestamp("2024-05-10T12:30:45.123"));
		assertEquals(conZona - 123, AbstractDAOImpl.fechaToTimestamp("2024-05-10T12:30:45+02").getTime());
		assertEquals(Timestamp.valueOf(LocalDateTime.of(2024, 5, 10, 12, 30, 45)), AbstractDAOImpl.fechaToTimestamp("2024-05-10T12:30:45"));
	}

	@Test
	public void fechaToTimestampDevuelveNullSinFechaValida() {
		assertNull(AbstractDAOImpl.fechaToTimestamp(null));
		assertNull(AbstractDAOImpl.fechaToTimestamp(""));
		assertNull(AbstractDAOImpl.fechaToTimestamp("10/05/2024"));
	}
}
