UPDATE medicamento SET precio_iva_incluido = 2.55, precio_iva_no_incluido = 2.45 WHERE id = 101;
INSERT INTO texto VALUES (8,'<p>Actualización: revise la dosis máxima en pacientes con peso inferior a 50 kg.</p>');
INSERT INTO principioactivo_has_epigrafe VALUES (1,8,8,8,1);
