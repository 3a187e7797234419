-- acne.db: the acne module's menu, banners, header, documents, FAQ, bibliography and vademecum index.
CREATE TABLE menu_home (id INTEGER PRIMARY KEY, titulo TEXT, orden INTEGER, accion TEXT, icono TEXT);
CREATE TABLE banners (id INTEGER PRIMARY KEY, tipo_dispositivo TEXT, imagen_b64 TEXT, url_click TEXT);
CREATE TABLE herramientas (id INTEGER PRIMARY KEY, page TEXT, title TEXT);
CREATE TABLE cabecera (title TEXT, subtitle TEXT, image TEXT, link_url TEXT, link_type TEXT);
CREATE TABLE documentos (id INTEGER PRIMARY KEY, title TEXT, link TEXT, parent_id INTEGER, orden INTEGER);
CREATE TABLE faq_categorias (id INTEGER PRIMARY KEY, id_faq INTEGER, titulo TEXT, parent INTEGER);
CREATE TABLE bibliografia (id INTEGER PRIMARY KEY, title TEXT, url TEXT);
CREATE TABLE vademecum_indice (id INTEGER PRIMARY KEY, id_parent INTEGER, titulo TEXT, tipo_contenido INTEGER, id_contenido INTEGER, id_documento INTEGER);
INSERT INTO menu_home VALUES (1,'Guía de tratamiento',1,'fendalor://acne/guia',''),(2,'Vademécum',2,'fendalor://acne/vademecum',''),(3,'Respuestas de expertos',3,'fendalor://acne/respuestas',''),(4,'Documentación',4,'fendalor://acne/documentacion',''),(5,'Calculadoras',5,'fendalor://acne/herramientas',''),(6,'Actualidad',6,'fendalor://docalerts/module/acne','');
INSERT INTO banners VALUES (1,'phone','','https://www.acne.example');
INSERT INTO herramientas VALUES (1,'gags','Escala GAGS');
INSERT INTO cabecera VALUES ('Acné','Guía práctica de manejo','https://api.medinfo.example/images/acne-cabecera.png','fendalor://acne/guia','deeplink');
INSERT INTO documentos VALUES (1,'Guía de práctica clínica','https://api.medinfo.example/files/acne/guia.pdf',0,1),(2,'Información para pacientes','https://api.medinfo.example/files/acne/pacientes.pdf',0,2);
INSERT INTO faq_categorias VALUES (1,1,'Tratamiento tópico',0),(2,2,'Isotretinoína',0);
INSERT INTO bibliografia VALUES (1,'Guía europea del acné','https://www.guia.example/acne');
INSERT INTO vademecum_indice VALUES (1,0,'Tópicos',0,0,0),(2,1,'Peróxido de benzoilo',1,1,1);
