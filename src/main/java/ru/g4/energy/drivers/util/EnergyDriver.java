/*
 * Base for meter drivers that turns host calls for archive reads, regular reads, clock sync and
 * parameter writes into calls of a subclass's abstract on* methods. At construction the subclass
 * names the driver and supplies, through init, a map from meter type to parameters manager. Each
 * request looks up the manager for the meter's type, builds a request object from the meter info,
 * channel parameters, manager and resolved parameters, and calls the matching on* method. Outcomes
 * and driver exceptions are mostly turned into result codes and meter time on the result object
 * passed in. getAvailableMeterTypes publishes the same map's keys to the host.
 */
package ru.g4.energy.drivers.util;

import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.g4.energy.config.MeterTypesList;
import ru.g4.energy.drivers.util.exc.EChannelConnectException;
import ru.g4.energy.drivers.util.exc.EDataMissException;
import ru.g4.energy.drivers.util.exc.EDriverError;
import ru.g4.energy.drivers.util.exc.EDriverException;
import ru.g4.energy.drivers.util.exc.EIllegalIntervalException;
import ru.g4.energy.drivers.util.exc.EMeterConnectException;
import ru.g4.energy.drivers.util.exc.EUnsupportChannelException;
import ru.g4.energy.drivers.util.exc.EWrongParameterNumberException;
import ru.g4.energy.drivers.util.msg.ArchiveRequest;
import ru.g4.energy.drivers.util.msg.ArchiveResponse;
import ru.g4.energy.drivers.util.msg.IArchiveRequest;
import ru.g4.energy.drivers.util.msg.IArchiveResponse;
import ru.g4.energy.drivers.util.msg.IRegularRequest;
import ru.g4.energy.drivers.util.msg.IRegularResponse;
import ru.g4.energy.drivers.util.msg.IRequest;
import ru.g4.energy.drivers.util.msg.ISyncTimeRequest;
import ru.g4.energy.drivers.util.msg.IWriteRequest;
import ru.g4.energy.drivers.util.msg.MeterInfo;
import ru.g4.energy.drivers.util.msg.RegularRequest;
import ru.g4.energy.drivers.util.msg.RegularResponse;
import ru.g4.energy.drivers.util.msg.Request;
import ru.g4.energy.drivers.util.msg.SyncTimeRequest;
import ru.g4.energy.drivers.util.msg.WriteRequest;
import ru.g4.energy.drivers.util.par.ArchiveParameter;
import ru.g4.energy.drivers.util.par.IParametersManager;
import ru.g4.energy.drivers.util.par.RegularParameter;
import ru.g4.energy.wrapper.ArchiveResultCodes;
import ru.g4.energy.wrapper.CommandResultCodes;
import ru.g4.energy.wrapper.IArchiveResult;
import ru.g4.energy.wrapper.ICommandResult;
import ru.g4.energy.wrapper.IMeter;
import ru.g4.energy.wrapper.IProcessor;
import ru.g4.energy.wrapper.IRequestCallback;
import ru.g4.phch2.factory.ChannelParameters;
import ru.g4.utils.log.LoggingUtils;

/**
 * Базовый класс драйвера счётчика.
 */
public abstract class EnergyDriver implements IProcessor, IDriver {
	/**
	 * Стандартный логгер.
	 */
	protected Logger log;
	/**
	 * Parameters managers keyed by meter type, filled once in the constructor from init(). Every
	 * request method looks up meter.getMeterType() here, and a missing key is answered with
	 * UNSUPPORTED_METER_TYPE instead of calling the driver.
	 */
	private Map<Integer, IParametersManager> managers;

	/**
	 * Returns, in their original order, the elements of c that are instances of type, cast to it.
	 * For example {1, "a", 2} with Integer.class gives [1, 2]. Null elements are dropped because
	 * isInstance(null) is false, and an empty input gives an empty array.
	 */
	public static <U> U[] filter(Object[] c, Class<U> type) {
		List<U> result = new ArrayList<U>();
		for( Object obj : c )
			if( type.isInstance(obj) )
				result.add(type.cast(obj));

		// Array.newInstance builds a zero-length array of the runtime type, so toArray allocates a
		// U[] of the right size rather than an Object[], and the cast holds at run time.
		return result.toArray((U[]) Array.newInstance(type, 0));
	}

	/**
	 * The logger is created first because the log call below and every request method use it. Both
	 * abstract methods run from this constructor, before the subclass's own field initializers, so
	 * their implementations must not rely on subclass instance fields.
	 */
	public EnergyDriver() {
		initLogger(getDriverName());
		managers = init();
		log.info("mngs=" + managers);
	}

	/**
	 * Publishes each supported meter type with its manager's description. All entries get the same
	 * fixed version string.
	 */
	@Override
	public void getAvailableMeterTypes(MeterTypesList meterTypesList) {
		//TODO получать версию из манифеста.
		//TODO приводить имена драйверов к единому виду.
		for( Integer meterType : managers.keySet() ) {
			IParametersManager parametersManager = managers.get(meterType);
			meterTypesList.addMeterType(meterType,
					parametersManager.getDescription(), "1.0.0.0");
		}
	}

	/**
	 * Makes sure the relative directory ../logs/Energy exists under the working directory, then
	 * names the logger after the driver in upper case. For example, driver name "Em" gives
	 * "EN.Driver.EM".
	 */
	private void initLogger(String driverName) {
		try {
			//TODO брать путь к логам из конфигурации
			String logDirStr = ".." + File.separator + "logs" + File.separator + "Energy";
			File logDir = new File(logDirStr);
			if( !logDir.exists() || !logDir.isDirectory() )
				logDir.mkdirs();

			log = LoggerFactory.getLogger("EN.Driver." + driverName.toUpperCase());
		}
		catch( Throwable e ) {
			log.warn("Ошибка при инициализации логгеров.");
		}
	}

	/**
	 * Инициализация драйвера.
	 *
	 * @return менеджеры параметров по типам счётчиков
	 */
	protected abstract Map<Integer, IParametersManager> init();

	/**
	 * Возвращает имя драйвера.<br>
	 * Можно использовать имя класса
	 * <code>return this.getClass().getSimpleName()</code>
	 *
	 * @return имя драйвера
	 */
	protected abstract String getDriverName();

	/**
	 * Reads archive parameters between startDate and endDate. Apart from setting codes on result,
	 * the method returns nothing and lets no exception escape from its try block.
	 */
	@Override
	public void requestArchive(IMeter meter, List<Integer> params,
		long startDate, long endDate, IRequestCallback callback,
		IArchiveResult result) {
		// Taken only so the illegal-interval warning can show the current time next to the
		// requested interval.
		long now = System.currentTimeMillis();

		try {
			log.trace("ARC: " + startDate + " -> " + endDate +
				" meter=" + meter.getMeterType() + "\\" + meter.getSerialNumber() +
				" params=" + params);
			MeterInfo m = Utils.getMeterInfo(meter);
			// Channel parameters are resolved before the manager lookup, so a channel failure is
			// reported as CHANNEL_CONNECT_ERROR even for an unsupported meter type.
			ChannelParameters p = Utils.getPortInfo(meter);
			IParametersManager mng = managers.get(meter.getMeterType());

			if( mng == null ) {
				log.warn("Драйвер " + this.getClass().getSimpleName() + "\\" + getDriverName() +
					" не поддерживает тип счётчика " + meter.getMeterType());
				result.setResultCode(CommandResultCodes.UNSUPPORTED_METER_TYPE.getIntValue());
				return;
			}

			// With no parameters the call only reads the meter clock. It still reports OK for both
			// the command code and the archive code and echoes the requested interval.
			if( params == null || params.isEmpty() ) {
				long time = onMeterTime(new Request(m, p, mng));
				result.setMeterTime(time);
				result.setResultCode(CommandResultCodes.RESULT_OK.getIntValue());
				result.setArchiveCode(ArchiveResultCodes.RESULT_OK.getIntValue());
				result.setStartArchiveDate(startDate);
				result.setEndArchiveDate(endDate);
				return;
			}

			// Unknown parameter numbers make the manager throw EWrongParameterNumberException,
			// which ends up as OPERATION_ERROR below.
			ArchiveParameter[] parameters = mng.archives(params.toArray(new Integer[]{}));
			IArchiveRequest request = new ArchiveRequest(m, p, mng, startDate, endDate, parameters);
			// The response wraps the caller's result and callback; the driver's onArchive delivers
			// values through it.
			IArchiveResponse response = new ArchiveResponse(result, callback);
			// The interval is stored before onArchive runs, so it is already on the result if the
			// driver call fails.
			result.setStartArchiveDate(startDate);
			result.setEndArchiveDate(endDate);
			long time = onArchive(request, response);
			// The OK code and meter time are set only after onArchive returns normally; any
			// exception skips them and a catch clause sets the code instead.
			result.setResultCode(CommandResultCodes.RESULT_OK.getIntValue());
			result.setMeterTime(time);
			log.trace("ARC : ok");
		}
		catch( EWrongParameterNumberException e ) {
			log.warn("Неизвестный архивный параметр с номером " + e.getWrongNumber());
			result.setResultCode(CommandResultCodes.OPERATION_ERROR.getIntValue());
		}
		catch( EUnsupportChannelException e ) {
			log.warn("Тип соединения " + meter.getChannelType() + " не поддерживается драйвером.");
			result.setResultCode(CommandResultCodes.UNSUPPORTED_CHANNEL_TYPE.getIntValue());
		}
		catch( EChannelConnectException e ) {
			log.warn("Не удалось открыть подключение " + meter + "\n" + e.getMessage() + " " + LoggingUtils.dumpThrowable(e));
			result.setResultCode(CommandResultCodes.CHANNEL_CONNECT_ERROR.getIntValue());
		}
		catch( EMeterConnectException e ) {
			log.warn("Устройство не отвечает " + Utils.getMeterInfo(meter));
			result.setResultCode(CommandResultCodes.METER_CONNECT_ERROR.getIntValue());
		}
		catch( EDataMissException e ) {
			log.info("Запрос архива вернул DATA_MISS " + e.getMessage());
			// The command itself succeeded, so the command code is OK while the archive code marks
			// the data as missing.
			result.setArchiveCode(ArchiveResultCodes.DATA_MISS.getIntValue());
			result.setResultCode(CommandResultCodes.RESULT_OK.getIntValue());
		}
		catch( EIllegalIntervalException e ) {
			log.warn("Для запроса архивных значений передан некорректный интервал. " +
				startDate + " -> " + endDate + " (сейчас " + now + ")");
			// An illegal interval is not treated as a failure. The archive code says the data is
			// not ready yet, and the command code stays OK.
			result.setArchiveCode(ArchiveResultCodes.DATA_NOT_READY.getIntValue());
			result.setResultCode(CommandResultCodes.RESULT_OK.getIntValue());
		}
		catch( EDriverException e ) {
			log.warn("Не удалось выполнить запрос. " + e.getMessage());
			result.setResultCode(CommandResultCodes.OPERATION_ERROR.getIntValue());
		}
		catch( EDriverError e ) {
			log.warn("Фатальная ошибка драйвера.\n" + LoggingUtils.dumpThrowable(e));
			result.setResultCode(CommandResultCodes.OPERATION_ERROR.getIntValue());
		}
		catch( Throwable e ) {
			log.warn("Программная ошибка в драйвере.\n" + LoggingUtils.dumpThrowable(e));
			result.setResultCode(CommandResultCodes.OPERATION_ERROR.getIntValue());
		}
	}

	/**
	 * Reads current (regular) parameters. It follows the same steps and error mapping as
	 * requestArchive but sets no archive code or interval. EDataMissException and
	 * EIllegalIntervalException have no own handler here, so they fall to a general clause.
	 */
	@Override
	public void requestParams(IMeter meter, List<Integer> params,
		IRequestCallback callback, ICommandResult result) {
		try {
			log.trace("REG: meter=" + meter.getMeterType() + "\\" + meter.getSerialNumber() + " params=" + params);
			MeterInfo m = Utils.getMeterInfo(meter);
			ChannelParameters p = Utils.getPortInfo(meter);
			IParametersManager mng = managers.get(meter.getMeterType());

			if( mng == null ) {
				log.warn("Драйвер " + this.getClass().getSimpleName() + "\\" + getDriverName() +
					" не поддерживает тип счётчика " + meter.getMeterType());
				result.setResultCode(CommandResultCodes.UNSUPPORTED_METER_TYPE.getIntValue());
				return;
			}

			// An empty or null list only reads the meter clock and reports OK.
			if( params == null || params.isEmpty() ) {
				long time = onMeterTime(new Request(m, p, mng));
				result.setMeterTime(time);
				result.setResultCode(CommandResultCodes.RESULT_OK.getIntValue());
				return;
			}

			// Unknown numbers raise EWrongParameterNumberException, which is caught below and
			// reported as OPERATION_ERROR.
			RegularParameter[] parameters = mng.regulars(params.toArray(new Integer[]{}));

			IRegularRequest request = new RegularRequest(m, p, mng, parameters);
			IRegularResponse response = new RegularResponse(result, callback);
			long time = onRegular(request, response);
			result.setResultCode(CommandResultCodes.RESULT_OK.getIntValue());
			result.setMeterTime(time);
			log.trace("REG : ok");
		}
		catch( EWrongParameterNumberException e ) {
			log.warn("Неизвестный регулярный параметр с номером " + e.getWrongNumber());
			result.setResultCode(CommandResultCodes.OPERATION_ERROR.getIntValue());
		}
		catch( EUnsupportChannelException e ) {
			log.warn("Тип соединения " + meter.getChannelType() + " не поддерживается драйвером.");
			result.setResultCode(CommandResultCodes.UNSUPPORTED_CHANNEL_TYPE.getIntValue());
		}
		catch( EChannelConnectException e ) {
			log.warn("Не удалось открыть подключение " + meter + "\n" + e.getMessage() + " " + LoggingUtils.dumpThrowable(e));
			result.setResultCode(CommandResultCodes.CHANNEL_CONNECT_ERROR.getIntValue());
		}
		catch( EMeterConnectException e ) {
			log.warn("Устройство не отвечает " + Utils.getMeterInfo(meter));
			result.setResultCode(CommandResultCodes.METER_CONNECT_ERROR.getIntValue());
		}
		catch( EDriverException e ) {
			log.warn("Не удалось выполнить запрос. " + e.getMessage());
			result.setResultCode(CommandResultCodes.OPERATION_ERROR.getIntValue());
		}
		catch( EDriverError e ) {
			log.warn("Фатальная ошибка драйвера.\n" + LoggingUtils.dumpThrowable(e));
			result.setResultCode(CommandResultCodes.OPERATION_ERROR.getIntValue());
		}
		catch( Throwable e ) {
			log.warn("Программная ошибка в драйвере.\n" + LoggingUtils.dumpThrowable(e));
			result.setResultCode(CommandResultCodes.OPERATION_ERROR.getIntValue());
		}
	}

	/**
	 * Sends the requested time to the meter through onSyncTime. The meter time stored on the
	 * result is whatever the driver returns, not the requested value. There is no parameter
	 * lookup, so no handler for unknown parameter numbers is needed.
	 */
	@Override
	public void syncTime(IMeter meter, long time, ICommandResult result) {
		try {
			log.trace("SYNC: meter=" + meter.getMeterType() + "\\" + meter.getSerialNumber() + " time=" + time);
			MeterInfo m = Utils.getMeterInfo(meter);
			ChannelParameters p = Utils.getPortInfo(meter);
			IParametersManager mng = managers.get(meter.getMeterType());

			if( mng == null ) {
				log.warn("Драйвер " + this.getClass().getSimpleName() + "\\" + getDriverName() +
					" не поддерживает тип счётчика " + meter.getMeterType());
				result.setResultCode(CommandResultCodes.UNSUPPORTED_METER_TYPE.getIntValue());
				return;
			}

			ISyncTimeRequest request = new SyncTimeRequest(m, p, mng, time);
			long meterTime = onSyncTime(request);
			result.setResultCode(CommandResultCodes.RESULT_OK.getIntValue());
			result.setMeterTime(meterTime);
			log.trace("SYNC: ok");
		}
		catch( EUnsupportChannelException e ) {
			log.warn("Тип соединения " + meter.getChannelType() + " не поддерживается драйвером.");
			result.setResultCode(CommandResultCodes.UNSUPPORTED_CHANNEL_TYPE.getIntValue());
		}
		catch( EChannelConnectException e ) {
			log.warn("Не удалось открыть подключение " + meter + "\n" + e.getMessage());
			result.setResultCode(CommandResultCodes.CHANNEL_CONNECT_ERROR.getIntValue());
		}
		catch( EMeterConnectException e ) {
			log.warn("Устройство не отвечает " + Utils.getMeterInfo(meter));
			result.setResultCode(CommandResultCodes.METER_CONNECT_ERROR.getIntValue());
		}
		catch( EDriverException e ) {
			log.warn("Не удалось выполнить запрос. " + e.getMessage());
			result.setResultCode(CommandResultCodes.OPERATION_ERROR.getIntValue());
		}
		catch( EDriverError e ) {
			log.warn("Фатальная ошибка драйвера.\n" + LoggingUtils.dumpThrowable(e));
			result.setResultCode(CommandResultCodes.OPERATION_ERROR.getIntValue());
		}
		catch( Throwable e ) {
			log.warn("Программная ошибка в драйвере.\n" + LoggingUtils.dumpThrowable(e));
			result.setResultCode(CommandResultCodes.OPERATION_ERROR.getIntValue());
		}
	}

	/**
	 * Intentionally does nothing here; subclasses may override it.
	 */
	@Override
	public void test() {
	}

	@Override
	public void writeDiscreteParameter(IMeter meter, int parNumber, boolean value, ICommandResult result) {
		// The boolean is boxed to Boolean. The other two typed write methods do the same with
		// Double and Long, so the value's runtime type tells the driver which kind was written.
		writeParameter(meter, parNumber, value, result);
	}

	@Override
	public void writeDoubleParameter(IMeter meter, int parNumber, double value, ICommandResult result) {
		writeParameter(meter, parNumber, value, result);
	}

	@Override
	public void writeLongParameter(IMeter meter, int parNumber, long value, ICommandResult result) {
		writeParameter(meter, parNumber, value, result);
	}

	/**
	 * Unlike the other entry points, the trace, meter info and manager lookup run outside any try,
	 * so failures there propagate to the caller. Later stages each have their own try, so every
	 * failure maps to its own result code and returns early.
	 */
	public void writeParameter(IMeter meter, int parNumber, Object value, ICommandResult result) {
		log.trace("WRT: meter=" + meter.getMeterType() + "\\" + meter.getSerialNumber() +
			" param=" + parNumber + " val=" + value);
		MeterInfo m = Utils.getMeterInfo(meter);
		IParametersManager mng = managers.get(meter.getMeterType());

		if( mng == null ) {
			log.warn("Драйвер " + this.getClass().getSimpleName() + "\\" + getDriverName() +
				" не поддерживает тип счётчика " + meter.getMeterType());
			result.setResultCode(CommandResultCodes.UNSUPPORTED_METER_TYPE.getIntValue());
			return;
		}

		ChannelParameters p;
		RegularParameter param;

		try {
			// Here a port-info failure returns at once with CHANNEL_CONNECT_ERROR, before any
			// parameter lookup.
			p = Utils.getPortInfo(meter);
		}
		catch( EChannelConnectException e ) {
			log.warn("Не удалось открыть подключение " + meter + "\n" + e.getMessage());
			result.setResultCode(CommandResultCodes.CHANNEL_CONNECT_ERROR.getIntValue());
			return;
		}

		IWriteRequest request;

		try {
			// Only regular parameters can be written; the number is resolved on its own through
			// regular(parNumber).
			param = mng.regular(parNumber);
		}
		catch( EWrongParameterNumberException e ) {
			log.warn("Неизвестный параметр с номером " + parNumber);
			result.setResultCode(CommandResultCodes.OPERATION_ERROR.getIntValue());
			return;
		}

		try {
			// Any IllegalArgumentException from the WriteRequest constructor is reported as an
			// attempt to write a read-only parameter and ends as OPERATION_ERROR.
			request = new WriteRequest(m, p, mng, param, value);
		}
		catch( IllegalArgumentException e ) {
			log.warn("Попытка записать read-only параметер " + parNumber);
			result.setResultCode(CommandResultCodes.OPERATION_ERROR.getIntValue());
			return;
		}

		try {
			// Only this stage reaches the driver; its exceptions are mapped the same way as in
			// syncTime.
			long time = onWriteRequest(request);
			result.setResultCode(CommandResultCodes.RESULT_OK.getIntValue());
			result.setMeterTime(time);
			log.trace("WRT: ok");
		}
		catch( EUnsupportChannelException e ) {
			log.warn("Тип соединения " + meter.getChannelType() + " не поддерживается драйвером.");
			result.setResultCode(CommandResultCodes.UNSUPPORTED_CHANNEL_TYPE.getIntValue());
		}
		catch( EChannelConnectException e ) {
			log.warn("Не удалось открыть подключение " + meter + "\n" + e.getMessage());
			result.setResultCode(CommandResultCodes.CHANNEL_CONNECT_ERROR.getIntValue());
		}
		catch( EMeterConnectException e ) {
			log.warn("Устройство не отвечает " + Utils.getMeterInfo(meter));
			result.setResultCode(CommandResultCodes.METER_CONNECT_ERROR.getIntValue());
		}
		catch( EDriverException e ) {
			log.warn("Не удалось выполнить запрос. " + e.getMessage());
			result.setResultCode(CommandResultCodes.OPERATION_ERROR.getIntValue());
		}
		catch( EDriverError e ) {
			log.warn("Фатальная ошибка драйвера.\n" + LoggingUtils.dumpThrowable(e));
			result.setResultCode(CommandResultCodes.OPERATION_ERROR.getIntValue());
		}
		catch( Throwable e ) {
			log.warn("Программная ошибка в драйвере.\n" + LoggingUtils.dumpThrowable(e));
			result.setResultCode(CommandResultCodes.OPERATION_ERROR.getIntValue());
		}
	}

	/**
	 * Реализует чтение архивных параметров с прибора.
	 *
	 * @return Системное время прибора.
	 * @throws EDriverException
	 */
	@Override
	public abstract long onArchive(IArchiveRequest request, IArchiveResponse response) throws EDriverException;

	/**
	 * Запрашивает системное время прибора.
	 *
	 * @return Системное время прибора.
	 * @throws EDriverException
	 */
	@Override
	public abstract long onMeterTime(IRequest request) throws EDriverException;

	/**
	 * Запрашивает регулярные параметры с прибора.
	 *
	 * @return Системное время прибора.
	 * @throws EDriverException
	 */
	@Override
	public abstract long onRegular(IRegularRequest request,
						   IRegularResponse response) throws EDriverException;

	/**
	 * Устанавливает системное время прибора.
	 *
	 * @return Системное время прибора.
	 * @throws EDriverException
	 */
	@Override
	public abstract long onSyncTime(ISyncTimeRequest request) throws EDriverException;

	/**
	 * Записывает параметр в прибор.
	 *
	 * @return Системное время прибора.
	 * @throws EDriverException
	 */
	@Override
	public abstract long onWriteRequest(IWriteRequest request) throws EDriverException;
}
