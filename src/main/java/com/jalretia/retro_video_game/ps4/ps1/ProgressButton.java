/*
 * Draws a download's state as a text button with a filled bar. updateProgress turns a Fetch
 * download into a status, a clamped percent and a label, then asks for a redraw. onDraw paints the
 * fill under the text, and onClick maps the last status to one StateChangeListener call.
 * setActivity and setStateChangeListener must both be called before the first click, since onClick
 * uses both without checks.
 */
package com.jalretia.retro_video_game.ps4.ps1;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.jalretia.retro_video_game.R;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;

/**
 * Download button: shows a download's state and percent, filled up to the percent, and on click
 * asks its StateChangeListener for what that state allows.
 */
public class ProgressButton extends AppCompatTextView implements View.OnClickListener {
    /**
     * The button calls one of these on each click, according to its current state. The receiver
     * carries out the actual download action.
     */
    public interface StateChangeListener {
        void onIdle();

        void onCancel();

        void onDownload();

        void onPause();

        void onRestart();
    }

    private final Paint paint = new Paint();
    /**
     * The last status from updateProgress. It is null when no download is known, and a click then
     * treats it like paused.
     */
    private Status status;
    private int progress;
    private Activity activity;
    private StateChangeListener listener;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        // The fill colour; the background colour covers the rest of the button.
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        // Starts in the no-download state, with the download label and an empty fill.
        updateProgress(null);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setStateChangeListener(StateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the download's state; null stands for no download yet.
     */
    public void updateProgress(Download download) {
        status = download == null ? null : download.getStatus();
        // Negative progress becomes 0, so the fill never draws leftwards.
        progress = download == null ? 0 : Math.max(0, download.getProgress());
        if (status == Status.QUEUED) {
            setText(R.string.cc_abc_download_waiting);
        } else if (status == Status.DOWNLOADING) {
            setText(getContext().getString(R.string.cc_abc_download_running, progress));
        } else if (status == Status.PAUSED) {
            setText(getContext().getString(R.string.cc_abc_download_paused, progress));
        } else if (status == Status.FAILED) {
            setText(R.string.cc_abc_download_failed);
        } else if (status == Status.COMPLETED) {
            setText(R.string.cc_abc_download_done);
        } else {
            // Any other status, including none, resets the fill and offers a fresh download.
            progress = 0;
            setText(R.string.cc_abc_action_download);
        }
        // Requests a redraw so the fill matches the new progress.
        invalidate();
    }

    /**
     * Waiting: cancel; running: pause; paused or none: download (a resume); failed: restart;
     * done: idle. Nothing happens once the screen is finishing.
     */
    @Override
    public void onClick(View v) {
        if (activity.isFinishing()) return;
        if (status == Status.QUEUED) {
            listener.onCancel();
        } else if (status == Status.DOWNLOADING) {
            listener.onPause();
        } else if (status == Status.FAILED) {
            listener.onRestart();
        } else if (status == Status.COMPLETED) {
            listener.onIdle();
        } else {
            // Also covers any status not named above.
            listener.onDownload();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill width is that percent of the view width: a 300 px button at 40 fills 0 to 120
        // px. It is painted before super.onDraw so the text lands on top.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        super.onDraw(canvas);
    }
}
