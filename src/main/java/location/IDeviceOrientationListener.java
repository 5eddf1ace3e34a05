package location;

/**
 * Device orientation listener contract; the app handles none of its calls.
 */
public interface IDeviceOrientationListener extends android.os.IInterface {
}
