package tgs.custodia.alfresco.dto;

/**
 * Datos de una firma custodiada: metadatos de su fila en CUS_FIRMAS y, si se pide, su contenido.
 */
public class DTOFirma {

	/** Identificador de la firma en la base de datos de custodia (X_FIRMA). */
	private String id;

	/** Identificador único de la firma en el gestor documental (C_UID). */
	private String uuid;

	/** Aplicación a la que pertenece la firma. */
	private String idAplicacion;

	/** Identificador de la transacción. */
	private String idTransaccion;

	/** Indica si es una firma en bloque. */
	private boolean esBloque;

	/** Formato de la firma. */
	private String formatoFirma;

	/** Identificador de la política. */
	private String idPolitica;

	/** Estado de la firma. */
	private String estado;

	/** Tipo de hash. */
	private String tipoHash;

	/** Fecha de la firma, en uno de los formatos de AbstractDAOImpl.fechaToTimestamp. */
	private String fechaFirma;

	/** Fecha de propuesta de resellado, en el mismo formato. */
	private String fechaResellado;

	/** Regulación del CSV. */
	private String tipoCvsRegulacion;

	/** Valor del CSV. */
	private String tipoCvsValor;

	/** Path de la firma en el gestor documental (X_PATH). */
	private String pathAlfresco;

	/** Ruta del fichero de contenido, relativa a la raíz del disco. */
	private String rutaFichero;

	/** Contenido de la firma. */
	private byte[] firma;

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

	public String getIdAplicacion() {
		return idAplicacion;
	}

	public void setIdAplicacion(String idAplicacion) {
		this.idAplicacion = idAplicacion;
	}

	public String getIdTransaccion() {
		return idTransaccion;
	}

	public void setIdTransaccion(String idTransaccion) {
		this.idTransaccion = idTransaccion;
	}

	public boolean getEsBloque() {
		return esBloque;
	}

	public void setEsBloque(boolean esBloque) {
		this.esBloque = esBloque;
	}

	public String getFormatoFirma() {
		return formatoFirma;
	}

	public void setFormatoFirma(String formatoFirma) {
		this.formatoFirma = formatoFirma;
	}

	public String getIdPolitica() {
		return idPolitica;
	}

	public void setIdPolitica(String idPolitica) {
		this.idPolitica = idPolitica;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getTipoHash() {
		return tipoHash;
	}

	public void setTipoHash(String tipoHash) {
		this.tipoHash = tipoHash;
	}

	public String getFechaFirma() {
		return fechaFirma;
	}

	public void setFechaFirma(String fechaFirma) {
		this.fechaFirma = fechaFirma;
	}

	public String getFechaResellado() {
		return fechaResellado;
	}

	public void setFechaResellado(String fechaResellado) {
		this.fechaResellado = fechaResellado;
	}

	public String getTipoCvsRegulacion() {
		return tipoCvsRegulacion;
	}

	public void setTipoCvsRegulacion(String tipoCvsRegulacion) {
		this.tipoCvsRegulacion = tipoCvsRegulacion;
	}

	public String getTipoCvsValor() {
		return tipoCvsValor;
	}

	public void setTipoCvsValor(String tipoCvsValor) {
		this.tipoCvsValor = tipoCvsValor;
	}

	public String getPathAlfresco() {
		return pathAlfresco;
	}

	public void setPathAlfresco(String pathAlfresco) {
		this.pathAlfresco = pathAlfresco;
	}

	public String getRutaFichero() {
		return rutaFichero;
	}

	public void setRutaFichero(String rutaFichero) {
		this.rutaFichero = rutaFichero;
	}

	public byte[] getFirma() {
		return firma;
	}

	public void setFirma(byte[] firma) {
		this.firma = firma;
	}
}
