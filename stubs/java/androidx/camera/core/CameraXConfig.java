// Stand-in for CameraX's CameraXConfig (androidx.camera, not served): the settings CameraX starts
// with, made by its Builder.
package androidx.camera.core;

import android.util.Log;

public final class CameraXConfig {
	public interface Provider {
		CameraXConfig getCameraXConfig();
	}

	private final int mMinimumLoggingLevel;
	private final CameraSelector mAvailableCamerasLimiter;

	private CameraXConfig(int minimumLoggingLevel, CameraSelector availableCamerasLimiter) {
		mMinimumLoggingLevel = minimumLoggingLevel;
		mAvailableCamerasLimiter = availableCamerasLimiter;
	}

	public int getMinimumLoggingLevel() {
		return mMinimumLoggingLevel;
	}

	public CameraSelector getAvailableCamerasLimiter() {
		return mAvailableCamerasLimiter;
	}

	public static final class Builder {
		private int mMinimumLoggingLevel = Log.DEBUG;
		private CameraSelector mAvailableCamerasLimiter = null;

		public static Builder fromConfig(CameraXConfig config) {
			Builder builder = new Builder();
			builder.mMinimumLoggingLevel = config.mMinimumLoggingLevel;
			builder.mAvailableCamerasLimiter = config.mAvailableCamerasLimiter;
			return builder;
		}

		public Builder setMinimumLoggingLevel(int level) {
			mMinimumLoggingLevel = level;
			return this;
		}

		public Builder setAvailableCamerasLimiter(CameraSelector selector) {
			mAvailableCamerasLimiter = selector;
			return this;
		}

		public CameraXConfig build() {
			return new CameraXConfig(mMinimumLoggingLevel, mAvailableCamerasLimiter);
		}
	}
}
