/*
 * Media projection callback that overrides nothing and ignores its source argument.
 */
package app.video.projection;

import android.media.projection.MediaProjection;

final class ProjectionCallback extends MediaProjection.Callback {
    ProjectionCallback(ProjectionVideoSource projectionVideoSource) {
    }
}
