/*
 * Stand-in for the screen-streaming library's sdk.client.core.view.SurfaceView2 (a vendor library no
 * registry serves): a plain SurfaceView a video source can preview into.
 */
package sdk.client.core.view;

import android.content.Context;
import android.view.SurfaceView;

public class SurfaceView2 extends SurfaceView {
    public SurfaceView2(Context context) {
        super(context);
    }
}
