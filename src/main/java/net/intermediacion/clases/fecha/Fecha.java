package net.intermediacion.clases.fecha;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fecha y hora de la aplicacion. Forma completa "dd/MM/yyyy HH:mm", corta "dd/MM/yyyy" y hora "HH:mm".
 * Se lee de "dd/MM/yyyy", "dd/MM/yyyy HH:mm", "dd/MM/yyyy HH:mm:ss" o de una hora sola "HH:mm" (del dia de hoy).
 */
public class Fecha implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Day and month take one or two digits and the year exactly four. The time is optional, and so
	 * are seconds within it.
	 */
	private static final Pattern FECHA = Pattern
			.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})(?:\\s+(\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?");
	private static final Pattern HORA = Pattern.compile("(\\d{1,2}):(\\d{2})");

	private final Calendar calendar;

	/** La fecha y hora actuales. */
	public Fecha() {
		calendar = new GregorianCalendar();
	}

	/** Sin texto (null o en blanco) la fecha queda vacia: getFecha() es null y sus textos son "". */
	public Fecha(String fecha) throws FechaException {
		// With an empty date, only the text getters, esHoraVacia and getFecha work; every other
		// method needs a calendar.
		if (fecha == null || fecha.trim().isEmpty()) {
			calendar = null;
			return;
		}
		String texto = fecha.trim();
		calendar = new GregorianCalendar();
		// Clears every field, milliseconds included, so nothing from the current time leaks into
		// the parsed date.
		calendar.clear();
		// Non-lenient, so day 31 of a 30-day month or hour 25 is rejected instead of rolling over.
		calendar.setLenient(false);
		Matcher m = FECHA.matcher(texto);
		if (m.matches()) {
			// Calendar months are zero-based, hence the -1. Missing hour, minute or second groups
			// become 0 through entero.
			calendar.set(entero(m.group(3)), entero(m.group(2)) - 1, entero(m.group(1)),
					entero(m.group(4)), entero(m.group(5)), entero(m.group(6)));
		} else {
			m = HORA.matcher(texto);
			if (!m.matches()) {
				throw new FechaException("Fecha no valida: " + fecha);
			}
			// A time on its own takes today's date from the clock at construction time.
			Calendar hoy = new GregorianCalendar();
			calendar.set(hoy.get(Calendar.YEAR), hoy.get(Calendar.MONTH), hoy.get(Calendar.DAY_OF_MONTH),
					entero(m.group(1)), entero(m.group(2)), 0);
		}
		try {
			// Forces validation; a non-lenient calendar throws IllegalArgumentException here for
			// out-of-range fields.
			calendar.getTimeInMillis();
		} catch (IllegalArgumentException e) {
			throw new FechaException("Fecha no valida: " + fecha);
		}
		// Back to lenient, so later set calls with out-of-range values roll over instead of
		// failing.
		calendar.setLenient(true);
	}

	private static int entero(String s) {
		return s == null ? 0 : Integer.parseInt(s);
	}

	/** "dd/MM/yyyy HH:mm" */
	public String fechaAString() {
		// The text forms drop seconds.
		return calendar == null ? "" : getFechaCorta() + " " + getSoloHora();
	}

	/** "dd/MM/yyyy" */
	public String getFechaCorta() {
		return calendar == null ? "" : dos(calendar.get(Calendar.DAY_OF_MONTH)) + "/" + dos(calendar.get(Calendar.MONTH) + 1) + "/"
				+ calendar.get(Calendar.YEAR);
	}

	/** "HH:mm" */
	public String getSoloHora() {
		return calendar == null ? "" : dos(getHora()) + ":" + dos(getMinuto());
	}

	private static String dos(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	/** Sin hora: las 00:00. */
	public boolean esHoraVacia() {
		// A time of exactly 00:00 counts as no time, the same as a date parsed without one.
		return calendar == null || getHora() == 0 && getMinuto() == 0;
	}

	public int getHora() {
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinuto() {
		return calendar.get(Calendar.MINUTE);
	}

	public int getAgno() {
		return calendar.get(Calendar.YEAR);
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public Date getFecha() {
		return calendar == null ? null : calendar.getTime();
	}

	public Date fecha2Date() {
		return getFecha();
	}

	/** Literal SQL de la fecha y hora. */
	public String fecha2Query() {
		// Precision is the minute; an empty date gives TO_DATE('',...).
		return "TO_DATE('" + fechaAString() + "','DD/MM/YYYY HH24:MI')";
	}

	/** 1 si esta fecha es posterior a la otra, 0 si son iguales, -1 si es anterior (con hora). */
	public int comparaFechas(Fecha otra) {
		// Compares to the millisecond, so seconds count even though the text forms hide them.
		return Integer.signum(calendar.getTime().compareTo(otra.calendar.getTime()));
	}

	/** Como comparaFechas(Fecha); sin hora compara solo el dia. */
	public int comparaFechas(Fecha otra, boolean conHora) throws FechaException {
		if (otra == null) {
			throw new FechaException("Fecha nula");
		}
		if (conHora) {
			return comparaFechas(otra);
		}
		return Integer.signum(Long.compare(dia(calendar), dia(otra.calendar)));
	}

	private static long dia(Calendar c) {
		// Builds year*10000 + month*100 + day, a yyyyMMdd number whose numeric order matches day
		// order.
		return c.get(Calendar.YEAR) * 10000L + (c.get(Calendar.MONTH) + 1) * 100L + c.get(Calendar.DAY_OF_MONTH);
	}

	/** Minutos desde la fecha anterior hasta esta. */
	public int diferenciaMinutos(Fecha anterior) {
		// Integer division truncates toward zero: 90 seconds gives 1 and -90 seconds gives -1. The
		// int overflows beyond 2^31 minutes, about 4085 years.
		return (int) ((calendar.getTimeInMillis() - anterior.calendar.getTimeInMillis()) / 60000L);
	}

	/** Pone la hora y los minutos, con segundos y milisegundos a cero. */
	public void ponerHoraMinuto(int hora, int minuto) {
		ponerHoraMinutoSegundoMiliseg(hora, minuto, 0, 0);
	}

	public void ponerHoraMinutoSegundoMiliseg(int hora, int minuto, int segundo, int miliseg) {
		calendar.set(Calendar.HOUR_OF_DAY, hora);
		calendar.set(Calendar.MINUTE, minuto);
		calendar.set(Calendar.SECOND, segundo);
		calendar.set(Calendar.MILLISECOND, miliseg);
	}

	public void sumaDias(int dias) {
		// add normalizes the result, so adding one day to the last day of a month lands in the
		// next month.
		calendar.add(Calendar.DAY_OF_MONTH, dias);
	}

	public void sumaHoras(int horas) {
		calendar.add(Calendar.HOUR_OF_DAY, horas);
	}

	public void sumaMinutos(int minutos) {
		calendar.add(Calendar.MINUTE, minutos);
	}

	public void sumaSegundos(int segundos) {
		calendar.add(Calendar.SECOND, segundos);
	}

	public String toString() {
		return fechaAString();
	}
}
