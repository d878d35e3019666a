/*
 * Turns any uncaught exception into a prefilled support email and then ends the process. install
 * keeps the context and starts UncaughtHandlerInstaller, which records the previous default
 * handler in defaultHandler and registers this object. Later, uncaughtException runs on the
 * crashing thread, builds the report text and opens the mail composer.
 */
package com.midavel.android.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

	private static String className = CrashReporter.class.getName();
	private static final Uri supportUri = Uri.parse("mailto:support@acme.example");
	/**
	 * Set by UncaughtHandlerInstaller on its own thread, so it can still be null for a short time
	 * after install returns.
	 */
	Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	/**
	 * Installs the exception handler for the current context.
	 * 
	 * @param context
	 *            used to send the crash report.
	 */
	public final void install(Context context) {
		this.context = context;
		new UncaughtHandlerInstaller(this).start();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		final Writer stack = new StringWriter();
		final PrintWriter printWriterStack = new PrintWriter(stack);
		exception.printStackTrace(printWriterStack);
		final String stackContent = stack.toString();
		// ACTION_SENDTO with a mailto data URI directs the intent to email apps, addressed to
		// supportUri.
		final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setData(supportUri);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Error Report for " + DeviceUtils.getAppTag(context));
		final StringBuilder sb = new StringBuilder();
		sb.append("Sorry for the crash just now.\n").append("Please send us this email for fixing the problem.\n\n");
		sb.append(String.format("Device: %s\nFirmware: %s\nKernel: %s\nBuild: %s\n\n", Build.MODEL, Build.VERSION.RELEASE, DeviceUtils.getKernelVersion(), Build.DISPLAY));
		sb.append(stackContent);
		emailIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
		// When no app can handle the intent, the report is dropped silently and the process still
		// exits.
		try {
			context.startActivity(emailIntent);
		} catch (ActivityNotFoundException e) {
		}
		System.exit(0);
		defaultHandler.uncaughtException(thread, exception);
	}

}
