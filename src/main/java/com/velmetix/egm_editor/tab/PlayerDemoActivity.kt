/*
 * Demo screen that plays one fixed video file in an EditorPlayerView through a StoryboardPlayer.
 * Playback starts only when the view reports that its surface was created. At that point any
 * previous player is released and a new one is built, activated and played. Pause and resume then
 * pause and play that player, and destroy releases it and detaches the view's callback. The fake
 * engine layer is hidden from the start.
 */
package com.velmetix.egm_editor.tab

import android.graphics.Rect
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.View
import com.velmetix.egm_editor.R
import com.velmetix.egm_editor.board.effect.fake.FakeEngineLayer
import com.velmetix.egm_editor.player.EditorPlayerView
import com.welvilio.face.base.view.BaseActivity
import com.dordeno.mobile.engine.project.player.IPlayerAPI
import app.player.PlayerController
import engine.player.StoryboardPlayer
import app.viewmodel.BaseViewModel

class PlayerDemoActivity : BaseActivity<BaseViewModel>() {

    private var playerView: EditorPlayerView? = null
    private var fakeEngineLayer: FakeEngineLayer? = null
    private var player: StoryboardPlayer? = null

    private val videoPath = "/storage/emulated/0/DCIM/Camera/TG-2023-06-21-211542166.mp4"

    /**
     * Stays true until the first onSeekResume callback, which resets the player once; it is never
     * set back, so players built for a later surface are not reset.
     */
    private var firstPlay = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_demo)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        // Removes the view callback if the view exists, then clears the field in either case.
        playerView?.also { it.removeCallback() }.also { playerView = null }
    }

    override fun onPause() {
        super.onPause()
        // player stays null until the surface exists, so pause and resume before that do nothing.
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        player?.play()
    }

    private fun startPlayback() {
        // Called only from surfaceCreated, after initViews has assigned playerView.
        player =
            StoryboardPlayer(videoPath, playerView!!, object : StoryboardPlayer.SeekListener {
                override fun onSeekStart(command: Int, code: IPlayerAPI.Control.SeekBoy?, result: Int) {}

                override fun onSeekResume(command: Int, code: IPlayerAPI.Control.SeekBoy?, result: Int) {
                    // 首次 seek 回调时复位一次播放位置
                    if (firstPlay) {
                        player?.reset()
                        firstPlay = false
                    }
                }

                override fun onSeekStop(command: Int, code: IPlayerAPI.Control.SeekBoy?, result: Int) {}

                override fun onSeekPause(command: Int, code: IPlayerAPI.Control.SeekBoy?, result: Int) {}

                override fun onRectChanged(command: Int, code: Int, rect: Rect?) {}
            })
        player!!.activate()
        player!!.play()
    }

    private fun initViews() {
        playerView = findViewById(R.id.player_demo_player_vew)
        fakeEngineLayer = findViewById<FakeEngineLayer?>(R.id.fake_engine_layer)?.apply {
            this.visibility = View.GONE
        }

        playerView!!.setIPlayerListener(object : PlayerController.SurfaceCallback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // A recreated surface releases the old player before a new one is built, so the
                // previous instance is not left running alongside it.
                player?.release()
                startPlayback()
            }

            override fun onPrepared() {}
            override fun onReleased() {}
        })
    }

}
