// Заглушка программы-оболочки сбора данных: простой результат команды и архива для примера и тестов.
package ru.g4.energy.wrapper;

import java.util.Date;

public class ArchiveResult implements IArchiveResult {
	public Integer resultCode;
	public Long meterTime;
	public Integer archiveCode;
	public long startArchiveDate;
	public long endArchiveDate;

	@Override
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	@Override
	public void setMeterTime(long meterTime) {
		this.meterTime = meterTime;
	}

	@Override
	public void setArchiveCode(int archiveCode) {
		this.archiveCode = archiveCode;
	}

	@Override
	public void setStartArchiveDate(long date) {
		startArchiveDate = date;
	}

	@Override
	public void setEndArchiveDate(long date) {
		endArchiveDate = date;
	}

	@Override
	public String toString() {
		String s = CommandResultCodes.values()[resultCode] + ", время счётчика " + (meterTime == null ? "-" : new Date(meterTime));
		if( archiveCode != null )
			s += ", архив " + ArchiveResultCodes.values()[archiveCode] + " " + new Date(startArchiveDate) + " - " + new Date(endArchiveDate);
		return s;
	}
}
