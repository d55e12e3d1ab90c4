// Stand-in for CameraX's CameraSelector (androidx.camera, not served): names the lens to use.
package androidx.camera.core;

public final class CameraSelector {
	public static final int LENS_FACING_BACK = 1;
	public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(LENS_FACING_BACK);

	private final int mLensFacing;

	private CameraSelector(int lensFacing) {
		mLensFacing = lensFacing;
	}

	public int getLensFacing() {
		return mLensFacing;
	}
}
