/*
 * Tests EnergyDriver through ExampleDriver, calling it as the host does and checking the codes
 * written into ArchiveResult and the values passed to the callback. FaultyDriver counts calls to
 * connect and throws a chosen failure there, so the tests show which errors stop a job before the
 * meter is contacted and which code each exception type becomes. JUnit makes a new instance per
 * test, so the driver and the collected lists start fresh.
 */
package ru.g4.energy.drivers.util;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static ru.g4.energy.drivers.example.ExampleDriver.HOURLY_ENERGY;
import static ru.g4.energy.drivers.example.ExampleDriver.METER_TYPE;
import static ru.g4.energy.drivers.example.ExampleDriver.POWER_LIMIT;
import static ru.g4.energy.drivers.example.ExampleDriver.RELAY;
import static ru.g4.energy.drivers.example.ExampleDriver.SERIAL;
import static ru.g4.energy.wrapper.CommandResultCodes.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import ru.g4.energy.config.MeterTypesList;
import ru.g4.energy.drivers.example.ExampleDriver;
import ru.g4.energy.drivers.util.exc.EDriverError;
import ru.g4.energy.drivers.util.exc.EDriverException;
import ru.g4.energy.drivers.util.exc.EIllegalIntervalException;
import ru.g4.energy.drivers.util.exc.EMeterConnectException;
import ru.g4.energy.drivers.util.msg.IRequest;
import ru.g4.energy.wrapper.ArchiveResultCodes;
import ru.g4.energy.wrapper.ArchiveResult;
import ru.g4.energy.wrapper.CommandResultCodes;
import ru.g4.energy.wrapper.IRequestCallback;
import ru.g4.energy.wrapper.Meter;

public class EnergyDriverTest {
	private static final long HOUR = 3600000L;
	/**
	 * Channel 0 with non-empty settings, so requests for this meter pass every check up to
	 * connect.
	 */
	private static final Meter METER = new Meter(METER_TYPE, "42", 0, "COM1");

	/**
	 * Пример драйвера, который считает обращения к прибору и бросает при них заданную ошибку.
	 */
	static class FaultyDriver extends ExampleDriver {
		/**
		 * Null lets connect run normally; any other value must be an EDriverException, Error or
		 * RuntimeException, or the cast in connect fails.
		 */
		Throwable fault;
		int contacts;

		@Override
		protected void connect(IRequest request) throws EDriverException {
			// Counted before throwing, so a failed connect still counts; zero means no handler
			// reached connect.
			contacts++;
			if( fault instanceof EDriverException )
				throw (EDriverException) fault;
			if( fault instanceof Error )
				throw (Error) fault;
			if( fault != null )
				throw (RuntimeException) fault;
			super.connect(request);
		}
	}

	private final FaultyDriver driver = new FaultyDriver();
	private final List<Long> dates = new ArrayList<Long>();
	private final List<Object> values = new ArrayList<Object>();
	/**
	 * Ignores the parameter number; the tests compare dates and values in arrival order.
	 */
	private final IRequestCallback callback = (parNumber, date, value) -> {
		dates.add(date);
		values.add(value);
	};

	/**
	 * Codes are compared as ordinals, so constants of both code enums can share one list.
	 */
	private static List<Integer> codes(Enum<?>... codes) {
		List<Integer> list = new ArrayList<Integer>();
		for( Enum<?> code : codes )
			list.add(code.ordinal());
		return list;
	}

	private static List<Integer> all(CommandResultCodes code) {
		return Collections.nCopies(4, code.ordinal());
	}

	/**
	 * Коды результата чтения архива, текущих значений, установки часов и записи.
	 */
	private List<Integer> jobCodes(Meter meter) {
		ArchiveResult a = new ArchiveResult(), r = new ArchiveResult(), s = new ArchiveResult(), w = new ArchiveResult();
		// 0 to 2 h holds whole hours 0 and 1, so on a working meter this job succeeds.
		driver.requestArchive(meter, asList(HOURLY_ENERGY), 0, 2 * HOUR, callback, a);
		driver.requestParams(meter, asList(SERIAL), callback, r);
		driver.syncTime(meter, 0, s);
		driver.writeLongParameter(meter, POWER_LIMIT, 1, w);
		return asList(a.resultCode, r.resultCode, s.resultCode, w.resultCode);
	}

	@Test
	public void listsMeterTypes() {
		MeterTypesList list = new MeterTypesList();
		driver.getAvailableMeterTypes(list);
		assertEquals("[100 Пример счётчика 1.0.0.0]", list.toString());
	}

	@Test
	public void readsArchiveAndClockOnly() {
		// The start rounds up to 11 h, and 12 h is the last hour ending by 13.5 h, giving values
		// 11 × 0.5 and 12 × 0.5.
		long from = 10 * HOUR + HOUR / 2, to = 13 * HOUR + HOUR / 2;
		ArchiveResult r = new ArchiveResult();
		driver.requestArchive(METER, asList(HOURLY_ENERGY), from, to, callback, r);
		assertEquals(asList(11 * HOUR, 12 * HOUR), dates);
		assertEquals(asList(5.5, 6.0), values);
		assertEquals(codes(RESULT_OK, ArchiveResultCodes.RESULT_OK), asList(r.resultCode, r.archiveCode));
		// The reported interval is the requested one, not the rounded hours.
		assertEquals(asList(from, to), asList(r.startArchiveDate, r.endArchiveDate));

		r = new ArchiveResult();
		driver.requestArchive(METER, Collections.<Integer>emptyList(), from, to, callback, r);
		assertEquals(codes(RESULT_OK, ArchiveResultCodes.RESULT_OK), asList(r.resultCode, r.archiveCode));
		assertEquals(asList(from, to), asList(r.startArchiveDate, r.endArchiveDate));
		// Still two from the first call: the empty request added no values.
		assertEquals(2, dates.size());
	}

	@Test
	public void readsCurrentValues() {
		ArchiveResult r = new ArchiveResult();
		driver.requestParams(METER, asList(SERIAL, RELAY), callback, r);
		assertEquals(codes(RESULT_OK), asList(r.resultCode));
		assertEquals(asList("42", true), values);
	}

	@Test
	public void setsClock() {
		long time = System.currentTimeMillis() + 5 * HOUR;
		ArchiveResult r = new ArchiveResult();
		driver.syncTime(METER, time, r);
		assertEquals(codes(RESULT_OK), asList(r.resultCode));
		// One second of slack for the time between computing time and the handler reading the
		// clock.
		assertEquals(time, r.meterTime, 1000);
	}

	@Test
	public void writtenValueIsReadBack() {
		ArchiveResult w = new ArchiveResult(), r = new ArchiveResult();
		driver.writeLongParameter(METER, POWER_LIMIT, 25, w);
		driver.requestParams(METER, asList(POWER_LIMIT), callback, r);
		assertEquals(codes(RESULT_OK, RESULT_OK), asList(w.resultCode, r.resultCode));
		// The long written comes back as a Long, not as the double default.
		assertEquals(asList(25L), values);
	}

	@Test
	public void filterKeepsInstancesOfType() {
		// Expects non-matching objects and null to be dropped, order kept, and an Integer array.
		assertArrayEquals(new Integer[]{1, 2}, EnergyDriver.filter(new Object[]{1, "a", null, 2}, Integer.class));
	}

	@Test
	public void meterAndChannelFaultsGiveTheirCodes() {
		// Type 999 is not registered by ExampleDriver.init.
		assertEquals(all(UNSUPPORTED_METER_TYPE), jobCodes(new Meter(999, "42", 0, "COM1")));
		assertEquals(all(CHANNEL_CONNECT_ERROR), jobCodes(new Meter(METER_TYPE, "42", 0, null)));
		// Neither the unknown type nor the missing settings reached connect.
		assertEquals(0, driver.contacts);
		// ExampleDriver.connect rejects every channel type except 0.
		assertEquals(all(UNSUPPORTED_CHANNEL_TYPE), jobCodes(new Meter(METER_TYPE, "42", 7, "COM1")));
		driver.fault = new EMeterConnectException("нет ответа");
		assertEquals(all(METER_CONNECT_ERROR), jobCodes(METER));
	}

	@Test
	public void wrongParametersFailWithoutContactingMeter() {
		ArchiveResult a = new ArchiveResult(), r = new ArchiveResult(), w = new ArchiveResult(), ro = new ArchiveResult();
		driver.requestArchive(METER, asList(99), 0, HOUR, callback, a);
		driver.requestParams(METER, asList(99), callback, r);
		driver.writeDoubleParameter(METER, 99, 1.5, w);
		// SERIAL is read-only, so the WriteRequest constructor throws.
		driver.writeDiscreteParameter(METER, SERIAL, true, ro);
		assertEquals(all(OPERATION_ERROR), asList(a.resultCode, r.resultCode, w.resultCode, ro.resultCode));
		assertEquals(0, driver.contacts);
	}

	@Test
	public void missingAndNotReadyArchiveAreReportedInArchiveCode() {
		ArchiveResult miss = new ArchiveResult(), notReady = new ArchiveResult();
		// 10 ms to 1 h rounds to a start of 1 h, and 2 h > 1 h, so no hour fits: command OK,
		// archive DATA_MISS.
		driver.requestArchive(METER, asList(HOURLY_ENERGY), 10, HOUR, callback, miss);
		driver.fault = new EIllegalIntervalException("интервал в будущем");
		// 0 to 1 h would fit hour 0; the archive code comes from the injected exception instead.
		driver.requestArchive(METER, asList(HOURLY_ENERGY), 0, HOUR, callback, notReady);
		assertEquals(codes(RESULT_OK, ArchiveResultCodes.DATA_MISS, RESULT_OK, ArchiveResultCodes.DATA_NOT_READY),
			asList(miss.resultCode, miss.archiveCode, notReady.resultCode, notReady.archiveCode));
	}

	@Test
	public void driverErrorsNeverEscape() {
		driver.fault = new EDriverError("сбой");
		assertEquals(all(OPERATION_ERROR), jobCodes(METER));
		// Like the Error above, an unchecked exception is expected to end as OPERATION_ERROR
		// rather than leave the call.
		driver.fault = new IllegalStateException("ошибка");
		assertEquals(all(OPERATION_ERROR), jobCodes(METER));
	}
}
