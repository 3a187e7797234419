-- Topic-viewer tables (semi_*), shared by the gtam and vacunas module databases.
CREATE TABLE semi_contenido (id_contenido INTEGER PRIMARY KEY, titulo TEXT, titulo_normalizado TEXT, fendaLorID TEXT);
CREATE TABLE semi_secciones (id_seccion INTEGER PRIMARY KEY, parent INTEGER, seccion TEXT, contenido_html TEXT, id_contenido INTEGER, orden INTEGER, target_blank INTEGER, is_zoomable INTEGER);
CREATE TABLE semi_contenido_has_tipos_contenidos (contenido_id_contenido INTEGER, tipo_contenido INTEGER);
CREATE TABLE semi_areas_conocimiento (id_area_conocimiento INTEGER PRIMARY KEY, area_conocimiento TEXT);
CREATE TABLE semi_contenido_has_areas_conocimiento (contenido_id_contenido INTEGER, areas_conocimiento_id_area_conocimiento INTEGER);
CREATE TABLE semi_etiquetas (id_etiquetas INTEGER PRIMARY KEY, etiqueta TEXT);
CREATE TABLE semi_contenido_has_etiquetas (contenido_id_contenido INTEGER, etiquetas_id_etiquetas INTEGER);
CREATE TABLE semi_abreviaturas (id_abreviatura INTEGER PRIMARY KEY, abreviatura TEXT, desarrollo TEXT);
CREATE TABLE semi_contenido_has_abreviaturas (contenido_id_contenido INTEGER, abreviaturas_id_abreviatura INTEGER);
CREATE TABLE semi_bibliografia (id_bibliografia INTEGER PRIMARY KEY, anchor TEXT, contenido_id INTEGER, url TEXT, orden INTEGER);
CREATE TABLE semi_media (id_media INTEGER PRIMARY KEY, media TEXT, content_type TEXT, contenido_id INTEGER);
CREATE TABLE semi_configuracion (idConfiguracion INTEGER PRIMARY KEY, valor TEXT);
-- Index rows without a deeplink open their children; leaves link to a topic (<context scheme>Patologia/<id_contenido>).
CREATE TABLE indices_navegacion (id_indice_navegacion INTEGER PRIMARY KEY, parent_id_indice_navegacion INTEGER, titulo TEXT, orden INTEGER, deeplink TEXT, id_icono INTEGER);
CREATE TABLE iconos (id_icono INTEGER PRIMARY KEY, icono TEXT);
INSERT INTO semi_configuracion VALUES (1,'body{font-family:sans-serif}'),(2,'1');
INSERT INTO semi_abreviaturas VALUES (1,'IV','intravenoso'),(2,'VO','vía oral');
INSERT INTO semi_etiquetas VALUES (1,'Antibióticos'),(2,'Vacunas');
-- Icons and media images are base64 PNGs (the viewer decodes them).
INSERT INTO iconos VALUES (1,'iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAIAAABvFaqvAAAAH0lEQVR42mOQa8qjCmIYNWjUoFGDRg0aNWjUoIE3CACWml+flTYi6gAAAABJRU5ErkJggg==');
