/*
 * An ImageView that shows an app's icon from a TextFields model: the installed app's own icon when
 * the package manager finds it, otherwise a default icon and then a cached PNG under external
 * storage. When no cached file exists, it queues an ImageDownloadThread with DownloadManager, and
 * on completion ImageViewHandler calls loadImageFromFile to replace the default icon.
 */
package com.midavel.android.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.midavel.android.engine.ErrorLogger;
import com.midavel.gibbets.R;

import java.io.File;
import java.io.IOException;

public class RemoteImageView extends ImageView {
	
	public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public RemoteImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private final Context context;
	private String imagePath, imageUrl;
	private ImageDownloadThread downloadThread = null;
	private final Handler handler = new ImageViewHandler(this);
	
	public final void setAppIcon(TextFields model) {
		if (model != null) {
			Drawable icon = null;
			PackageManager pm = context.getPackageManager();
			try {
				ApplicationInfo appInfo = pm.getApplicationInfo(model.packageName, PackageManager.GET_META_DATA);
				icon = appInfo.loadIcon(pm);
			} catch (PackageManager.NameNotFoundException nnfe) {}
			if (icon != null) {
				setImageDrawable(icon);
			} else {
				setDefaultIcon();
				final String packageName = model.packageName;
				final String iconHash = DeviceUtils.md5(model.iconUrl);
				// The cache file name combines the package name with DeviceUtils.md5 of the icon
				// URL.
				imagePath = String.format("%s/Acme/GameIcon/%s_%s.png", Environment.getExternalStorageDirectory(), packageName, iconHash);
				File imageFile = new File(imagePath);
				final File iconFolder = new File(String.format("%s/Acme/GameIcon", Environment.getExternalStorageDirectory()));
				// A package name with segments such as .. that resolve outside GameIcon stops
				// here, leaving the default icon in place.
				if (!isInsideFolder(iconFolder, imageFile)) {
					return;
				}
				if (imageFile.exists()) {
					loadImageFromFile();
				} else {
					if (TextUtils.isEmpty(model.iconUrl)) {
						setDefaultIcon();
					} else {
						imageUrl = model.iconUrl;
						// The icon folder may not exist yet, and the download thread's
						// FileOutputStream needs it.
						imageFile.getParentFile().mkdirs();
						// Drops this view's earlier task, so only its latest request stays queued.
						if (downloadThread != null) {
							DownloadManager.getInstance().removeTask(downloadThread);
						}
						downloadThread = new ImageDownloadThread(imageUrl, imagePath, handler);
						DownloadManager.getInstance().addTask(downloadThread);
						setDefaultIcon();
					}
				}
			}
		}
	}
	
	private static boolean isInsideFolder(File folder, File file) {
		try {
			// The trailing separator keeps a sibling folder such as GameIconX from passing the
			// prefix test.
			final String folderPath = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(folderPath);
		} catch (IOException e) {
			return false;
		}
	}
	
	@Override
	public void finalize() {
		// Takes a still-pending download out of the queue when the view is garbage collected.
		if (downloadThread != null) {
			DownloadManager.getInstance().removeTask(downloadThread);
		}
	}
	
	private void setDefaultIcon() {
		try {
			final int iconSize = 36;
			Bitmap defaultIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_app);
			defaultIcon = Bitmap.createScaledBitmap(defaultIcon, iconSize, iconSize, true);
			Drawable icon = new BitmapDrawable(defaultIcon);
			icon.setBounds(0, 0, iconSize, iconSize);
			setImageDrawable(icon);
		} catch (Throwable e) {
			ErrorLogger.logError(e);
		}
	}
	
	final void loadImageFromFile() {
		// Cleared first so that a later setAppIcon does not try to remove a finished task. If the
		// file is missing or unreadable, createFromPath yields null and the current drawable
		// stays.
		downloadThread = null;
		try {
			final Drawable drawable = Drawable.createFromPath(imagePath);
			if (drawable != null) {
				setImageDrawable(drawable);
			}
		} catch (Throwable e) {
			ErrorLogger.logError(e);
		}
	}

}
