// Заглушка библиотеки журналирования: стек исключения в виде текста.
package ru.g4.utils.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LoggingUtils {
	public static String dumpThrowable(Throwable e) {
		StringWriter text = new StringWriter();
		e.printStackTrace(new PrintWriter(text));
		return text.toString();
	}
}
