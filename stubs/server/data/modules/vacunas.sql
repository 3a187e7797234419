-- vacunas.db: vaccination module (home menu, module header and topic viewer content). The home's five buttons take
-- their labels from indice_navegacion (one per id_nivel_2, by nivel_2_orden) and open its id_contenido links.
CREATE TABLE indice_navegacion (id_nivel_2 INTEGER, nivel_2_titulo TEXT, nivel_2_orden INTEGER, tipo_contenido TEXT, id_contenido TEXT, titulo_contenido TEXT, orden_contenido INTEGER);
CREATE TABLE cabecera_modulo (title TEXT, subtitulo TEXT, image_url TEXT, link_content_id TEXT, link_content_type TEXT);
INSERT INTO indice_navegacion VALUES (1,'Vacunas',1,'deeplink','fendalor://action=viewContent&contentType=gt&contentId=J07B','Vacunas por grupo terapéutico',1),(2,'Patologías',2,'deeplink','fendalor://vacunas/patologias','Patologías prevenibles',1),(3,'Actualidad',3,'deeplink','fendalor://docalerts/module/vacunas','Actualidad en vacunas',1),(4,'Calendario de vacunación',4,'deeplink','fendalor://herramientas/205','Calendario de vacunación',1),(5,'Consejero de vacunas',5,'deeplink','fendalor://herramientas/237','Consejero de vacunas',1);
INSERT INTO cabecera_modulo VALUES ('Vacunas','Calendarios y fichas de vacunas','https://api.medinfo.example/images/vacunas-cabecera.png','5003','docalert');
INSERT INTO semi_areas_conocimiento VALUES (1,'Calendarios'),(2,'Vacunas');
INSERT INTO semi_contenido VALUES (31,'Calendario de vacunación del adulto','calendario de vacunacion del adulto','31'),(32,'Calendario de vacunación infantil','calendario de vacunacion infantil','32'),(33,'Vacuna frente a la gripe','vacuna frente a la gripe','33');
INSERT INTO semi_contenido_has_tipos_contenidos VALUES (31,1),(32,1),(33,1);
INSERT INTO semi_contenido_has_areas_conocimiento VALUES (31,1),(32,1),(33,2);
INSERT INTO semi_contenido_has_etiquetas VALUES (31,2),(32,2),(33,2);
INSERT INTO semi_secciones VALUES (1,NULL,'Adultos sanos','<p>Td cada 10 años; gripe anual a partir de los 60 años.</p>',31,1,0,0),(2,NULL,'Primer año','<p>Hexavalente a los 2, 4 y 11 meses.</p>',32,1,0,0),(3,NULL,'Indicaciones','<p>Mayores de 60 años, embarazadas y grupos de riesgo.</p>',33,1,0,0);
INSERT INTO indices_navegacion VALUES (1,0,'Calendarios',1,NULL,1),(2,1,'Calendario de vacunación del adulto',1,'fendaLorVACUNAS://Patologia/31',1),(3,1,'Calendario de vacunación infantil',2,'fendaLorVACUNAS://Patologia/32',1),(4,0,'Vacunas',2,NULL,1),(5,4,'Vacuna frente a la gripe',1,'fendaLorVACUNAS://Patologia/33',1);
