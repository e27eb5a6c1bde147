// Stand-in for JiaoZiVideoPlayer 5.x (fm.jiecao.jcvideoplayer_lib) JCVideoPlayer, standing on
// android.widget.VideoView: one video URL per player, one player playing at a time, played in place (this
// stand-in has no full-screen or tiny window).
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

public abstract class JCVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    private static JCVideoPlayer playing;

    protected final VideoView videoView;
    protected String url;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                releaseAllVideos();
            }
        });
    }

    /** screen: 0 is the normal in-place screen; objects[0], if any, is the title. */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
    }

    /** Starts this player's video (stopping any other), or resumes it if paused. */
    protected void play() {
        if (playing != this) {
            releaseAllVideos();
            playing = this;
            videoView.setVideoURI(Uri.parse(url));
        }
        videoView.start();
        onStateChanged(CURRENT_STATE_PLAYING);
    }

    protected void pause() {
        videoView.pause();
        onStateChanged(CURRENT_STATE_PAUSE);
    }

    /** Called when the video is set up or stopped (NORMAL), starts or resumes (PLAYING), or pauses (PAUSE). */
    protected abstract void onStateChanged(int state);

    public static void releaseAllVideos() {
        if (playing != null) {
            JCVideoPlayer player = playing;
            playing = null;
            player.videoView.stopPlayback();
            player.onStateChanged(CURRENT_STATE_NORMAL);
        }
    }

    /** True when back closed a full-screen or tiny window; this stand-in opens neither. */
    public static boolean backPress() {
        return false;
    }
}
