/*
 * Exercises TablasValores lookups: current elements of a table, expired ones reachable only
 * through getElementoConCaducados, children filtered by a parent code and the way back to the
 * parent, parameters, the geographic scope of a code, and queries over views given tables, key and
 * description columns, a where clause and a field.
 */
package net.obj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;

import net.interfaces.InterfaceAmbitoGeografico;

import org.junit.Test;

public class TablasValoresTest {

	private final TablasValores tv = new TablasValores();

	@Test
	public void elementosVigentesHijosYParametros() {
		HashMap paises = tv.getElementos("TBXCPAIS", "");
		// The assertion fixes key order, so the returned map must iterate in a stable order.
		assertEquals(Arrays.asList("724", "250", "620"), Arrays.asList(paises.keySet().toArray()));
		// Code 200 is expired: the plain lookup gives null, while getElementoConCaducados still
		// returns its description.
		assertNull(tv.getElemento("TBXCPAIS", "200", null));
		assertEquals("Checoslovaquia", tv.getElementoConCaducados("TBXCPAIS", null, "200", ""));
		// A compound table name with a parent list narrows the lookup: code 2 is found under one
		// parent code and not under the other.
		assertEquals("Oficial", tv.getElementoConCaducados("TBTNVPRO-TAICLAOC", Arrays.asList("27231012"), "2", ""));
		assertNull(tv.getElementoConCaducados("TBTNVPRO-TAICLAOC", Arrays.asList("98111011"), "2", ""));
		// A parent code as second argument returns only that parent's children, and
		// getCodPadreElemento maps a child back to it.
		assertEquals(Arrays.asList("08019", "08101"),
				Arrays.asList(tv.getElementos("TDPMUNIC", "08", null).keySet().toArray()));
		assertEquals("08", tv.getCodPadreElemento("TDPMUNIC", "08019", null));
		assertEquals(20, Integer.parseInt(tv.getValor("CAN_GES_GEN_PAG")));
		// An unknown table gives an empty map, not null.
		assertTrue(tv.getElementos("NO_EXISTE", "").isEmpty());
	}

	@Test
	public void ambitoYConsultaSobreLasVistas() {
		InterfaceAmbitoGeografico palma = tv.getInfoAmbito("07040", 3);
		assertEquals(Arrays.asList("071", "Mallorca", "07", "Illes Balears", "04", "Illes Balears"), Arrays.asList(
				palma.getCodIsla(), palma.getIsla(), palma.getCodProvincia(), palma.getProvincia(), palma.getCodCCAA(),
				palma.getCCAA()));
		// A two-digit code also resolves to its enclosing region code.
		assertEquals("09", tv.getInfoAmbito("08", 1).getCodCCAA());

		// The multi-table form joins the listed views through the where clause and maps the value
		// column to the description column; only one row matches here.
		HashMap resultados = tv.getElementos("VW_RESU_OFDE_SITU_OFDE_INT,VW_SITU_OFDE_SITU_OFDE_INT",
				"VW_RESU_OFDE_SITU_OFDE_INT.VAL_VAL", "VW_RESU_OFDE_SITU_OFDE_INT.VAL_DES",
				"VW_RESU_OFDE_SITU_OFDE_INT.VAL_KEY = VW_SITU_OFDE_SITU_OFDE_INT.VAL_VAL AND "
						+ "VW_SITU_OFDE_SITU_OFDE_INT.VAL_KEY = '06' AND "
						+ "VW_RESU_OFDE_SITU_OFDE_INT.VAL_VAL NOT LIKE '002%' AND "
						+ "VW_RESU_OFDE_SITU_OFDE_INT.VAL_FEC_INI <= sysdate AND "
						+ "nvl(VW_RESU_OFDE_SITU_OFDE_INT.VAL_FEC_FIN,sysdate+1) > sysdate AND "
						+ "VW_RESU_OFDE_SITU_OFDE_INT.IDI_COD = ''", "CAM_SCC_CAN_RES_SIT");
		assertEquals("{0010=Contratado}", resultados.toString());
		// The same current rows as the first lookup, fetched through the view with an end-date
		// filter, so both paths count three.
		HashMap vigentes = tv.getElementos("VW_VALORES_INT", "VAL_VAL", "VAL_DES",
				"DEF_COD = 'TBXCPAIS' AND nvl(VAL_FEC_FIN,sysdate+1) > sysdate", "");
		assertEquals(3, vigentes.size());
	}
}
