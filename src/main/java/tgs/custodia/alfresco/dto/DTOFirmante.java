package tgs.custodia.alfresco.dto;

/**
 * Datos de un firmante custodiado: su fila en CUS_FIRMANTES, con el detalle guardado como BLOB.
 */
public class DTOFirmante {

	/** Identificador del firmante en la base de datos de custodia (X_FIRMANTE). */
	private String id;

	/** Identificador único del firmante en el gestor documental (C_UID). */
	private String uuid;

	/** Emisor del certificado. */
	private String emisor;

	/** Número de serie del certificado. */
	private String numeroSerie;

	/** Certificado. */
	private String certificado;

	/** Anagrama. */
	private String anagrama;

	/** NIF. */
	private String nif;

	/** CIF. */
	private String cif;

	/** Nombre. */
	private String nombre;

	/** Razón social. */
	private String razonSocial;

	/** Primer apellido. */
	private String primerApellido;

	/** Segundo apellido. */
	private String segundoApellido;

	/** Path del firmante en el gestor documental (X_PATH). */
	private String pathAlfresco;

	/** Detalle del firmante. */
	private String detalleFirmante;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getEmisor() {
		return emisor;
	}

	public void setEmisor(String emisor) {
		this.emisor = emisor;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	public String getCertificado() {
		return certificado;
	}

	public void setCertificado(String certificado) {
		this.certificado = certificado;
	}

	public String getAnagrama() {
		return anagrama;
	}

	public void setAnagrama(String anagrama) {
		this.anagrama = anagrama;
	}

	public String getNif() {
		return nif;
	}

	public void setNif(String nif) {
		this.nif = nif;
	}

	public String getCif() {
		return cif;
	}

	public void setCif(String cif) {
		this.cif = cif;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getRazonSocial() {
		return razonSocial;
	}

	public void setRazonSocial(String razonSocial) {
		this.razonSocial = razonSocial;
	}

	public String getPrimerApellido() {
		return primerApellido;
	}

	public void setPrimerApellido(String primerApellido) {
		this.primerApellido = primerApellido;
	}

	public String getSegundoApellido() {
		return segundoApellido;
	}

	public void setSegundoApellido(String segundoApellido) {
		this.segundoApellido = segundoApellido;
	}

	public String getPathAlfresco() {
		return pathAlfresco;
	}

	public void setPathAlfresco(String pathAlfresco) {
		this.pathAlfresco = pathAlfresco;
	}

	public String getDetalleFirmante() {
		return detalleFirmante;
	}

	public void setDetalleFirmante(String detalleFirmante) {
		this.detalleFirmante = detalleFirmante;
	}
}
