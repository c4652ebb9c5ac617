package tgs.custodia.alfresco.dto;

/**
 * Datos de un documento custodiado: metadatos de su fila en CUS_DOCUMENTOS y, si se pide, su contenido.
 */
public class DTODocumento {

	/** Identificador del documento en la base de datos de custodia (X_DOCUMENTO). */
	private String id;

	/** Identificador único del documento en el gestor documental (C_UID). */
	private String uuid;

	/** Aplicación a la que pertenece el documento. */
	private String idAplicacion;

	/** Identificador del documento. */
	private String idDocumento;

	/** Identificador de negocio del documento. */
	private String identificador;

	/** Nombre del documento. */
	private String nombreDocumento;

	/** Tipo (extensión) del documento. */
	private String tipoDocumento;

	/** Órganos del documento. */
	private String organos;

	/** Estado de elaboración. */
	private String estadoElaboracion;

	/** Tipo documental. */
	private String tipoDocumental;

	/** Identificador del documento de origen. */
	private String identificadorDocumentoOrigen;

	/** Identificador específico. */
	private String idEspecifico;

	/** Origen (ciudadano o administración). */
	private String origenAdministracion;

	/** Referencia del fichero. */
	private String referenciaFichero;

	/** Versión de la NTI. */
	private String versionNTI;

	/** Fecha de alta, en uno de los formatos de AbstractDAOImpl.fechaToTimestamp. */
	private String fechaAlta;

	/** Path del documento en el gestor documental (X_PATH). */
	private String pathAlfresco;

	/** Ruta del fichero de contenido, relativa a la raíz del disco. */
	private String rutaFichero;

	/** Tipo MIME del contenido. */
	private String tipoMime;

	/** Contenido del documento. */
	private byte[] documento;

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

	public String getIdDocumento() {
		return idDocumento;
	}

	public void setIdDocumento(String idDocumento) {
		this.idDocumento = idDocumento;
	}

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}

	public String getNombreDocumento() {
		return nombreDocumento;
	}

	public void setNombreDocumento(String nombreDocumento) {
		this.nombreDocumento = nombreDocumento;
	}

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public String getOrganos() {
		return organos;
	}

	public void setOrganos(String organos) {
		this.organos = organos;
	}

	public String getEstadoElaboracion() {
		return estadoElaboracion;
	}

	public void setEstadoElaboracion(String estadoElaboracion) {
		this.estadoElaboracion = estadoElaboracion;
	}

	public String getTipoDocumental() {
		return tipoDocumental;
	}

	public void setTipoDocumental(String tipoDocumental) {
		this.tipoDocumental = tipoDocumental;
	}

	public String getIdentificadorDocumentoOrigen() {
		return identificadorDocumentoOrigen;
	}

	public void setIdentificadorDocumentoOrigen(String identificadorDocumentoOrigen) {
		this.identificadorDocumentoOrigen = identificadorDocumentoOrigen;
	}

	public String getIdEspecifico() {
		return idEspecifico;
	}

	public void setIdEspecifico(String idEspecifico) {
		this.idEspecifico = idEspecifico;
	}

	public String getOrigenAdministracion() {
		return origenAdministracion;
	}

	public void setOrigenAdministracion(String origenAdministracion) {
		this.origenAdministracion = origenAdministracion;
	}

	public String getReferenciaFichero() {
		return referenciaFichero;
	}

	public void setReferenciaFichero(String referenciaFichero) {
		this.referenciaFichero = referenciaFichero;
	}

	public String getVersionNTI() {
		return versionNTI;
	}

	public void setVersionNTI(String versionNTI) {
		this.versionNTI = versionNTI;
	}

	public String getFechaAlta() {
		return fechaAlta;
	}

	public void setFechaAlta(String fechaAlta) {
		this.fechaAlta = fechaAlta;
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

	public String getTipoMime() {
		return tipoMime;
	}

	public void setTipoMime(String tipoMime) {
		this.tipoMime = tipoMime;
	}

	public byte[] getDocumento() {
		return documento;
	}

	public void setDocumento(byte[] documento) {
		this.documento = documento;
	}
}
