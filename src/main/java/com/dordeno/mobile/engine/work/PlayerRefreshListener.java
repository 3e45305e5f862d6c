/*
 * Defines how the engine worker talks to the preview. The worker builds a RefreshInfo naming an
 * OperaRefreshType and its parameters, then passes it to refresh. It reads the preview controller
 * and sizes through the getters. RefreshListener is the callback for when a request has been
 * carried out.
 */
package com.dordeno.mobile.engine.work;

import com.dordeno.jallarix.base.bean.engine.VeMSize;
import com.dordeno.mobile.engine.project.player.IPlayerAPI;
import com.dordeno.mobile.engine.project.player.from.CreateOrFillPlayerFrom;

import app.common3.ParamsWrapper;
import app.player.PlayerController;
import jallarix.engine.clip.QEffect;
import operate.OperateParams;

/**
 * The player side of the worker: after each operate the worker hands the player what to refresh.
 */
public interface PlayerRefreshListener {

    /**
     * Receives the request an operate builds in createRefreshOperate, or one of those queued in
     * its refresh list.
     */
    void refresh(RefreshInfo info);

    PlayerController getPreview();

    VeMSize getPreviewSize();

    /**
     * The size the preview shows a stream of the given size at, or null while there is no preview.
     */
    VeMSize getDisplaySize(VeMSize size);

    enum OperaRefreshType {
        TYPE_PLAYER_CREATE,
        TYPE_PLAYER_SEEK,
        TYPE_PLAYER_DESTROY,
        TYPE_PLAYER_DEACTIVE_STREAM,
        TYPE_PLAYER_DO_OBSERVER,
        TYPE_PLAYER_GET_BITMAP,
        TYPE_REBUILD,
        TYPE_REOPEN,
        TYPE_CLIP_REOPEN,
        TYPE_REFRESH_DISPLAY,
        TYPE_REFRESH_SCREEN_AND_REBIND,
        TYPE_REFRESH_CLIP,
        TYPE_REFRESH_EFFECT,
        TYPE_REFRESH_EFFECT_ADD,
        TYPE_REFRESH_EFFECT_ALL,
        TYPE_REFRESH_EFFECT_AND_CLIP_ALL,
        TYPE_REFRESH_CLIPEFFECT,
        TYPE_LOCK_EFFECT,
        TYPE_UNLOCK_EFFECT
    }

    /**
     * One refresh request; a negative seekTime keeps the player's position. A plain create fills the
     * player at no set position (progress -1) unless the caller gives its own operateParams.
     */
    class RefreshInfo {
        /**
         * Used as is when the operate sets no other type.
         */
        public OperaRefreshType refreshType = OperaRefreshType.TYPE_REFRESH_DISPLAY;
        public int seekTime = -1;
        public boolean playAfterSeek;
        /**
         * 1 by default, matching BaseOperate's default option, which the operate hands on.
         */
        public int option = 1;
        public int clipIndex;
        public QEffect effect;
        /**
         * Both flags default to false, so a request uses the main preview and no forced refresh
         * unless it sets them.
         */
        public boolean useSecondaryPreview;
        public boolean forceRefresh;
        public IPlayerAPI.Control.SeekBoy seekBoy;
        public Object extra;
        /**
         * Each RefreshInfo gets its own OperateParams instance, so changing one request's params
         * never affects another.
         */
        public OperateParams operateParams = new OperateParams(CreateOrFillPlayerFrom.fillPlayer, -1);
        public ParamsWrapper observer;

        @Override
        public String toString() {
            // Prints only the type, seek time and option; the effect, extra, params and observer
            // are left out.
            return "RefreshInfo{refreshType=" + refreshType + ", seekTime=" + seekTime + ", option=" + option + '}';
        }
    }

    /**
     * The refresh a clip operate asks for.
     */
    class RefreshParams extends RefreshInfo {
    }

    /**
     * Told when a refresh request has been carried out.
     */
    interface RefreshListener {
        void onRefreshed(RefreshInfo info);
    }
}
