/*
 * Replaces the JVM default uncaught-exception handler with the given CrashReporter on a background
 * thread and records the previous handler in its defaultHandler field; an already installed
 * CrashReporter is left in place.
 */
package com.midavel.android.common;

final class UncaughtHandlerInstaller extends Thread {

	private CrashReporter crashReporter;

	UncaughtHandlerInstaller(CrashReporter crashReporter) {
		super();
		this.crashReporter = crashReporter;
	}

	@Override
	public final void run() {
		crashReporter.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		if (!(crashReporter.defaultHandler instanceof CrashReporter)) {
			Thread.setDefaultUncaughtExceptionHandler(crashReporter);
		}
	}

}
