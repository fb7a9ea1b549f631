/*
 * Models a meter in memory for a driver built on EnergyDriver: a clock held as an offset from
 * system time, a map of current values and an hourly archive computed from the hour of day. Every
 * handler calls connect exactly once, directly or through onMeterTime, before it reports anything,
 * so a rejected channel stops the job with no values sent. init registers one Parameters manager
 * under METER_TYPE, and that manager accepts only the parameter numbers this driver handles.
 */
package ru.g4.energy.drivers.example;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ru.g4.energy.drivers.util.EnergyDriver;
import ru.g4.energy.drivers.util.exc.EDataMissException;
import ru.g4.energy.drivers.util.exc.EDriverException;
import ru.g4.energy.drivers.util.exc.EUnsupportChannelException;
import ru.g4.energy.drivers.util.exc.EWrongParameterNumberException;
import ru.g4.energy.drivers.util.msg.IArchiveRequest;
import ru.g4.energy.drivers.util.msg.IArchiveResponse;
import ru.g4.energy.drivers.util.msg.IRegularRequest;
import ru.g4.energy.drivers.util.msg.IRegularResponse;
import ru.g4.energy.drivers.util.msg.IRequest;
import ru.g4.energy.drivers.util.msg.ISyncTimeRequest;
import ru.g4.energy.drivers.util.msg.IWriteRequest;
import ru.g4.energy.drivers.util.par.ArchiveParameter;
import ru.g4.energy.drivers.util.par.IParametersManager;
import ru.g4.energy.drivers.util.par.RegularParameter;
import ru.g4.phch2.factory.ChannelParameters;

/**
 * Пример драйвера. Прибор заменён моделью в памяти: часы со сдвигом, записанные параметры
 * и почасовой архив.
 */
public class ExampleDriver extends EnergyDriver {
	public static final int METER_TYPE = 100;
	/** Заводской номер, только чтение. */
	public static final int SERIAL = 1;
	/** Лимит мощности, кВт. */
	public static final int POWER_LIMIT = 2;
	/** Реле нагрузки. */
	public static final int RELAY = 3;
	/** Энергия за час, архив. */
	public static final int HOURLY_ENERGY = 10;
	/**
	 * Milliseconds in an hour; archive hours are multiples of it counted from the epoch, that is
	 * whole UTC hours.
	 */
	private static final long HOUR = 3600000L;

	/**
	 * Current values by parameter number, kept for the life of the driver instance; SERIAL is
	 * never read from here, and a write stores whatever object it carries.
	 */
	private final Map<Integer, Object> values = new HashMap<Integer, Object>();
	/**
	 * Meter clock minus system clock in ms; zero until the first onSyncTime.
	 */
	private long clockOffset;

	{
		values.put(POWER_LIMIT, 10.0);
		values.put(RELAY, true);
	}

	@Override
	protected String getDriverName() {
		return "example";
	}

	@Override
	protected Map<Integer, IParametersManager> init() {
		return Collections.<Integer, IParametersManager>singletonMap(METER_TYPE, new Parameters());
	}

	/**
	 * Связь с прибором; поддерживается только канал типа 0.
	 */
	protected void connect(IRequest request) throws EDriverException {
		// No real connection is made: only channel type 0 passes, and any other type throws
		// EUnsupportChannelException before logging. A subclass can override this to intercept
		// every handler at one point.
		ChannelParameters p = request.getChannelParameters();
		if( p.getChannelType() != 0 )
			throw new EUnsupportChannelException("Канал типа " + p.getChannelType());
		log.debug("Связь с " + request.getMeterInfo() + " через " + p.getSettings());
	}

	@Override
	public long onMeterTime(IRequest request) throws EDriverException {
		connect(request);
		return System.currentTimeMillis() + clockOffset;
	}

	@Override
	public long onSyncTime(ISyncTimeRequest request) throws EDriverException {
		connect(request);
		// Offset chosen so that system time plus offset equals the requested time; asking for now
		// + 1 h gives about 3 600 000. The clock is read again for the result, so it can be a few
		// ms past the requested time.
		clockOffset = request.getTime() - System.currentTimeMillis();
		return System.currentTimeMillis() + clockOffset;
	}

	@Override
	public long onRegular(IRegularRequest request, IRegularResponse response) throws EDriverException {
		// Time is taken first so a connect failure aborts before any value is added; all values
		// share this timestamp.
		long time = onMeterTime(request);
		for( RegularParameter p : request.getParameters() )
			response.addValue(p, time, p.getNumber() == SERIAL ?
				request.getMeterInfo().getSerialNumber() : values.get(p.getNumber()));
		return time;
	}

	@Override
	public long onWriteRequest(IWriteRequest request) throws EDriverException {
		long time = onMeterTime(request);
		// No type check: the value replaces the old one as given, so a long written to POWER_LIMIT
		// reads back as a Long.
		values.put(request.getParameter().getNumber(), request.getValue());
		return time;
	}

	/**
	 * Одно значение на каждый целый час интервала, с датой начала часа.
	 */
	@Override
	public long onArchive(IArchiveRequest request, IArchiveResponse response) throws EDriverException {
		long time = onMeterTime(request);
		// Rounds the start up to a whole hour: 10.5 h gives (10.5 h + 1 h - 1 ms) / 1 h = 11,
		// hence 11 h; a start of exactly 10 h stays 10 h.
		long hour = (request.getStartDate() + HOUR - 1) / HOUR * HOUR;
		// No hour fits before the end: start 10 ms and end 1 h round to 1 h, and 2 h > 1 h. The
		// check also runs with an empty parameter list.
		if( hour + HOUR > request.getEndDate() )
			throw new EDataMissException("В интервале нет целого часа");
		// An hour is emitted only if it ends at or before the end date: 10.5 h to 13.5 h yields 11
		// h and 12 h, since 14 h > 13.5 h.
		for( ; hour + HOUR <= request.getEndDate(); hour += HOUR )
			for( ArchiveParameter p : request.getParameters() )
				response.addValue(p, hour, hour / HOUR % 24 * 0.5);
		return time;
	}

	/**
	 * Параметры примера. Создаётся из init(), поэтому не использует полей драйвера.
	 */
	private static class Parameters implements IParametersManager {
		@Override
		public String getDescription() {
			return "Пример счётчика";
		}

		@Override
		public ArchiveParameter[] archives(Integer[] numbers) throws EWrongParameterNumberException {
			// One wrong number rejects the whole list; an empty list gives an empty array.
			ArchiveParameter[] result = new ArchiveParameter[numbers.length];
			for( int i = 0; i < numbers.length; i++ ) {
				if( numbers[i] != HOURLY_ENERGY )
					throw new EWrongParameterNumberException(numbers[i]);
				result[i] = new ArchiveParameter(HOURLY_ENERGY);
			}
			return result;
		}

		@Override
		public RegularParameter[] regulars(Integer[] numbers) throws EWrongParameterNumberException {
			RegularParameter[] result = new RegularParameter[numbers.length];
			for( int i = 0; i < numbers.length; i++ )
				result[i] = regular(numbers[i]);
			return result;
		}

		@Override
		public RegularParameter regular(int number) throws EWrongParameterNumberException {
			// Accepts 1 to 3, that is SERIAL, POWER_LIMIT and RELAY; only SERIAL is marked
			// read-only.
			if( number < SERIAL || number > RELAY )
				throw new EWrongParameterNumberException(number);
			return new RegularParameter(number, number == SERIAL);
		}
	}
}
