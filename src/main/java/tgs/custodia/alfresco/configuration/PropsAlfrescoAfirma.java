package tgs.custodia.alfresco.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Configuración de custodia, leída una vez del fichero custodia.properties del classpath.
 */
public final class PropsAlfrescoAfirma {

	/** Fichero de configuración en el classpath. */
	private static final String FICHERO = "/custodia.properties";

	/** Instancia única. */
	private static final PropsAlfrescoAfirma INSTANCIA = new PropsAlfrescoAfirma();

	/** Propiedades leídas del fichero. */
	private final Properties propiedades = new Properties();

	private PropsAlfrescoAfirma() {
		try (InputStream entrada = PropsAlfrescoAfirma.class.getResourceAsStream(FICHERO)) {
			if (null == entrada) {
				throw new IllegalStateException("No se encuentra el fichero de configuración " + FICHERO);
			}
			propiedades.load(entrada);
		} catch (final IOException e) {
			throw new IllegalStateException("No ha sido posible leer el fichero de configuración " + FICHERO, e);
		}
	}

	/**
	 * Obtiene la instancia de la configuración.
	 *
	 * @return la configuración.
	 */
	public static PropsAlfrescoAfirma getInstance() {
		return INSTANCIA;
	}

	/**
	 * Obtiene la ruta raíz del disco donde se guardan los ficheros de contenido.
	 *
	 * @return la ruta raíz del disco (propiedad rutaRaizDisco).
	 */
	public String getRutaRaizDisco() {
		return propiedades.getProperty("rutaRaizDisco");
	}
}
