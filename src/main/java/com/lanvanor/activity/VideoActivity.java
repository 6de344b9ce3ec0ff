/*
 * Plays one video passed in by intent, from either a network address or a local file. onCreate
 * reads the address and the "网络" flag, and Video() turns them into a Uri, starts playback and
 * clears the view background once the first frame renders. onRestart and onStop pause or resume
 * playback. handler shows download progress in a bar that hides at 100.
 */
package com.lanvanor.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanvanor.mall.R;

import java.io.File;

/**
 * @Description: 播放本地及网络视频
 */
public class VideoActivity extends CommonActivitys implements View.OnClickListener {

    private VideoView videoview;
    private ProgressBar videoview_pb;
    private LinearLayout return_ll;
    private String video_url;
    private String video_name;
    private String isWangluo;
    private Uri fileUri;
    private File file = null;
    private static final int RESULT_WRITE_EXTERNAL = 0x01;
    private static final int DOWLOAD_VIDEO_PROGRESS = 2;// 下载中
    private TextView textview;
    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        video_url = getIntent().getStringExtra("video_url");
        isWangluo = getIntent().getStringExtra("网络");
        // Keeps the text after the last "/", e.g. "dir/a.mp4" gives "a.mp4".
        video_name = video_url.substring(video_url.lastIndexOf("/") + 1);

        initView();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_return_ll:
                this.finish();
                break;

        }
    }

    private void initView() {
        return_ll = (LinearLayout) findViewById(R.id.video_return_ll);

        videoview = (VideoView) findViewById(R.id.videoview);
        videoview_pb = (ProgressBar) findViewById(R.id.videoview_pb);
        return_ll.setOnClickListener(this);
        videoview.setMediaController(new MediaController(this));
        Video();


    }

    private void Video() {

        // Network addresses, and any address below Android N, are played from the parsed Uri as
        // is.
        if (isWangluo.equals("Y") || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            fileUri = Uri.parse(video_url);
        } else {
            // On N and above a local path is wrapped in a content Uri from the FileProvider
            // registered under this authority; getUriForFile throws if the authority or path is
            // not configured for that provider.
            file = new File(Uri.parse(video_url).getPath());
            fileUri = FileProvider.getUriForFile(VideoActivity.this, "com.xykj.customview.fileproviders", file);
        }
        videoview.setVideoURI(fileUri);
        videoview.start();
        videoview.requestFocus();


        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {
            }
        });
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // 设置video 的背景色
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        // Returns true only for the first rendered frame; other info events are
                        // left to the default handling.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            videoview.setBackgroundColor(Color.TRANSPARENT);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to the screen playback toggles: a playing video is paused and a stopped one
        // resumes.
        if (videoview.isPlaying()) {
            videoview.pause();
        } else {
            videoview.start();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoview != null) {
            // Pausing when the screen is hidden keeps the video from playing in the background.
            videoview.pause();

        }
    }


    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case DOWLOAD_VIDEO_PROGRESS:
                        videoview_pb.setVisibility(View.VISIBLE);
                        // arg1 is a percentage; 40 shows the bar at 40, and 100 or more hides it.
                        int progress = msg.arg1;
                        videoview_pb.setProgress(progress);
                        if (progress >= 100) {
                            videoview_pb.setVisibility(View.GONE);
                        }
                        break;

                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };
}
