package tgs.custodia.alfresco.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.log4j.Logger;

/**
 * Utilidades para guardar, leer y borrar los ficheros de contenido bajo una ruta raíz del disco.
 */
public final class DiscoUtils {

	/** Interfaz de trazas. */
	private static final Logger log = Logger.getLogger(DiscoUtils.class);

	private DiscoUtils() {
	}

	/**
	 * Crea (o sobrescribe) un fichero, creando antes las carpetas que falten.
	 *
	 * @param rutaRaiz
	 *            ruta raíz del disco.
	 * @param rutaRelativa
	 *            carpeta del fichero, relativa a la raíz.
	 * @param nombreFichero
	 *            nombre del fichero.
	 * @param contenido
	 *            contenido del fichero; si es null el fichero queda vacío.
	 * @return true si se ha escrito el fichero, false si ha fallado la escritura.
	 */
	public static boolean crearFicheroDisco(String rutaRaiz, String rutaRelativa, String nombreFichero, byte[] contenido) {
		try {
			final Path carpeta = Files.createDirectories(Paths.get(rutaRaiz, rutaRelativa));
			Files.write(carpeta.resolve(nombreFichero), null == contenido ? new byte[0] : contenido);
			return true;
		} catch (final IOException e) {
			log.error("No ha sido posible escribir el fichero " + rutaRelativa + "/" + nombreFichero, e);
			return false;
		}
	}

	/**
	 * Lee un fichero.
	 *
	 * @param rutaRaiz
	 *            ruta raíz del disco.
	 * @param rutaFichero
	 *            ruta del fichero, relativa a la raíz.
	 * @return el contenido del fichero, o null si no ha podido leerse.
	 */
	public static byte[] obtenerFicheroDisco(String rutaRaiz, String rutaFichero) {
		try {
			return Files.readAllBytes(Paths.get(rutaRaiz, rutaFichero));
		} catch (final IOException e) {
			log.error("No ha sido posible leer el fichero " + rutaFichero, e);
			return null;
		}
	}

	/**
	 * Separa una ruta en su carpeta y el nombre del fichero, por la última barra.
	 *
	 * @param rutaFichero
	 *            ruta del fichero.
	 * @return {carpeta, nombre del fichero}; la carpeta es vacía si la ruta no tiene barra.
	 */
	public static String[] obtenerRutaSinNombreFichero(String rutaFichero) {
		final int barra = rutaFichero.lastIndexOf('/');
		return new String[] { rutaFichero.substring(0, Math.max(barra, 0)), rutaFichero.substring(barra + 1) };
	}

	/**
	 * Borra un fichero, si existe.
	 *
	 * @param rutaRaiz
	 *            ruta raíz del disco.
	 * @param rutaFichero
	 *            ruta del fichero, relativa a la raíz.
	 */
	public static void eliminarFicheroDisco(String rutaRaiz, String rutaFichero) {
		try {
			Files.deleteIfExists(Paths.get(rutaRaiz, rutaFichero));
		} catch (final IOException e) {
			log.error("No ha sido posible borrar el fichero " + rutaFichero, e);
		}
	}
}
