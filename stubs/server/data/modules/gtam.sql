-- gtam.db: antimicrobial treatment guide (topic viewer content, navigation index and search).
CREATE VIRTUAL TABLE buscador USING fts4 (id_vinculante, tipo, nombre_tipo, nombre_buscar, nombre_mostrar, mostrar_keywords, keywords, orden, url_app);
INSERT INTO semi_areas_conocimiento VALUES (1000,'Aspectos generales'),(2000,'Adultos'),(3000,'Pediátrico'),(4000,'Infecciones'),(5000,'Diagnóstico');
INSERT INTO semi_contenido VALUES (4001,'Neumonía adquirida en la comunidad','neumonia adquirida en la comunidad','4001'),(4002,'Infección urinaria no complicada','infeccion urinaria no complicada','4002'),(5000,'Diagnóstico microbiológico','diagnostico microbiologico','5000');
INSERT INTO semi_contenido_has_tipos_contenidos VALUES (4001,1),(4002,1),(5000,1);
INSERT INTO semi_contenido_has_areas_conocimiento VALUES (4001,2000),(4001,4000),(4002,2000),(4002,4000),(5000,5000);
INSERT INTO semi_contenido_has_etiquetas VALUES (4001,1),(4002,1);
INSERT INTO semi_contenido_has_abreviaturas VALUES (4001,1),(4001,2);
INSERT INTO semi_secciones VALUES (1,0,'Tratamiento empírico','<p>Amoxicilina 1 g VO cada 8 horas durante 5-7 días.</p>',4001,1,0,0),(2,0,'Alternativas','<p>Levofloxacino 500 mg VO cada 24 horas.</p>',4001,2,0,0),(3,0,'Tratamiento','<p>Fosfomicina trometamol 3 g VO dosis única.</p>',4002,1,0,0),(4,0,'Muestras','<p>Hemocultivos y antígenos en orina.</p>',5000,1,0,0);
INSERT INTO semi_bibliografia VALUES (1,'ref1',4001,'https://www.guia.example/neumonia',1);
INSERT INTO semi_media VALUES (1,'https://api.medinfo.example/images/gtam-1.png','image/png',4001);
INSERT INTO indices_navegacion VALUES (1,0,'Adultos',1,'fendalor://gtam/area/2000',1),(2,1,'Neumonía adquirida en la comunidad',1,'fendalor://gtam/contenido/4001',1),(3,1,'Infección urinaria no complicada',2,'fendalor://gtam/contenido/4002',1);
INSERT INTO buscador VALUES (4001,1,'patologia','neumonia adquirida en la comunidad','Neumonía adquirida en la comunidad','0','neumonia',1,'fendalor://gtam/contenido/4001'),(4002,1,'patologia','infeccion urinaria no complicada','Infección urinaria no complicada','0','cistitis',1,'fendalor://gtam/contenido/4002');
