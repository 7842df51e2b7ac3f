package b5;

import android.app.Activity;

/**
 * Stand-in for the app's UI engine activity, which is not part of this project: a plain Activity,
 * so that MainActivity starts and runs its lifecycle.
 */
public class d_2 extends Activity {
}
