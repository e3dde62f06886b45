package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** Solicitud de candidatos del empleador para una oferta, con sus ambitos de busqueda. */
public class ClSolEmpOfeTest extends PruebaPantalla {

	@Test
	public void solicitudDeCandidatosDelEmpleador() throws Exception {
		ClSolEmpOfe c = abrir("ClSolEmpOfe");
		enEdt(() -> {
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "2401");
			c.aceptarConsuOfe();
		});
		assertEquals("Camareros asalariados", c.recupera("CAM_OFE_DES_OCU_PRI"));
		// un ambito sin codigo no se anade; la provincia de Barcelona si
		enEdt(() -> {
			// Scope type 5 with no value gives MENSAJE_VAL_NULO and adds no row.
			c.rellena("CAM_SABD_AMBI_BUS_COD", "5");
			c.abrirDlgSolEmpOfe();
			c.rellenarFilaTablaSolEmpOfe();
		});
		assertEquals(c.getEtiquetaPanel("solempofe", "MENSAJE_VAL_NULO"), mensaje(c));
		// una provincia que no existe: el error y ninguna fila
		enEdt(() -> {
			// Province 99 does not exist: ERSIM0002, and the table stays empty.
			c.rellena("CAM_SABD_AMBI_BUS_VAL", "99");
			c.rellenarFilaTablaSolEmpOfe();
		});
		assertTrue(mensaje(c).startsWith("ERSIM0002"));
		assertTrue(c.recuperaTabla("AGR_SOLI_AMB_BUS_DEM").isEmpty());
		enEdt(() -> {
			// The dialog is opened again before the valid province is entered.
			c.abrirDlgSolEmpOfe();
			c.rellena("CAM_SABD_AMBI_BUS_VAL", "08");
			c.rellenarFilaTablaSolEmpOfe();
			c.rellena("CAM_SOL_SOL_PERCEP", "S");
			c.terminarSolEmpOfe();
		});
		assertEquals(List.of("Barcelona"), columna(c, "AGR_SOLI_AMB_BUS_DEM", "CAM_SABD_AMBI_BUS_VAL_DES"));
		assertNotNull(c.find("dlgmsjsolacep"));

		// guardada como solicitud del empleador; los camareros perceptores de la provincia pasan a ser candidatos
		List<HashMap<String, String>> solicitudes = servidor.getDatos().filas("SOLICITUD", "CAM_SOL_OFE_SEC", "24001");
		assertEquals(1, solicitudes.size());
		// Process type 1 marks an employer request; the other tests use 2 for an offer sondeo, 5
		// for a free one and 6 for the state matching.
		assertEquals("1", solicitudes.get(0).get("CAM_SOL_SOL_TIP_PROC"));
		List<String> encontrados = new ArrayList<>();
		for (HashMap<String, String> r : servidor.getDatos().filas("SOLICITUD_RES", "CAM_SOL_SEC", solicitudes.get(0).get("CAM_SOL_SEC"))) {
			encontrados.add(r.get("CAM_PFS_COD"));
		}
		List<String> candidatos = new ArrayList<>();
		servidor.getDatos().filas("CANDIDATO", "CAM_SCC_OFE_SEC", "24001").forEach(f -> candidatos.add(f.get("CAM_SCC_PER_COD")));
		// Every person found becomes a candidate, in the same order as the results.
		assertEquals(encontrados, candidatos);
		assertTrue(candidatos.contains("P003"));
		assertFalse(candidatos.contains("P2601"));
	}

	/** Un grupo de oficinas: los administrativos cuya demanda gestiona una oficina de Barcelona, no los de Madrid. */
	@Test
	public void ambitoGrupoDeOficinas() throws Exception {
		ClSolEmpOfe c = abrir("ClSolEmpOfe");
		enEdt(() -> {
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "2301");
			c.aceptarConsuOfe();
			// Scope type 9 is a group of offices, chosen in its own window as G01.
			c.rellena("CAM_SABD_AMBI_BUS_COD", "9");
			c.abrirDlgSolEmpOfe();
			c.abrirVentanaGrpGegSolEmpOfe();
			c.seleccionarTabla("agr_grpGeg", "CAM_SEG_GEG_ID", List.of("G01"));
			c.enviarGrpGegSolEmpOfe();
			c.rellenarFilaTablaSolEmpOfe();
			c.terminarSolEmpOfe();
		});
		List<String> candidatos = new ArrayList<>();
		// Offer 2026-2301 is stored under CAM_SCC_OFE_SEC 23001.
		servidor.getDatos().filas("CANDIDATO", "CAM_SCC_OFE_SEC", "23001").forEach(f -> candidatos.add(f.get("CAM_SCC_PER_COD")));
		assertTrue(candidatos.contains("P2302"));
		assertFalse(candidatos.contains("P2304"));
	}
}
